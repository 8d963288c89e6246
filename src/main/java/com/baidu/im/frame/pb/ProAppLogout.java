/*
 * Private constructor stops this holder class from being instantiated anywhere else.
 */
package com.baidu.im.frame.pb;

public final class ProAppLogout
{
    private ProAppLogout()
    {
    }
}
