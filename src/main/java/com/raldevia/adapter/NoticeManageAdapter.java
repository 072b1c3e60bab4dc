/*
 * Lists notices for management, each row showing the notice name, its type, a display date range
 * and a picture. With the list constructor, items come from the caller's list. With the listener
 * constructor, they come from addAll, which replaces the contents and asks the list to redraw.
 * getView builds the date text from whichever of the from and to dates are present. It draws a
 * round letter badge from the name when the thumbnail path is empty, and loads the thumbnail over
 * HTTP otherwise.
 */
package com.raldevia.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.squareup.picasso.Picasso;
import com.raldevia.model.NoticeAPI;
import com.raldevia.utils.CU;
import com.zimba.R;

import cz.msebera.android.httpclient.util.TextUtils;

import java.util.ArrayList;

public class NoticeManageAdapter extends BaseAdapter {

	private String TAG = "NoticeManageAdapter";

	private Activity mContext;
	private LayoutInflater inflater;
	private ArrayList<NoticeAPI> data = new ArrayList<NoticeAPI>();

	public interface OnClickListernerItem {
		void onclickDownloadListener(int position);
	}
	private OnClickListernerItem mOnClickListernerItem;

	/**
	 * Starts with the empty list from the field initializer; items arrive through addAll.
	 */
	public NoticeManageAdapter(Activity context, OnClickListernerItem onclicklistener) {
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.mContext = context;
		this.mOnClickListernerItem=onclicklistener;
	}

	/**
	 * Logs the size before anything else, so details must not be null. The caller's list is kept
	 * without copying.
	 */
	public NoticeManageAdapter(Activity context, ArrayList<NoticeAPI> details) {
		Log.e(TAG, "RESPONSE-" + details.size());
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.data = details;
		this.mContext = context;
	}

	/**
	 * Replaces all rows with the given items. A copy failure is printed and swallowed before the
	 * redraw notice.
	 */
	public void addAll(ArrayList<NoticeAPI> details) {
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
	public NoticeAPI getItem(int i) {
		return data.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		ViewHolder holder;

		if (view == null) {
			view = inflater.inflate(R.layout.list_item_manage_notice, null);
			holder = new ViewHolder();

			view.setTag(holder);

		} else {
			holder = (ViewHolder) view.getTag();
		}

		// Child views are looked up on every call, even for a reused row.
		holder.ivNoticeImage = (ImageView) view.findViewById(R.id.iv_notice_image);

		holder.tvNoticeTitle = (TextView) view.findViewById(R.id.txt_notice_title);

		holder.tvType = (TextView) view.findViewById(R.id.txt_notice_type);

		holder.tvDate = (TextView) view.findViewById(R.id.txt_date);

		Log.e(TAG, "RESPONSE-" + data.get(position));

		holder.tvNoticeTitle.setText(data.get(position).NoticeName);
		holder.tvType.setText(data.get(position).NoticeType);
		String dateStr;

		// Each half is added only when its date is non-empty. With from A and to B the text is
		// "From: A To: B". With only B it is " To: B", keeping the leading space, and with neither
		// date it is empty.
		dateStr = TextUtils.isEmpty(data.get(position).StrDisplayFromDate) ? "" : "From: " + data.get(position).StrDisplayFromDate;
		dateStr += TextUtils.isEmpty(data.get(position).StrDisplayToDate) ? "" : " To: " + data.get(position).StrDisplayToDate;
		holder.tvDate.setText(dateStr);

		// Only the exact empty string selects the badge. Because "".equals tolerates null, a null
		// path goes to the Picasso branch.
		if ("".equals(data.get(position).ImagePathThumb)) {
			TextDrawable drawable = TextDrawable.builder()
					.buildRound(CU.getInitial(data.get(position).NoticeName), CU.getColor(data.get(position).NoticeName));
			holder.ivNoticeImage.setImageDrawable(drawable);

		} else {

			Picasso
					.with(mContext)
					.load("http://" + data.get(position).ImagePathThumb)
					.into(holder.ivNoticeImage);
		}

		return view;
	}





	public class ViewHolder {
		public ImageView ivNoticeImage;
		public TextView tvNoticeTitle;
		public TextView tvType;
		public TextView tvDate;
	}
}
