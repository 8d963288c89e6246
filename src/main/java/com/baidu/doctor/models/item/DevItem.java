/*
 * Binds a DevModel to a list row by copying its name and two host strings into three text views.
 */
package com.baidu.doctor.models.item;

import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.baidu.doctor.R;
import com.baidu.doctor.basic.c.adapter.ViewItem;
import com.baidu.doctor.models.DevModel;

public class DevItem extends ViewItem{
	public DevModel model;
	
	public DevItem(DevModel dm) {
		model = dm;
	}
	
	@Override
	public int getLayoutId() {
		return R.layout.dev_domain_item;
	}

	@Override
	public DevModel getData() {
		return model;
	}

	@Override
	public Class<?> getHolder() {
		return ViewHolder.class;
	}
	
	public static class ViewHolder {
		public TextView name;
		public TextView samhost;
		public TextView wisehost;
	}
	
	@Override
	public void initView(int position, View view, AbsListView listView) {
		ViewHolder holder = (ViewHolder) view.getTag();
		// Binding is skipped when the view has no holder tag or the item has no model, which
		// leaves the row's old text in place.
		if (holder != null && model != null) {
			holder.name.setText(model.name);
			holder.samhost.setText(model.samhost);
			holder.wisehost.setText(model.wisehost);
		}
	}
}
