/*
 * Subclasses WeixinShareActivity without changes; handleIntent only returns the superclass's
 * result.
 */
package com.baidu.doctor.wxapi;

import com.baidu.cloudsdk.social.share.handler.WeixinShareActivity;

public class WXEntryActivity extends WeixinShareActivity {

	@Override
	protected boolean handleIntent() {
		return super.handleIntent();
	}
}
