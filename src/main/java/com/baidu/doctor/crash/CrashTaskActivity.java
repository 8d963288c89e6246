/*
 * Lists crash logs passed in through intent extras with highlight keys, logs a logcat text and
 * puts it on the clipboard on request. The presenter field is set only through setPresenter, and
 * lifecycle callbacks forward start, resume and destroy to it. The view methods for binding views,
 * reading extras, setting the title and building the list are the CrashTaskView side of that
 * pairing. A CopyClickListener is attached to the header text view.
 */
package com.baidu.doctor.crash;

import android.app.Activity;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.doctor.R;
import com.baidu.doctor.crashview.CrashListAdapter;

import java.util.ArrayList;

public class CrashTaskActivity extends Activity implements CrashTaskView {

	private String[] crashLogs = { "Cause by 1", "At 2" };

	private ListView listView;
	private TextView listTextView;

	private String applicationName;

	private boolean resumed;

	private ArrayList<String> highlightKeys;
	CrashTaskPresenter presenter;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_catch);
		// the presenter registers itself through setPresenter
		new CrashReporter("test", this);

		// presenter is assigned only in setPresenter, so this throws NullPointerException unless
		// the CrashReporter constructor called it.
		presenter.start();

	}

	@Override
	protected void onResume() {
		super.onResume();
		presenter.resume();
		resumed = true;
	}

	@Override
	protected void onPause() {
		resumed = false;
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		presenter.destroy();
		super.onDestroy();
	}

	@Override
	public void bindViews() {
		listView = (ListView) findViewById(R.id.crashes);
		listTextView = (TextView) findViewById(R.id.list_tv);
	}

	@Override
	public void readIntentExtras() {
		// Each field is replaced by its extra. A missing extra gives null, including for
		// crashLogs, whose initial array is then lost.
		crashLogs = getIntent().getStringArrayExtra("extra_crash_logs");
		textMessage = getIntent().getStringExtra("extra_crash_4_logcat");
		highlightKeys = getIntent().getStringArrayListExtra("extra_highlight_keys");
		applicationName = getIntent().getStringExtra("extra_application_name");
		Log.d("dht", "mCrashLogs=" + textMessage);
	}

	@Override
	public void setupTitle() {
		if (applicationName != null) {
			setTitle("Crashes in " + applicationName);
		}
	}

	private String textMessage;

	@Override
	public void setupList() {
		listTextView.setOnClickListener(new CopyClickListener(this));
		// highlightKeys must be non-null here; without an extra_highlight_keys extra this line
		// throws NullPointerException.
		CrashListAdapter adapter = new CrashListAdapter(this, crashLogs,
				highlightKeys.toArray(new String[highlightKeys.size()]));
		listView.setAdapter(adapter);
		if (!TextUtils.isEmpty(textMessage))
			Log.d("dht", textMessage);
	}

	@Override
	public void copyLogToClipboard() {
		ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
		clipboardManager.setText(textMessage);
		Toast.makeText(CrashTaskActivity.this, "复制成功!", Toast.LENGTH_LONG).show();
	}

	@Override
	public void setPresenter(CrashTaskPresenter presenter) {
		// A null presenter is refused at registration rather than failing later in a lifecycle
		// call.
		if (null == presenter)
			throw new NullPointerException();
		this.presenter = presenter;
	}
}
