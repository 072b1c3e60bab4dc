/*
 * Renders notification log entries as rows with a header, an entry time, the sender's name and an
 * icon, and colours each row by whether it has been read. It holds the list passed to its
 * constructor, and addAll replaces that list's contents before asking the list to redraw. getView
 * reuses or inflates the row and looks up its views each time. It loads the notification icon with
 * Picasso when a path is present, and otherwise shows the bundled notification drawable.
 */
package com.raldevia.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.raldevia.model.NotificationLog;
import com.raldevia.utils.eNums;
import com.zimba.R;

import java.util.ArrayList;

public class NotificationItem extends BaseAdapter {

	private String TAG = "CommonGridAdapter";

	private Activity mContext;
	private LayoutInflater inflater;
	private ArrayList<NotificationLog> data = new ArrayList<>();

	/**
	 * Keeps the caller's list itself, not a copy, as the backing data.
	 */
	public NotificationItem(Activity context, ArrayList<NotificationLog> details) {
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.data = details;
		this.mContext = context;
	}

	/**
	 * Replaces all rows with the given items. A copy failure is printed and swallowed, and the
	 * redraw notice still runs.
	 */
	public void addAll(ArrayList<NotificationLog> details) {
		Log.e(TAG, "Add All Call");
		Log.e(TAG, "ArrayListSize==>"+details.size());
		try{
			data.clear();
			data.addAll(details);
		}catch (Exception e){
			e.printStackTrace();
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public NotificationLog getItem(int i) {
		return data.get(i);
	}

	@Override
	public long getItemId(int i) {
		// The position doubles as the id, so an id tracks the index rather than the entry.
		return i;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		ViewHolder holder;

		if (view == null) {
			view = inflater.inflate(R.layout.notification_list_item, null);
			holder = new ViewHolder();

			view.setTag(holder);

		} else {
			holder = (ViewHolder) view.getTag();
		}

		// Child views are looked up on every call, so the holder only carries references between
		// binds.
		holder.iv_img = (ImageView) view.findViewById(R.id.iv_img);
		holder.tv_title = (TextView) view.findViewById(R.id.tv_title);
		holder.tv_time = (TextView) view.findViewById(R.id.tv_time);
		holder.tv_person = (TextView) view.findViewById(R.id.tv_person);
		holder.rvMain = (RelativeLayout) view.findViewById(R.id.rl_main);

		holder.tv_title.setText(data.get(position).NotificationHeader);

		holder.tv_time.setText(data.get(position).EntryTimeStr);

		if (data.get(position).NotifyIconPath != null && !TextUtils.isEmpty(data.get(position).NotifyIconPath)) {
			Picasso
					.with(mContext)
					.load("http://" + data.get(position).NotifyIconPath)
					.placeholder(R.drawable.notification)
					.error(R.drawable.notification)
					.into(holder.iv_img);


		}else {
			// Setting the drawable explicitly replaces any icon that a recycled row still shows.
			holder.iv_img.setImageResource(R.drawable.notification);
		}


		holder.tv_person.setText(data.get(position).SenderPersonName);

		// Both branches set the background and time colour, so recycled rows don't carry the
		// earlier row's styling. A row not yet read, whose eReadStatus is not eNums Read, gets the
		// unread colours.
		if(data.get(position).eReadStatus != eNums.eReadStatus.Read.toInt()) {
			holder.rvMain.setBackgroundColor(mContext.getResources().getColor(R.color.notificationUnRead));
			holder.tv_time.setTextColor(mContext.getResources().getColor(R.color.notificationUnReadText));
		} else {
			holder.rvMain.setBackgroundColor(mContext.getResources().getColor(R.color.white));
			holder.tv_time.setTextColor(mContext.getResources().getColor(R.color.grid_date_grey));
		}


		return view;
	}



	public class ViewHolder {
		public ImageView iv_img;
		public TextView tv_title;
		public TextView tv_time;
		public TextView tv_person;
		public RelativeLayout rvMain;
	}
}
