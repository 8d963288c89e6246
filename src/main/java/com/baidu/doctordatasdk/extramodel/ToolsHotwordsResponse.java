package com.baidu.doctordatasdk.extramodel;

import java.util.List;

/**
 * Hot words of the tools page (/sam/tabpage/hotwords): article labels and medicine entries, each a
 * title and the page it opens.
 */
public class ToolsHotwordsResponse {
    private List<Article> article;
    private List<Medicine> medicine;

    public List<Article> getArticle() {
        return article;
    }

    public List<Medicine> getMedicine() {
        return medicine;
    }

    /**
     * An article label.
     */
    public static class Article {
        public String title;
        public String url;
    }

    /**
     * A medicine entry.
     */
    public static class Medicine {
        public String title;
        public String url;
    }
}
