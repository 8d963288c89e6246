/*
 * Shows banner entries one per row, each with a title, a date formatted as yyyy/MM/dd and an image
 * loaded through ImageLoaderHelper. getView inflates a row only when no view is recycled,
 * otherwise it takes the holder kept in the view's tag, and in both cases rebinds it to the banner
 * at that position. A row click hands the bound banner to BannerActionHandler only when the
 * holder's context is a MessageActivity and a network is available; with no network a toast is
 * shown instead.
 */
package com.baidu.doctor.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.doctor.R;
import com.baidu.doctor.activity.MessageActivity;
import com.baidu.doctor.utils.BannerActionHandler;
import com.baidu.doctor.utils.ToastUtil;
import com.baidu.doctor.utils.image.ImageLoaderHelper;
import com.baidu.doctordatasdk.extramodel.BannerActivityData;
import com.baidu.doctordatasdk.log.Logger;
import com.common.util.Tools;

import java.util.List;

public class HotListAdapter extends BaseAdapter {
	private List<BannerActivityData> banners = null;
	
	Activity activity;

	static final String TAG = HotListAdapter.class.getSimpleName();
	
	public HotListAdapter(Activity actvty, List<BannerActivityData> banners) {
		this.activity = actvty;
		this.banners = banners;
	}

	@Override
	public int getCount() {
		// There is no placeholder row, so an empty list shows nothing.
		return banners.size();
	}

	@Override
	public Object getItem(int position) {
		return banners.get(position);
	}

	@Override
	public long getItemId(int position) {
		return banners.get(position).getId();
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ItemViewHolder viewHolder;

		if (view == null) {
			Logger.debug(TAG, String.format("Create Item View %s", position));
			view = (View) LayoutInflater.from(activity).inflate(R.layout.listview_hot_item, null);
			view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
			viewHolder = new ItemViewHolder(view, activity);
		} else {
			// Each row this adapter inflates gets its holder as tag in the holder constructor, so
			// the cast finds a holder for views it created.
			viewHolder = (ItemViewHolder) view.getTag();
		}
		viewHolder.bindBanner(banners.get(position));
		return view;
	}

	public class ItemViewHolder {
		public TextView mHotTitle;	
		public TextView mHotTime;
		public ImageView mHotImageView;
		public Context context;
		BannerActivityData banner;

		ItemViewHolder(View item, Context ctx) {
			mHotTitle = (TextView) item.findViewById(R.id.hot_title);
			mHotTime = (TextView) item.findViewById(R.id.hot_time);
			mHotImageView = (ImageView) item.findViewById(R.id.hot_img);
			this.context = ctx;
			item.setTag(this);
			item.setOnClickListener(jumpListener);
		}

		public void bindBanner(BannerActivityData banner) {
            // Storing the banner lets jumpListener act on whatever banner the row currently shows
            // after recycling.
            this.banner = banner;
			mHotTime.setText(Tools.formatTime("yyyy/MM/dd",
					this.banner.getAddTime()));
			mHotTitle.setText(this.banner.getTitle());
			ImageLoaderHelper.displayImageDefault(banner.getImageUrl(), mHotImageView);
		}
		
		public OnClickListener jumpListener =new OnClickListener() {
			@Override
			public void onClick(View View) {
				// Clicks from any other context type are ignored, and the network check comes only
				// after this test.
				if (context instanceof MessageActivity) {
					if(Tools.isNetworkAvailable()) {
						new BannerActionHandler().handleBannerClick(activity, banner);
					}else{
						ToastUtil.getInstance().showRes(R.string.common_no_network);
					}
				}
			}
		};
	}
}
