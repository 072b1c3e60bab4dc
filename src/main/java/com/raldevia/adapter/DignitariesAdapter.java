/*
 * Lists institute dignitaries, each row holding a photo loaded with Picasso, contact and date
 * text, and a collapsible message. `addAll` replaces the content and refreshes the list. In
 * `getView`, rows are recycled through a view holder and reset to collapsed on each bind; tapping
 * the message header toggles the HTML-rendered message and its icon.
 */
package com.raldevia.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.raldevia.model.InstituteDirector;
import com.zimba.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class DignitariesAdapter extends BaseAdapter {
	private String TAG = DignitariesAdapter.class.getSimpleName();
	private LayoutInflater inflater;
	private Activity mContext;
	private ArrayList<InstituteDirector> data = new ArrayList<InstituteDirector>();
	/**
	 * One flag for the whole adapter, holding whichever row was toggled last, not the state of
	 * each row.
	 */
	private boolean isMessageExpand = false;

	public DignitariesAdapter(Activity context) {
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.mContext = context;
	}

	/**
	 * Clears the list and copies the new items in, then requests a redraw even if the copy failed.
	 */
	public void addAll(ArrayList<InstituteDirector> item) {
		Log.e(TAG, "Add All Call");
		Log.e(TAG, "ArrayListSize==>" + item.size());
		try {
			data.clear();
			data.addAll(item);

		} catch (Exception e) {
			e.printStackTrace();
		}

		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public InstituteDirector getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup viewGroup) {
		ViewHolder holder = null;
		if (view == null) {
			// The child views are looked up only when the row is first inflated; recycled rows
			// reuse the holder from the tag.
			view = inflater.inflate(R.layout.list_item_dignitaries, null);
			holder = new ViewHolder();
			holder.ivProfile = (ImageView) view
					.findViewById(R.id.img_profile);
			holder.tvName = (TextView) view
					.findViewById(R.id.txt_name);
			holder.tvPosition = (TextView) view
					.findViewById(R.id.txt_position);
			holder.tvDesignation = (TextView) view
					.findViewById(R.id.txt_designation);
			holder.tvPhone = (TextView) view
					.findViewById(R.id.txt_phone);
			holder.tvEmail = (TextView) view
					.findViewById(R.id.txt_email);
			holder.tvBirthdate = (TextView) view
					.findViewById(R.id.txt_birthdate);
			holder.tVJoiningDate = (TextView) view
					.findViewById(R.id.txt_joining_date);
			holder.tvDignitaryMessage = (TextView) view
					.findViewById(R.id.tv_dignitary_msg);
			holder.tvDigMsgDetail = (TextView) view
					.findViewById(R.id.tv_dig_msg_det);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		
		// Every bind starts collapsed, so a recycled row never shows the open message of the row
		// it showed before.
		holder.tvDigMsgDetail.setVisibility(View.GONE);
		Picasso.with(mContext).load("http://" + data.get(position).InstituteDirectorImagePath).into(holder.ivProfile);
		holder.tvName.setText(data.get(position).PersonName);
		holder.tvPosition.setText(data.get(position).Designation);
		holder.tvDesignation.setText(data.get(position).Qualification);
		holder.tvPhone.setText(data.get(position).Mobile);
		holder.tvEmail.setText(data.get(position).Email);
		// `Testdate` returns its input, so the raw server strings are shown for both dates.
		String date = Testdate(data.get(position).BirthDateStr);
		holder.tvBirthdate.setText(date);
		String doj = Testdate(data.get(position).DateOfJoinStr);
		holder.tVJoiningDate.setText(doj);
		// A final copy of the holder lets the click listener reach this row's views.
		final ViewHolder viewHolder = holder;
		holder.tvDignitaryMessage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Toggle the message detail and the expand/collapse icon
				if (viewHolder.tvDigMsgDetail.getVisibility() == View.VISIBLE) {
					viewHolder.tvDignitaryMessage.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.add, 0);
					viewHolder.tvDigMsgDetail.setVisibility(View.GONE);
					isMessageExpand = false;
				} else {
					viewHolder.tvDignitaryMessage.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.delete, 0);
					viewHolder.tvDigMsgDetail.setVisibility(View.VISIBLE);
					// The message is converted from HTML each time the row is expanded.
					viewHolder.tvDigMsgDetail.setText(Html.fromHtml(data.get(position).PersonMessage));
					isMessageExpand = true;
				}
			}
		});
		return view;
	}

	public class ViewHolder {
		public ImageView ivProfile;
		public TextView tvName, tvPosition, tvDesignation, tvPhone, tvEmail,
				tvBirthdate,tVJoiningDate,  tvDignitaryMessage,tvDigMsgDetail;
	}

	// Parses a fixed sample date for logging only; the given string is returned unchanged
	public String Testdate(String date) {
		String pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";

		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);

		 String dateInString = "2011-11-19T00:00:00.000-05:00";
		try {
			Date dd = simpleDateFormat.parse(dateInString.trim());
			System.out.println(dd);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}
}
