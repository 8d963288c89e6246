/*
 * Binds one authority article to a selectable list row that also has a status label. Each bind
 * sets the title, the intro, and the selected icon from isChecked. If the label has a background
 * drawable, it then colors the label's border and text and sets its wording from the article's
 * status. Finally it attaches the base class's click and long-click listeners.
 */
package com.baidu.doctor.models.item;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.doctor.DoctorApplication;
import com.baidu.doctor.R;
import com.baidu.doctor.basic.c.adapter.ViewItem;
import com.baidu.doctor.utils.ScreenUtils;
import com.baidu.doctordatasdk.extramodel.AuthorityArticleModel;

public class AuthorityItem extends ViewItem {

    private AuthorityArticleModel.ArticleInfo data;

    /**
     * These are the status codes matched against data.status in initView; any other value hides
     * the label.
     */
    public static final int STATUS_RELEASE = 0;
    public static final int STATUS_VERIFYING = 3;//审核中
    public static final int STATUS_FAIL = 4;//审核不通过

    public AuthorityItem(AuthorityArticleModel.ArticleInfo data) {
        this.data = data;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_authority;
    }

    @Override
    public Class<?> getHolder() {
        return ViewHolder.class;
    }

    @Override
    public AuthorityArticleModel.ArticleInfo getData() {
        return data;
    }

    @Override
    public void initView(final int position, View view, AbsListView parent) {
        ViewHolder viewHolder = (ViewHolder) view.getTag();
        viewHolder.authorityArticleTitle.setText(data.title);
        viewHolder.authorityArticleIntro.setText(data.intro);
        if(data.isChecked) {
            viewHolder.authoritySelectView.setBackgroundResource(R.drawable.icon_patient_selected_nor);
        } else {
            viewHolder.authoritySelectView.setBackgroundResource(R.drawable.icon_patient_unselected_nor);
        }
        //设置状态
        GradientDrawable laberBg = (GradientDrawable) viewHolder.authorityLaber.getBackground();
        if(laberBg != null){
            // Made visible first because the default branch may have hidden this recycled row's
            // label on an earlier bind.
            viewHolder.authorityLaber.setVisibility(View.VISIBLE);
            switch (data.status) {
                // For example, status 4 gives border and text in color_FE0000 with
                // article_status_2, status 3 uses color_267fe6 with article_status_1, and status 0
                // uses color_999999 with article_status_0.
                case STATUS_FAIL:
                    setLabelColor(laberBg, viewHolder.authorityLaber, R.color.color_FE0000);
                    viewHolder.authorityLaber.setText(R.string.article_status_2);
                    break;
                case STATUS_VERIFYING:
                    setLabelColor(laberBg, viewHolder.authorityLaber, R.color.color_267fe6);
                    viewHolder.authorityLaber.setText(R.string.article_status_1);
                    break;
                case STATUS_RELEASE:
                    setLabelColor(laberBg, viewHolder.authorityLaber, R.color.color_999999);
                    viewHolder.authorityLaber.setText(R.string.article_status_0);
                    break;
                default:
                    // INVISIBLE hides the label but keeps its space in the layout.
                    viewHolder.authorityLaber.setVisibility(View.INVISIBLE);
                    break;
            }
        }

        viewHolder.authoritySelectView.setOnClickListener(getOnItemClickListener());
        viewHolder.authorityItemLL.setOnClickListener(getOnItemClickListener());
        viewHolder.authorityItemLL.setOnLongClickListener(getOnItemLongClickListener());
    }

    /**
     * Applies one color resource to both the drawable's border, 0.5dp converted to pixels, and the
     * label's text. It changes the drawable passed in.
     */
    public void setLabelColor(GradientDrawable shapeDrawback, TextView authorityLaber, int colorResource) {
        shapeDrawback.setStroke(ScreenUtils.dpToPx(0.5f), DoctorApplication.getInstance().getResources().getColor(colorResource));
        authorityLaber.setTextColor(DoctorApplication.getInstance().getResources().getColor(colorResource));
    }

    public static class ViewHolder {
        public ImageView authoritySelectView;
        public TextView authorityArticleTitle;
        public TextView authorityArticleIntro;
        public LinearLayout authorityItemLL;
        public TextView authorityLaber;
    }


}
