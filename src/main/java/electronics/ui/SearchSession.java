package electronics.ui;

/**
 * Singleton holding the results of the current search
 * for the results screen.
 */

public class SearchSession {

    private static SearchSession instance;
    private String systemLanguage;
    private String favoritesDir, query;

    // resulting records id
    private int[] resultIds;
    /**
     * Set only through setHelpPage; setResults does not update it.
     */
    private int helpPage;

    private int feedbackTopic;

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

    public int getFeedbackTopic() {
        return feedbackTopic;
    }

    public String getFavoritesDir() {
        return favoritesDir;
    }

    public String getQuery() {
        return query;
    }

    public int getHelpPage() {
        return helpPage;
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

    public String getSystemLanguage() {
        return systemLanguage;
    }

    public int getMode() {
        return mode;
    }

    public void setFeedbackTopic(int feedbackTopic) {
        this.feedbackTopic = feedbackTopic;
    }

    public void setFavoritesDir(String favoritesDir) {
        this.favoritesDir = favoritesDir;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public void setHelpPage(int helpPage) {
        this.helpPage = helpPage;
    }

    public void setSystemLanguage(String systemLanguage) {
        this.systemLanguage = systemLanguage;
    }

}
