/*
 * Binds one income or expense record to a list row. On each bind it fills the title and time, then
 * colors and shows a status line chosen by statueInfoColor. It prints the transfer amount with a
 * sign and color chosen by accountFlowType. Any missing value clears its text, so a recycled row
 * shows no stale text, and the whole row gets the base class's click listener.
 */
package com.baidu.doctor.models.item;

import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.baidu.doctor.DoctorApplication;
import com.baidu.doctor.R;
import com.baidu.doctor.basic.c.adapter.ViewItem;
import com.baidu.doctor.models.BalancePaymentsModel;
import com.common.util.Tools;

/**
 * 收支明细适配器item
 *
 */
public class BalancePaymentsItem extends ViewItem {

    private BalancePaymentsModel.BalanceDetailModel model;

    public BalancePaymentsItem(BalancePaymentsModel.BalanceDetailModel model) {
        this.model = model;
    }

    @Override
    public Object getData() {
        return model;
    }

    @Override
    public int getLayoutId() {
        return R.layout.banlance_payments_item;
    }

    @Override
    public Class<?> getHolder() {
        return ViewHolder.class;
    }

    @Override
    public void initView(int position, View view, AbsListView parent) {
        ViewHolder holder = (ViewHolder) view.getTag();
        // Returning here skips attaching the listener too, so a row without a holder or model
        // keeps its old text and listener.
        if (holder == null || model == null) {
            return;
        }
        view.setOnClickListener(getOnItemClickListener());
        Resources mResources = DoctorApplication.getInstance().getResources();
        // A null title or time becomes empty text rather than leaving a recycled row's old value.
        if (model.title != null) {
        	holder.banlance_payments_item_title.setText(model.title);
        } else {
        	holder.banlance_payments_item_title.setText("");
        }
        
        if (model.dateTime != null) {
        	holder.banlance_payments_item_datetime.setText(model.dateTime);
        } else {
        	holder.banlance_payments_item_datetime.setText("");
        }
       
        if (model.statueInfo != null) {
            // For example, statueInfoColor 1 shows the status in color_FF3232, while 0 and every
            // other value use color_999999.
            switch (model.statueInfoColor) {
                case 0:
                    if (model.statueInfo != null) {
                    	holder.banlance_payments_item_statueinfo.setTextColor(mResources.getColor(R.color.color_999999));
                    }
                    break;

                case 1:
                	holder.banlance_payments_item_statueinfo.setTextColor(mResources.getColor(R.color.color_FF3232));
                    break;
                default:
                    if (model.statueInfo != null) {
                    	holder.banlance_payments_item_statueinfo.setTextColor(mResources.getColor(R.color.color_999999));
                    }
                    break;
            }
            holder.banlance_payments_item_statueinfo.setText(model.statueInfo);
        } else {
        	// A null status clears the text but leaves the previous text color in place.
        	holder.banlance_payments_item_statueinfo.setText("");
        }
        
        // For example, accountFlowType 0 with transferAmount "1500" shows "-" plus
        // Tools.formatAmount(1500) in color_333333. Type 1 shows "+" in color_17BF96, and any
        // other type shows the amount with no sign in color_333333.
        switch (model.accountFlowType) {
            case 0:
                // transferAmount must parse as an int; a non-numeric or out-of-range string makes
                // Integer.parseInt throw NumberFormatException during the bind.
                if (model.transferAmount != null && !TextUtils.isEmpty(model.transferAmount)) {
                	holder.banlance_payments_item_transferamount.setText("-" + Tools.formatAmount(Integer.parseInt(model.transferAmount)));
                	holder.banlance_payments_item_transferamount.setTextColor(mResources.getColor(R.color.color_333333));
                } else {
                	// A null or empty amount clears the text but keeps the previous text color.
                	holder.banlance_payments_item_transferamount.setText("");
                }
                break;
            case 1:
            	if (model.transferAmount != null && !TextUtils.isEmpty(model.transferAmount)) {
                	holder.banlance_payments_item_transferamount.setText("+" + Tools.formatAmount(Integer.parseInt(model.transferAmount)));
                	holder.banlance_payments_item_transferamount.setTextColor(mResources.getColor(R.color.color_17BF96));
                } else {
                	holder.banlance_payments_item_transferamount.setText("");
                }
                break;
            default:
            	if (model.transferAmount != null && !TextUtils.isEmpty(model.transferAmount)) {
                	holder.banlance_payments_item_transferamount.setText(Tools.formatAmount(Integer.parseInt(model.transferAmount)));
                	holder.banlance_payments_item_transferamount.setTextColor(mResources.getColor(R.color.color_333333));
                } else {
                	holder.banlance_payments_item_transferamount.setText("");
                }
                break;
        }
        
    }

    public static class ViewHolder {
        public TextView banlance_payments_item_title;
        public TextView banlance_payments_item_datetime;
        public TextView banlance_payments_item_statueinfo;
        public TextView banlance_payments_item_transferamount;
    }
}
