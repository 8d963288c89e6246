/*
 * Binds a list of Message records to list rows, inflating a row only when no recycled view is
 * offered and otherwise reusing the ItemViewHolder stored in the view's tag. Each holder keeps the
 * message it last bound, so a tap acts on what the row currently shows. The tap reports a stat
 * event, logs, and forwards the message to the hosting Context when that Context implements
 * onCellClick. Read state (status 1 or 2) picks the icon and the title colour.
 */
package com.baidu.doctor.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.doctor.R;
import com.baidu.doctor.utils.PbStatReporter;
import com.baidu.doctordatasdk.dao.Message;
import com.baidu.doctordatasdk.log.Logger;

import java.util.List;

public class MessageListAdapter extends BaseAdapter {

	private List<Message> messages;
	private Context context;

	static final String TAG = MessageListAdapter.class.getSimpleName();
	
	public MessageListAdapter(Context context, List<Message> messages) {
		super();

		this.context = context;
		this.messages = messages;
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public Object getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are the messages' own ids, not their positions.
		return messages.get(position).getId();
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemViewHolder holder = null;
		if (convertView == null) {
			Logger.debug(TAG, String.format("Create Item View %s", position));
			// The row is inflated with no parent, so it gets no layout params from the list; the
			// next line supplies full-width, content-height params.
			convertView = LayoutInflater.from(context).inflate(R.layout.layout_message_item, null);
			convertView.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

			// The holder constructor stores itself as the view's tag, which the else branch relies
			// on to recover it.
			holder = new ItemViewHolder(convertView, context);
		} else {
			holder = (ItemViewHolder)convertView.getTag();
		}
		holder.bind(messages.get(position));
		return convertView;
	}

	public class ItemViewHolder {
		Context context;

		public TextView msgTitle;
		public ImageView unreadIcon;
		public TextView msgTime;

		Message message;
		
		/**
		 * The showDetailListener field is initialised before this constructor body runs, so it is
		 * already non-null when it is attached below.
		 */
		ItemViewHolder(View itemView, Context context) {
			msgTitle = (TextView)itemView.findViewById(R.id.textMsgTitle);
			unreadIcon = (ImageView)itemView.findViewById(R.id.imageUnread);
			msgTime = (TextView)itemView.findViewById(R.id.textMsgTime);
			this.context = context;

			itemView.setTag(this);

			itemView.setOnClickListener(showDetailListener);
			
		}

		public void bind(Message message) {
			this.message = message;

			msgTitle.setText(message.getTitle());
			msgTime.setText(message.getAddTimeDisplay());

			// Any other status leaves the icon and title colour untouched, so a recycled row keeps
			// whatever the previous message set.
			switch (message.getStatus()) {
			case 1: // unread
				unreadIcon.setImageResource(R.drawable.message_green);
				msgTitle.setTextColor(context.getResources().getColor(R.color.msg_title_unread));

				break;
			case 2: // read
				unreadIcon.setImageResource(R.drawable.message_readed_grey);
				msgTitle.setTextColor(context.getResources().getColor(R.color.msg_title_read));

				break;
			}
		}

		public OnClickListener showDetailListener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				PbStatReporter.report("040501");
				Logger.debug(TAG, String.format("Click Item %s %s",
						message.getRawId(), message.getContent()));

				// Only a host that implements onCellClick opens the detail; any other host only
				// reports and logs the click.
				if(context instanceof onCellClick)
					((onCellClick) context).openDetail(message);
			}
		};
	}
	
	public interface onCellClick {
		/** Opens the detail of the clicked message. */
		void openDetail(Message message);
	}

}
