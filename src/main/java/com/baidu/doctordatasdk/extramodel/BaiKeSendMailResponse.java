/*
 * Pairs an int status with a mail string, both public fields.
 */
package com.baidu.doctordatasdk.extramodel;

public class BaiKeSendMailResponse
{
    public int status;
    
    public String mail;
}
