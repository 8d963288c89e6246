/*
 * Grid cell for share targets: it inflates share_grid_item, then fills its icon and title from a
 * ShareModel's resource ids. The model constructor inflates first and then applies the model,
 * since setShareModel writes into the inflated views. The context-only constructor inflates
 * nothing, so setShareModel needs the other constructor to have run.
 */
package com.baidu.doctor.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.doctor.R;
import com.baidu.doctordatasdk.extramodel.ShareModel;

public class ShareGridItemView extends LinearLayout {

    private Context context;

    private ShareModel shareModel;

    private ImageView shareImage;

    private TextView shareTitle;

    public ShareGridItemView(final Context context) {
        super(context);
        this.context = context;
    }

    public ShareGridItemView(final Context context, final ShareModel shareModel) {
        super(context);
        this.shareModel = shareModel;
        this.context = context;

        initView();
    }

    @SuppressLint("InflateParams")
    private void initView() {
        // Clears earlier children so the cell holds a single inflated item.
        removeAllViews();

        View shareGridItem = LayoutInflater.from(context).inflate(R.layout.share_grid_item, null);
        addView(shareGridItem);
        // Set after addView, replacing the default params so the item spans the cell's full width.
        shareGridItem.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));

        shareImage = (ImageView) shareGridItem.findViewById(R.id.share_image);
        shareTitle = (TextView) shareGridItem.findViewById(R.id.share_title);

        setShareModel(shareModel);
    }

    /**
     * A null model is ignored, keeping the previous model and views; otherwise icon, title and
     * title color are all reapplied on every call.
     */
    public void setShareModel(final ShareModel model) {
        if (model != null) {
            shareModel = model;

            shareImage.setImageResource(shareModel.mIconRes);
            shareTitle.setText(shareModel.mTitleRes);

            shareTitle.setTextColor(Color.parseColor("#999999"));
        }
    }

    public ShareModel getShareModel() {
        return shareModel;
    }
}
