/*
 * Draws the top row of an authentication status list from an AuthTopData. initView takes the
 * holder stored as the recycled view's tag and sets the text. It picks the icon and text color
 * from the data's color value, shows or hides the arrow, and shows dividers only on the first or
 * last row. The base ViewItem supplies the click listener and the position checks used here.
 */
package com.baidu.doctor.adapter;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.doctor.R;
import com.baidu.doctor.basic.c.adapter.ViewItem;
import com.baidu.doctor.models.AuthTopData;

public class AuthStateTopItem extends ViewItem {

    /**
     * Set once in the constructor; getData and getAuthTopData both return this same object.
     */
    private AuthTopData authData;

    public AuthStateTopItem(AuthTopData authTopData) {
        authData = authTopData;
    }

    @Override
    public Object getData() {
        return getAuthTopData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_auth_state_top;
    }

    @Override
    public Class<?> getHolder() {
        return ViewHolder.class;
    }

    public AuthTopData getAuthTopData() {
        return authData;
    }

    @Override
    public void initView(final int position, final View convertView, final AbsListView absListView) {
        // convertView must already carry a filled ViewHolder of the class named by getHolder as
        // its tag, or this cast or the field accesses below fail.
        ViewHolder holder = (ViewHolder)convertView.getTag();
        convertView.setOnClickListener(getOnItemClickListener());
        holder.right_text.setText(authData.getText());
        // Gray, Green and Red each pair a schedule icon with a text color of the same name.
        switch (authData.getTextColor()) {
            case Gray:
                holder.left_pic.setBackgroundResource(R.drawable.icon_schedule_gray_nor);
                holder.right_text.setTextColor(convertView.getContext().getResources().getColor(R.color.commonGray));
                break;
            case Green:
                holder.left_pic.setBackgroundResource(R.drawable.icon_schedule_green_nor);
                holder.right_text.setTextColor(convertView.getContext().getResources().getColor(R.color.commonGreen));
                break;
            case Red:
                holder.left_pic.setBackgroundResource(R.drawable.icon_schedule_red_nor);
                holder.right_text.setTextColor(convertView.getContext().getResources().getColor(R.color.commonRed));
                break;
            // Any other color value shows the gray icon with blue text.
            default:
                holder.left_pic.setBackgroundResource(R.drawable.icon_schedule_gray_nor);
                holder.right_text.setTextColor(convertView.getContext().getResources().getColor(R.color.commonBlue));
                break;
        }

        if (authData.isShowArrow()) {
            holder.right_arrow.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the arrow's space, so the text keeps the same width whether or not
            // the arrow shows.
            holder.right_arrow.setVisibility(View.INVISIBLE);
        }

        // First and last rows show both dividers, and rows in between hide both with GONE, which
        // also removes their height.
        if (isFirstPos()) {
            holder.top_divider_view.setVisibility(View.VISIBLE);
            holder.bottom_divider_view.setVisibility(View.VISIBLE);
        } else if (isLastPos()) {
            holder.top_divider_view.setVisibility(View.VISIBLE);
            holder.bottom_divider_view.setVisibility(View.VISIBLE);
        } else {
            holder.top_divider_view.setVisibility(View.GONE);
            holder.bottom_divider_view.setVisibility(View.GONE);
        }
    }

    public static class ViewHolder {
        public RelativeLayout root;
        public LinearLayout vertical_line;
        public ImageView left_pic;
        public TextView right_text;
        public ImageView right_arrow;
        public View top_divider_view;
        public View bottom_divider_view;
    }
}
