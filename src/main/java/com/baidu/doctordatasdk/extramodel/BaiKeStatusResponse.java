/*
 * Status reply with a review date, url, mail and message, plus a share block that is null until
 * set.
 */
package com.baidu.doctordatasdk.extramodel;

public class BaiKeStatusResponse
{
   public int status;
   
   public String reviewDate;
   
   public String baikeUrl;
   
   public String mail;
   
   public String message;
   
   /**
    * Inner, not static, so building one needs a BaiKeStatusResponse instance.
    */
   public class BaiKeShare
   {
       public String sharetitle;
       public String shareurl;
       public String shareicon;
       public String description;
   }
   
   public BaiKeShare share;
}
