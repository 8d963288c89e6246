/*
 * Holds a title together with a drawable that is resolved from a resource id when the item is
 * constructed.
 */
package com.baidu.doctor.views;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class IconTextItem {

	public Drawable icon;
	public CharSequence title;
	
	public IconTextItem(Context context, CharSequence title, int icon) {
		this.title = title;
		this.icon = context.getResources().getDrawable(icon);
	}
}
