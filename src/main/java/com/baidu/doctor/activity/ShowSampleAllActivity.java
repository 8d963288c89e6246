/*
 * Shows a single static layout without a title bar and applies a zoom transition pair when the
 * screen goes away.
 */
package com.baidu.doctor.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import com.baidu.doctor.R;

public class ShowSampleAllActivity extends Activity{
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_sample_all_uploadres);
        
    }
	
	 /**
	  * Public with a View parameter, which is the shape an XML android:onClick handler needs.
	  */
	 public void onCloseActivity(View v){
        finish();
    }

	 /**
	  * The zoom transition is applied whenever the screen leaves the foreground, not only when it
	  * finishes.
	  */
	 @Override
	 protected void onPause() {
	     super.onPause();  
	     overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
	 }
	 
	 @Override
	 protected void onDestroy() {
	     super.onDestroy();
	     overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
	 }
	
	 @Override
	 public boolean onKeyDown(int keyCode, KeyEvent event) {
	
	     return super.onKeyDown(keyCode, event);
	 }
	   
}
