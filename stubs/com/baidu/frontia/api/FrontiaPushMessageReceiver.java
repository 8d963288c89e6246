/* Stand-in for the Frontia SDK's FrontiaPushMessageReceiver (not the real library). */
package com.baidu.frontia.api;

import com.baidu.android.pushservice.PushMessageReceiver;

/** The older name of the push receiver: the same broadcasts, decoded the same way. */
public abstract class FrontiaPushMessageReceiver extends PushMessageReceiver {
}
