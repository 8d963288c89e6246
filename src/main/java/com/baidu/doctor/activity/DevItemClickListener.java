/*
 * Item click handler for the developer host list that copies the tapped entry's two hosts into the
 * inputs and checks the online or qa radio button to match the sam host.
 */
package com.baidu.doctor.activity;

import android.view.View;
import android.widget.AdapterView;

import com.baidu.doctor.R;
import com.baidu.doctor.basic.ui.ViewUtils;
import com.baidu.doctor.basic.c.adapter.MultiTypeAdapter;
import com.baidu.doctor.models.item.DevItem;
import com.baidu.doctor.utils.PassportManager;

class DevItemClickListener implements AdapterView.OnItemClickListener {
  final DevActivity activity;

  DevItemClickListener(DevActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    int headCount = this.activity.listView.getHeaderViewsCount();
    // Header rows come first in the list positions, so taps on them are ignored and later
    // positions are shifted: with one header, position 3 reads adapter item 2.
    if (position < headCount) {
      return;
    }
    DevItem item = (DevItem) ((MultiTypeAdapter)ViewUtils.getAdapter(this.activity.listView))
    .getItemAt(position - headCount);
    this.activity.samHostInput.setText(item.model.samhost);
    this.activity.wiseHostInput.setText(item.model.wisehost);
    if (PassportManager.getInstance().isOnlineDomain(item.model.samhost))
      this.activity.domainGroup.check(R.id.online);
    else
      this.activity.domainGroup.check(R.id.qa);
  }
}
