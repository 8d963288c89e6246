/*
 * One page of articles: paging counters, counts of two article kinds, and a list of ArticleInfo
 * entries.
 */
package com.baidu.doctordatasdk.extramodel;

import java.io.Serializable;
import java.util.ArrayList;

public class ArticleModel
{
    /**
     * Serializable, unlike the outer class, so single entries can be serialized without the page;
     * isChecked starts false for every new entry.
     */
    public static class ArticleInfo implements Serializable
    {
        private static final long serialVersionUID = 1L;

        public long id;

        public String intro;

        public String linkUrl;// 跳转页url

        public String title;// 文章短标题

        public int type;// 编辑文章的科普类

        public boolean isChecked = false;
    }

    /**
     * 所有的科普文章总的数量
     */
    public long totalCount;

    /**
     * 当前页
     */
    public long page;

    /**
     * 页面数量
     */
    public long pageSize;

    /**
     * 总的页面数
     */
    public long totalPage;

    /**
     * 权威文章数量
     */
    public long authorityArticleNum;

    /**
     * 专业科普文章的数量
     */
    public long educationArticleNum;

    /**
     * Null until assigned; nothing here ties its size to pageSize or totalCount.
     */
    public ArrayList<ArticleInfo> data;
}
