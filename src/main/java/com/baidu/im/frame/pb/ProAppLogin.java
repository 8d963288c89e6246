/*
 * Private constructor keeps this name-holding class from ever being instantiated.
 */
package com.baidu.im.frame.pb;

public final class ProAppLogin
{
    private ProAppLogin()
    {
    }
}
