/*
 * Same paging shape as ArticleModel, but each ArticleInfo holds separate doctor and patient link
 * urls and an int status.
 */
package com.baidu.doctordatasdk.extramodel;

import java.util.ArrayList;

public class AuthorityArticleModel
{
    /**
     * Not Serializable, unlike ArticleModel.ArticleInfo; isChecked starts false on every new
     * entry.
     */
    public static class ArticleInfo
    {
        public long id;

        public String intro;

        public String linkUrlForDoctor;// 医生端跳转页url

        public String linkUrlForPatient;// 患者端跳转页url

        public String title;// 文章短标题
        
        public int status;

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

    public ArrayList<ArticleInfo> data;
}
