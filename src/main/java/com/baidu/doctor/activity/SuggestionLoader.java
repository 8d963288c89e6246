/*
 * Each edit of the watched field stores the trimmed text as the current prefix. When both type and
 * prefix are non-empty, it also starts a fetch. The anonymous callback forwards a reply to this
 * object's onSuccess only when the prefix it was sent for is still the current one. onSuccess then
 * checks again against the field's own prefix and the activity's state before showing the list.
 */
package com.baidu.doctor.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;

import com.baidu.doctor.R;
import com.baidu.doctordatasdk.api.AgreementManager;
import com.baidu.doctordatasdk.api.ApiRequest;
import com.baidu.doctordatasdk.extramodel.SuggestionResponse;

/**
 * Asks the server for names of the given suggestion type that contain what was typed, and shows
 * them under the field while it still holds that text. With an empty type nothing is asked.
 */
class SuggestionLoader implements TextWatcher, ApiRequest.ResultCallback<SuggestionResponse> {
    final BaseSuggestActivity activity;
    final String type;
    /**
     * Shared by afterTextChanged and both reply handlers; replies compare against it to drop stale
     * results.
     */
    private String prefix = "";

    SuggestionLoader(BaseSuggestActivity activity, String type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        prefix = s.toString().trim();
        if (!TextUtils.isEmpty(type) && !TextUtils.isEmpty(prefix)) {
            // Captured for each request so its callback can tell whether newer typing replaced it.
            // Example: if requests for "a" and "ab" are both pending, only the "ab" reply passes.
            final String requested = prefix;
            AgreementManager.getInstance().fetchSuggestion(BaseSuggestActivity.class.getSimpleName(), type, prefix,
                    new ApiRequest.ResultCallback<SuggestionResponse>() {
                        @Override
                        public void onSuccess(SuggestionResponse data) {
                            if (requested.equals(prefix)) {
                                SuggestionLoader.this.onSuccess(data);
                            }
                        }

                        @Override
                        public void onError(int code, Object msg) {
                            // Errors are forwarded without the staleness check; onError here does
                            // nothing.
                            SuggestionLoader.this.onError(code, msg);
                        }
                    });
        }
    }

    @Override
    public void onSuccess(SuggestionResponse data) {
        // Besides empty replies, the list is dropped when the field's prefix no longer equals the
        // stored one, or when the activity is finishing, so no drop-down opens over a closing
        // screen.
        if (data == null || data.getList() == null || data.getList().isEmpty()
                || !prefix.equals(activity.suggestionEdit.getPrefix()) || activity.isFinishing()) {
            return;
        }
        activity.suggestionEdit.setAdapter(new ArrayAdapter<String>(activity, R.layout.layout_suggest_item,
                data.getList()));
        activity.suggestionEdit.showDropDown();
    }

    @Override
    public void onError(int code, Object msg) {
    }
}
