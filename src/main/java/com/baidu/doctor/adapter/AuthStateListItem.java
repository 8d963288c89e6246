/*
 * Renders one row of an authentication-state list through the ViewItem scheme. getLayoutId and
 * getHolder tell the adapter which layout and holder class to use, and initView fills the holder
 * found in the row's tag from AuthData. The text colour picks a matching dot drawable and colour,
 * the arrow is shown or hidden, and getPosStatus sets the vertical line's padding and which
 * dividers show.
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
import com.baidu.doctor.basic.ui.ViewUtils;
import com.baidu.doctor.models.AuthData;
import com.common.util.Tools;

public class AuthStateListItem extends ViewItem {

    /**
     * Returned by getData and read on every initView, so any change to it shows on the next bind.
     */
    private AuthData authData;

    public AuthStateListItem(AuthData authData) {
        this.authData = authData;
    }

    @Override
    public int getLayoutId() {
        return R.layout.auth_state_listitem;
    }

    @Override
    public Class<?> getHolder() {
        return ViewHolder.class;
    }

    @Override
    public Object getData() {
        return authData;
    }

    @Override
    @SuppressWarnings("deprecation")
    public void initView(int position, View itemview, AbsListView parent) {
        // The holder must already be stored as the view's tag, as an instance of the class
        // getHolder returns.
        ViewHolder holder = (ViewHolder) itemview.getTag();
        itemview.setOnClickListener(getOnItemClickListener());
        holder.right_text.setText(authData.getText());
        // Any colour other than Gray, Green or Red falls back to the gray look.
        switch (authData.getTextColor()) {
            case Gray:
                holder.left_pic.setBackgroundResource(R.drawable.audit_status_gray_position);
                holder.right_text.setTextColor(itemview.getContext().getResources().getColor(R.color.authstate_text_color_from_gray));
                break;

            case Green:
                holder.left_pic.setBackgroundResource(R.drawable.audit_status_green_position);
                holder.right_text.setTextColor(itemview.getContext().getResources().getColor(R.color.authstate_text_color_from_green));
                break;

            case Red:
                holder.left_pic.setBackgroundResource(R.drawable.audit_status_red_position);
                holder.right_text.setTextColor(itemview.getContext().getResources().getColor(R.color.authstate_text_color_from_red));
                break;

            default:
                holder.left_pic.setBackgroundResource(R.drawable.audit_status_gray_position);
                holder.right_text.setTextColor(itemview.getContext().getResources().getColor(R.color.authstate_text_color_from_gray));
                break;
        }
        // INVISIBLE rather than GONE keeps the arrow's space, so rows line up whether or not an
        // arrow shows.
        if(authData.isShowArrow()){
            holder.right_arrow.setVisibility(View.VISIBLE);
        }else{
            holder.right_arrow.setVisibility(View.INVISIBLE);
        }
        // Status 1 pads the top of the vertical line by 22dp and indents the bottom divider by
        // 44dp. Status 2 pads the bottom by 21.5dp and indents the top divider instead. Any other
        // status clears top and bottom padding and hides both dividers.
        if (this.getPosStatus() == 1) {
            ViewUtils.setPaddings(holder.vertical_line, -10, Tools.dpToPx(itemview.getContext(), 22), -10, -10);
            ViewUtils.setMargins(holder.bottom_divider_view, Tools.dpToPx(itemview.getContext(), 44), -10, -10, -10);
            holder.top_divider_view.setVisibility(View.VISIBLE);
            holder.bottom_divider_view.setVisibility(View.VISIBLE);
        } else if (this.getPosStatus() == 2) {
            ViewUtils.setPaddings(holder.vertical_line, -10, -10, -10, Tools.dpToPx(itemview.getContext(), 21.5));
            ViewUtils.setMargins(holder.top_divider_view, Tools.dpToPx(itemview.getContext(), 44), -10, -10, -10);
            holder.top_divider_view.setVisibility(View.VISIBLE);
            holder.bottom_divider_view.setVisibility(View.VISIBLE);
        } else {
            ViewUtils.setPaddings(holder.vertical_line, -10, 0, -10, 0);
            holder.top_divider_view.setVisibility(View.GONE);
            holder.bottom_divider_view.setVisibility(View.GONE);
        }
    }

    /**
     * Its public fields are filled by the adapter from the row layout; root is not read in
     * initView.
     */
    public static class ViewHolder {

        public RelativeLayout root;

        public ImageView left_pic;
        public LinearLayout vertical_line;

        public TextView right_text;
        public ImageView right_arrow;

        // 上下的分隔线
        public View top_divider_view;
        public View bottom_divider_view;

    }

}
