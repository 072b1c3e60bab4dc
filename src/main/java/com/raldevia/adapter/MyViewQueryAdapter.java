/*
 * Lists the person's own queries, each row showing the query header, the receiver's name and
 * designation, the date, and a picture. With the list constructor, rows come from the caller's
 * list. With the listener constructor, they come from later addAll calls, which replace the
 * contents and ask the list to redraw. When an item's thumbnail path is empty, getView draws a
 * round letter badge from the query header. Otherwise Picasso fetches the thumbnail over HTTP,
 * showing a placeholder while it loads.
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
import com.raldevia.model.PersonOwnQueryAPI;
import com.raldevia.utils.CU;
import com.zimba.R;

import java.util.ArrayList;

public class MyViewQueryAdapter extends BaseAdapter {

	private String TAG = "MyViewQueryAdapter";

	private Activity mContext;
	private LayoutInflater inflater;
	private ArrayList<PersonOwnQueryAPI> data = new ArrayList<>();

	public interface OnClickListernerItem {
		void onclickDownloadListener(int position);
	}
	private OnClickListernerItem mOnClickListernerItem;

	/**
	 * Leaves data as the empty list from the field initializer, so rows appear only after addAll.
	 */
	public MyViewQueryAdapter(Activity context, OnClickListernerItem onclicklistener) {
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.mContext = context;
		this.mOnClickListernerItem=onclicklistener;
	}

	/**
	 * Uses the caller's list directly, without copying, and leaves the listener null.
	 */
	public MyViewQueryAdapter(Activity context, ArrayList<PersonOwnQueryAPI> details) {
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.data = details;
		this.mContext = context;
	}

	/**
	 * Replaces all rows with the given items. A failure while copying is printed and swallowed
	 * before the redraw notice.
	 */
	public void addAll(ArrayList<PersonOwnQueryAPI> details) {
		Log.e(TAG, "Add All Call");
		Log.e(TAG, "ArrayListSize==>"+details.size());
		try{
			this.data.clear();
			this.data.addAll(details);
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
	public PersonOwnQueryAPI getItem(int i) {
		return data.get(i);
	}

	@Override
	public long getItemId(int i) {
		// The position serves as the id, so ids follow list order rather than the query itself.
		return i;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		ViewHolder holder;

		if (view == null) {
			view = inflater.inflate(R.layout.list_item_my_query, null);
			holder = new ViewHolder();
			view.setTag(holder);

		} else {
			holder = (ViewHolder) view.getTag();
		}

		// Child views are looked up on every call, even when the row view is reused.
		holder.ivQueryImage = (ImageView) view.findViewById(R.id.iv_image);

		holder.tvQueryTitle = (TextView) view.findViewById(R.id.txt_query_title);

		holder.tvPerson = (TextView) view.findViewById(R.id.txt_query_person);

		holder.txtDesignation = (TextView) view.findViewById(R.id.txt_person_designation);

		holder.tvDate = (TextView) view.findViewById(R.id.txt_date);

		holder.tvQueryTitle.setText(data.get(position).QueryHeader);
		holder.tvPerson.setText(data.get(position).ReceiverName);
		holder.txtDesignation.setText(data.get(position).DesignationName);
		holder.tvDate.setText(data.get(position).StrQueryDate);

		Log.e(TAG, "data ==> "+position+" ==> "+data.get(position).ImagePathThumb);
		// isEmpty is called directly on the path, so each item needs a non-null ImagePathThumb. An
		// empty string selects the letter badge built from the query header.
		if(data.get(position).ImagePathThumb.isEmpty()){
			TextDrawable drawable = TextDrawable.builder()
					.buildRound(CU.getInitial(data.get(position).QueryHeader), CU.getColor(data.get(position).QueryHeader));
			holder.ivQueryImage.setImageDrawable(drawable);
		}else{
			Picasso
					.with(mContext)
					.load("http://" + data.get(position).ImagePathThumb)
					.placeholder(R.drawable.no_image)
					.into(holder.ivQueryImage);

		}


		return view;
	}

	public class ViewHolder {
		public ImageView ivQueryImage;
		public TextView tvQueryTitle;
		public TextView tvPerson;
		public TextView txtDesignation;
		public TextView tvDate;
	}
}
