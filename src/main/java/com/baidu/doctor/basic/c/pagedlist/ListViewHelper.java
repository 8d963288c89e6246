/*
 * Builds and swaps the placeholder views shown when a paged list has no rows. Each add method
 * inflates a full-size layout, appends it to the list's parent and registers it as the list's
 * empty view, so the list itself shows it only while the adapter is empty. removeEmptyView
 * detaches an earlier placeholder from that parent. The methods that add or remove through the
 * parent need the list's parent to be a ViewGroup.
 */
package com.baidu.doctor.basic.c.pagedlist;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.doctor.R;

public class ListViewHelper {

    /**
     * A null list or view makes this a no-op, so callers can pass a statusView that was never
     * created.
     */
    public static void removeEmptyView(ListView listView, View view) {
        if (listView != null && view != null) {
            ((ViewGroup) listView.getParent()).removeView(view);
        }
    }

    public static LinearLayout addStatusView(ListView listView, int iconRes, int descRes) {
        if (listView == null) {
            throw new NullPointerException();
        }
        // Zero is the invalid resource id, so both an icon and a text are required here.
        if (iconRes == 0 || descRes == 0) {
            throw new RuntimeException("resource not exist");
        }
        LinearLayout layout = (LinearLayout) View.inflate(listView.getContext(), R.layout.empty_view, null);
        // -1 is MATCH_PARENT for both width and height, so the placeholder fills the parent.
        layout.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
        ImageView imageView = (ImageView) layout.findViewById(R.id.image);
        imageView.setImageResource(iconRes);
        TextView desc = (TextView) layout.findViewById(R.id.desc);

        desc.setText(listView.getContext().getString(descRes));
        ((ViewGroup) listView.getParent()).addView(layout);
        listView.setEmptyView(layout);
        return layout;
    }

    public static RelativeLayout addAbnormalView(ListView listView, int iconRes, int descRes, int buttonStringId,
            RetryAction retryAction) {
        if (listView == null) {
            throw new NullPointerException();
        }
        // The icon may be 0, in which case it is hidden; the text and the button label are
        // required.
        if (descRes == 0 || buttonStringId == 0) {
            throw new RuntimeException("resource not exist");
        }
        RelativeLayout layout = (RelativeLayout) View.inflate(listView.getContext(), R.layout.layout_abnormal, null);
        layout.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
        ImageView imageView = (ImageView) layout.findViewById(R.id.ivNoWifi);
        if(iconRes == 0){
        	imageView.setVisibility(View.GONE);
        }else{
        	imageView.setImageResource(iconRes);
        }
        
        TextView desc = (TextView) layout.findViewById(R.id.tvAbnormalWarnText);
        desc.setText(listView.getContext().getString(descRes));
        
        Button button = (Button) layout.findViewById(R.id.btnRefresh);
        button.setText(listView.getContext().getString(buttonStringId));
        // The button runs retryAction through RefreshClickListener, which ignores a null action.
        button.setOnClickListener(new RefreshClickListener(retryAction));

        ((ViewGroup) listView.getParent()).addView(layout);
        listView.setEmptyView(layout);
        return layout;
    }

    public static LinearLayout replaceEmptyView(ListView listView, View currentEmptyView, int newResId) {
        if (listView == null) {
            throw new NullPointerException();
        }
        // The old placeholder is detached first so the parent does not hold two of them.
        removeEmptyView(listView, currentEmptyView);
        // newResId must inflate to a LinearLayout root because of this cast.
        LinearLayout layout = (LinearLayout) View.inflate(listView.getContext(), newResId, null);
        layout.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));

        ((ViewGroup) listView.getParent()).addView(layout);
        listView.setEmptyView(layout);
        return layout;
    }

    /**
     * The default retry does nothing; RetryListener overrides it to reload the controller.
     */
    public static class RetryAction {
        public void onRetry() {

        }
    }
}
