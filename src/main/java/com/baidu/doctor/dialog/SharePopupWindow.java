/*
 * Bottom popup listing share targets. The constructor inflates the layout and sets it as content,
 * so contentView2 exists before setupViews and loadData run. loadData fills the grid from
 * ShareManager and wires the listeners. A grid click reaches onShareItemSelected, which checks
 * what the target needs and calls share, and SharePlatformCallback reports the result. toggle
 * shows or hides the popup at the bottom of the host activity.
 */
package com.baidu.doctor.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.baidu.doctor.R;
import com.baidu.doctor.adapter.ShareGridAdapter;
import com.baidu.doctor.models.ShareDataModel;
import com.baidu.doctor.utils.ToastUtil;
import com.baidu.doctordatasdk.extramodel.ShareModel;
import com.common.util.AppInstallChecker;
import com.common.util.ShareManager;
import com.common.util.Tools;

public class SharePopupWindow extends BasePopUpWindow {
    private LinearLayout contentView2;

    /**
     * The context the popup was built with; SharePlatformCallback and RestartActivityTask read it,
     * and toggle casts it to Activity.
     */
    Context context2;
    private ShareDataModel shareData;

    @SuppressLint("InflateParams")
    public SharePopupWindow(Context context, ShareDataModel shareData) {
        super(context);
        context2 = context;
        this.shareData = shareData;
        LayoutInflater inflater2 = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView2 = (LinearLayout) inflater2.inflate(
                R.layout.dialog_share_popup_window, null);
        super.setContentView(contentView2);
    }

    @Override
    public void setupViews() {
        contentView2.setGravity(Gravity.BOTTOM);
        contentView2.setOrientation(LinearLayout.VERTICAL);
    }

    @Override
    public void loadData() {
        GridView gridView =(GridView) contentView2.findViewById(R.id.share_grid_view);
        ShareGridAdapter adapter = new ShareGridAdapter(context2);
        gridView.setAdapter(adapter);
        adapter.setModels(ShareManager.getInstance().getShareModels("YLH"));
        gridView.setOnItemClickListener(new ShareItemClickListener(this));
        // Tapping the content view itself closes the popup, and so does the dismiss button.
        contentView2.setOnClickListener(new SharePopupDismissListener(this));

        ((Button)contentView2.findViewById(R.id.dismiss_btn)).setOnClickListener(new SharePopupCancelListener(this));
    }

	protected void onShareItemSelected(ShareModel shareModel) {
		if (null == shareModel) {
			ToastUtil.getInstance().showRes(R.string.net_error);
			return;
		}

		// Types 0 and 1 need the Weixin app and a network, 2 needs QQ and a network, 5 needs only
		// a SIM card, and every other type needs only a network. Each failed check shows its own
		// toast and shares nothing.
		switch (shareModel.mType) {
		case 0:
		case 1:
			if (!AppInstallChecker.isWeixinInstalled()) {
				ToastUtil.getInstance().showRes(R.string.no_weixin_install);
			} else if (Tools.isNetworkAvailable()) {
				share(shareModel.mType);
			} else {
				ToastUtil.getInstance().showRes(R.string.net_error);
			}
			break;
		case 2:
			if (!AppInstallChecker.isQQInstalled()) {
				ToastUtil.getInstance().showRes(R.string.no_qq_install);
			} else if (Tools.isNetworkAvailable()) {
				share(shareModel.mType);
			} else {
				ToastUtil.getInstance().showRes(R.string.net_error);
			}
			break;
		case 5:
			if(Tools.hasSimCard(context2)) {
				share(shareModel.mType);
			} else {
				ToastUtil.getInstance().showRes(R.string.simCardUseless);
			}
			break;
		default:
			if (Tools.isNetworkAvailable()) {
				share(shareModel.mType);
			} else {
				ToastUtil.getInstance().showRes(R.string.net_error);
			}
		}
	}


	private void share(final int type) {
		// 打开分享框
		ToastUtil.getInstance().showRes(R.string.doctor_share_prepare_title);
		// The share type is carried into SharePlatformCallback so its logs can name the platform.
		ShareManager.getInstance().shareByType(context2, type,
				shareData, new SharePlatformCallback(this, type));

		// The popup closes as soon as the share starts, before any result arrives.
		dismiss();
	}

    public void toggle() {
        if (isShowing()) {
            dismiss();
        } else {
            this.showAtLocation(
                    ((Activity) context2).getWindow().getDecorView(),
                    Gravity.BOTTOM, 0, 0);
        }
    }

    @Override
    public void dismiss() {
        // The isShowing guard makes extra calls harmless, such as a dismiss after share has
        // already closed the popup.
        if (isShowing()) {
            super.dismiss();
        }
    }
}
