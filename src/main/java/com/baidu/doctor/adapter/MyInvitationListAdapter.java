/*
 * Shows invitation cells as rows of name, add time and status, reusing recycled rows through an
 * ItemHolder kept in the view tag. The status string is parsed as HTML, so markup in it styles the
 * shown text.
 */
package com.baidu.doctor.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.doctor.R;
import com.baidu.doctordatasdk.extramodel.MyInvitationCell;

import java.util.List;

public class MyInvitationListAdapter extends BaseAdapter {

	private List<MyInvitationCell> cells;
	private Context context;
	/**
	 * Holds only the holder of the row most recently bound; getView reassigns it on every call
	 * before using it.
	 */
	private ItemHolder holder = null;
	
	public MyInvitationListAdapter(Context context, List<MyInvitationCell> cells) {
		super();
		this.context = context;
		this.cells = cells;
	}
	
	@Override
	public int getCount() {
		return cells.size();
	}

	@Override
	public Object getItem(int position) {
		return cells.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so an item's id changes when items before it are added or
		// removed.
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_my_invitate_doctor, null);
			convertView.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			holder = new ItemHolder();
			holder.nameTextView = (TextView)convertView.findViewById(R.id.name_textview);
			holder.timeTextView = (TextView)convertView.findViewById(R.id.time_textview);
			holder.statusTextView = (TextView)convertView.findViewById(R.id.status_textview);
			convertView.setTag(holder);
		}else{
			holder = (ItemHolder)convertView.getTag();
		}
		
		holder.nameTextView.setText(cells.get(position).getDisplayName());
		holder.timeTextView.setText(cells.get(position).getAddTime());
		// Html.fromHtml turns tags such as <b> into styled spans; text without tags shows as it
		// is.
		Spanned span = Html.fromHtml(cells.get(position).getStatusString());
		holder.statusTextView.setText(span);
		return convertView;
	}

	public class ItemHolder{
		public TextView nameTextView;
		public TextView timeTextView;
		public TextView statusTextView;
	}
	
}
