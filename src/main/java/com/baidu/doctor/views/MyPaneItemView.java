/*
 * Builds one panel row from XML attributes. The row has a 44dp background strip whose drawable
 * depends on the panel type, an inflated content layout showing the title and icon, and, for top
 * and middle rows, a thin grey divider. All children are created in the two-argument constructor.
 * A panel type other than 0, 1 or 2, including the default 100, gets no background drawable and no
 * divider.
 */
package com.baidu.doctor.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.doctor.R;
import com.baidu.doctordatasdk.log.Logger;
import com.common.util.Tools;

/**
 * 个人中心Item控件
 * 
 */
@SuppressLint("InflateParams")
public class MyPaneItemView extends RelativeLayout {  
	private Context context;
	private RelativeLayout itemContent;
	private String title;
	private int iconResId;
	private int panelType;
	private LinearLayout backgroundLayout;
	
	/**
	 * Attributes are read by index from R.styleable.PaneItem: 0 panel type, 1 title, 2
	 * icon resource.
	 */
	@SuppressWarnings("deprecation")
	public MyPaneItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context=context; 
		
		//获得我们所定义的自定义样式属性
		TypedArray ta = context.obtainStyledAttributes(attrs,
				R.styleable.PaneItem);
		
		// A missing panel type becomes 100, which matches no case in either switch.
		panelType = ta.getInteger(0, 100);
		
		// A missing or empty title becomes the empty string, so setText is never passed null.
		if (null != ta.getString(1) && !ta.getString(1).equals("")) {
			title = ta.getString(1);
		} else {
			title = "";
		}
		
		iconResId = ta.getResourceId(2, R.drawable.info_icon01);
		ta.recycle();
		
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		//背景
		backgroundLayout = new LinearLayout(context);
		// The strip is 44dp tall, matching the divider's 44dp top margin, so the divider sits
		// right under it.
		LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, Tools.dpToPx(context, 44));
		backgroundLayout.setLayoutParams(layoutParams);
		
		//判断是item上还是中间等
		Logger.debug("dht", "panelType==="+panelType);
		switch (panelType) {
		case 0:
			backgroundLayout.setBackgroundResource(R.drawable.my_panel_item_top);
			break;
		case 1:
			backgroundLayout.setBackgroundResource(R.drawable.my_panel_item_middle);
			break;
		case 2:
			backgroundLayout.setBackgroundResource(R.drawable.my_panel_item_bottom);
			break;
		}

		addView(backgroundLayout);
		
		//Item内容
		LayoutParams params = new LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);  
		// The content is inset 10dp from the left and 13dp from the top of the row.
		params.setMargins(Tools.dpToPx(context, 10), Tools.dpToPx(context, 13),
				Tools.dpToPx(context, 5), Tools.dpToPx(context, 10));
		
		//item布局的内容（view）
		itemContent = (RelativeLayout) inflater.inflate(R.layout.layout_my_pane_item, null);
		((TextView)itemContent.findViewById(R.id.my_single_pane_tv)).setText(title);
		((ImageView)itemContent.findViewById(R.id.my_single_pane_starticon)).setImageResource(iconResId);
		addView(itemContent, params);
		
		//分割线
		switch (panelType) {
		case 0:
		case 1:
			// Only top and middle rows get this 0.5dp divider, indented 20dp from the left edge.
			ImageView splitView = new ImageView(context);
			splitView.setBackgroundColor(Color.parseColor("#E1E1E1"));
			LayoutParams slp = new LayoutParams(LayoutParams.MATCH_PARENT,Tools.dpToPx(context, 0.5));
			slp.setMargins(Tools.dpToPx(context, 20), Tools.dpToPx(context, 44), 0, 0);
			addView(splitView, slp);
			break;
		}
		
	}
	/**
	 * Reads no attributes and adds no children, so a row made this way is an empty layout.
	 */
	public MyPaneItemView(Context context) {
		super(context);
	}

}
