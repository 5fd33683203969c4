package view.util;

/**
 * Line height setter for views
 */
public interface LineHeightSettable {

    /**
     * Set view line height
     *
     * @param lineHeight line height value in pixels
     */
    void setFixedLineHeight(int lineHeight);
}
