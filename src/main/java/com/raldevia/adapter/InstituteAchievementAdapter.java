/*
 * Shows institute achievements as list rows, each with a title, a date, an image fetched over HTTP
 * by Picasso, and a description header that expands on tap. The list starts empty and is filled
 * only through addAll, which replaces its contents and asks the list to redraw. getView caches the
 * child views in a ViewHolder when a row is first inflated and collapses the detail text on every
 * bind. It then attaches a click handler that toggles the detail and swaps the header's trailing
 * icon between the add and delete drawables.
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
import com.raldevia.model.InstituteAchievement;
import com.zimba.R;

import java.util.ArrayList;

public class InstituteAchievementAdapter extends BaseAdapter {

	private String TAG = "InstituteAchievementAdapter";

	private Activity mContext;
	private LayoutInflater inflater;
	/**
	 * Written by the click handler to match the latest toggle; one flag serves every row.
	 */
	private boolean isAchievementDescriptionExpand = false;
	private ArrayList<InstituteAchievement> data = new ArrayList<InstituteAchievement>();

	/**
	 * Takes no initial items, so the list stays empty until addAll is called.
	 */
	public InstituteAchievementAdapter(Activity context) {
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.mContext = context;
	}

	/**
	 * Replaces all rows with the given items. A failure while copying is printed and swallowed,
	 * and the redraw notice still runs.
	 */
	public void addAll(ArrayList<InstituteAchievement> details) {
		Log.e(TAG, "Add All Call");
		Log.e(TAG, "ArrayListSize==>" + details.size());
		try {
			data.clear();
			data.addAll(details);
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
	public InstituteAchievement getItem(int i) {
		return data.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(final int position, View view, final ViewGroup parent) {

		final ViewHolder holder;

		// Child views are found only once, when the row is inflated, and the cached holder is
		// reused on later binds.
		if (view == null) {
			view = inflater.inflate(R.layout.list_item_achievement, null);
			holder = new ViewHolder();
			holder.ivAchievementImage = (ImageView) view.findViewById(R.id.iv_achievement_image);
			holder.tvAchievementTitle = (TextView) view.findViewById(R.id.txt_achievement_title);
			holder.tvAchievementDesc = (TextView) view.findViewById(R.id.txt_achievement_desc);
			holder.tvAchievementDesDetail = (TextView) view.findViewById(R.id.tv_achievement_desc_det);
			holder.tvDate = (TextView) view.findViewById(R.id.txt_achievement_date);

			view.setTag(holder);

		} else {
			holder = (ViewHolder) view.getTag();
		}

		// Collapsing the detail on every bind keeps a recycled row from showing the expanded text
		// of the item it held before.
		holder.tvAchievementDesDetail.setVisibility(View.GONE);

		holder.tvAchievementTitle.setText(data.get(position).achievementTitle);
		holder.tvDate.setText(data.get(position).achievementDateStr);



		Picasso
				.with(mContext)
				.load("http://" + data.get(position).instituteAchievementImagePath)
				.into(holder.ivAchievementImage);

			// Toggles the expanded description
			holder.tvAchievementDesc.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
						// The current visibility of the detail view decides the direction. If it
						// is visible, the tap collapses it and shows the add icon; otherwise the
						// tap expands it and shows the delete icon.
						if(holder.tvAchievementDesDetail.getVisibility()==View.VISIBLE){
							holder.tvAchievementDesc.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.add, 0);
							holder.tvAchievementDesDetail.setVisibility(View.GONE);
							isAchievementDescriptionExpand=false;
						}else{
							holder.tvAchievementDesc.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.delete, 0);
							holder.tvAchievementDesDetail.setVisibility(View.VISIBLE);
							// The description's HTML is parsed only on expand. The position is the
							// one captured when the listener was set, and each bind replaces the
							// listener, so a recycled row always reads its current item.
							holder.tvAchievementDesDetail.setText(Html.fromHtml(data.get(position).achievementDescription));
							isAchievementDescriptionExpand=true;
						}
				}
			});

		return view;
	}

	public class ViewHolder {
		public ImageView ivAchievementImage;
		public TextView tvAchievementTitle;
		public TextView tvAchievementDesc;
		public TextView tvAchievementDesDetail;
		public TextView tvDate;
	}
}
