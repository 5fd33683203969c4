package electronics.ui;

/**
 * Singleton holding the results of the current search
 * for the results screen.
 */

public class SearchSession {

    private static SearchSession instance;
    private String systemLanguage;
    private String rawQuery, title;

    // resulting records id
    private int[] resultIds;
    /**
     * Set only through setResultCount; setResults does not update it.
     */
    private int resultCount;

    private int pageCount;

    // which database the results come from
    private int mode;

    /**
     * The private constructor leaves getInstance as the only way to obtain the session.
     */
    private SearchSession() {}

    /**
     * Created on first use and then held in a static field for the life of the process.
     */
    public static SearchSession getInstance() {
        if (instance == null) {
            instance = new SearchSession();
        }
        return instance;
    }

    /**
     * Stores a copy of the given result ids together with the mode.
     */
    public void setResults(int[] ids, int mode) {
        // Cleared first so that a null or empty ids array leaves no earlier results behind;
        // getResultSize then reports 0.
        resultIds = null;
        this.mode = mode;
        if (ids != null && ids.length > 0) {
            resultIds = new int[ids.length];
            for (int i = 0; i < ids.length; ++i) {
                resultIds[i] = ids[i];
            }
        }
    }

    public int getPageCount() {
        return pageCount;
    }

    public String getRawQuery() {
        return rawQuery;
    }

    public String getTitle() {
        return title;
    }

    public int getResultCount() {
        return resultCount;
    }

    /**
     * Returns 0 when no results are stored; otherwise index must be below getResultSize().
     */
    public int getResultAt(int index) {
        return resultIds != null ? resultIds[index] : 0;
    }

    public int getResultSize() {
        return resultIds != null ? resultIds.length : 0;
    }

    public String getSearchString() {
        return systemLanguage;
    }

    public int getMode() {
        return mode;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public void setRawQuery(String rawQuery) {
        this.rawQuery = rawQuery;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setResultCount(int resultCount) {
        this.resultCount = resultCount;
    }

    public void setSearchString(String systemLanguage) {
        this.systemLanguage = systemLanguage;
    }

}
