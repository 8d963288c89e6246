/*
 * Carries a single article id as a public long field.
 */
package com.baidu.doctordatasdk.extramodel;

public class ArticleIdModel
{
    public long id;
}
