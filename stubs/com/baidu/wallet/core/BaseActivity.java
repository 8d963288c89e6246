/* Stand-in for the wallet SDK's BaseActivity (not the real library). */
package com.baidu.wallet.core;

import android.app.Activity;

/** Base of the wallet's screens. */
public class BaseActivity extends Activity {
}
