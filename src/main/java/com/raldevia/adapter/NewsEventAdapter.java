/*
 * Displays news and event items as rows with a title, an upload date, an HTML-rendered description
 * and an optional picture. The list starts empty and is filled through addAll, which replaces the
 * contents and requests a redraw. getView inflates each row once and caches its views in a
 * ViewHolder. It then shows or hides the image depending on the full-size image path, and loads
 * the thumbnail path with Picasso.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.raldevia.model.NewsEventModel;
import com.zimba.R;

import java.util.ArrayList;

public class NewsEventAdapter extends BaseAdapter {

	private String TAG = "NewsEventAdapter";

	private Activity mContext;
	private LayoutInflater inflater;
	private ArrayList<NewsEventModel> data = new ArrayList<NewsEventModel>();

	/**
	 * Takes no initial items; addAll is the only way rows are added.
	 */
	public NewsEventAdapter(Activity context) {
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.mContext = context;
	}

	/**
	 * Replaces all rows with the given items. A copy failure is printed and swallowed, and the
	 * redraw notice still runs.
	 */
	public void addAll(ArrayList<NewsEventModel> details) {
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
	public NewsEventModel getItem(int i) {
		return data.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(final int position, View view, final ViewGroup parent) {
		ViewHolder holder;

		if (view == null) {
			view = inflater.inflate(R.layout.news_list_item, null);
			holder = new ViewHolder();
			holder.ivNewsImage = (ImageView) view.findViewById(R.id.iv_news_image);
			holder.tvNewsTitle = (TextView) view.findViewById(R.id.tv_news_title);
			holder.tvNewsDate = (TextView) view.findViewById(R.id.tv_news_date);
			holder.tvNewsDesc = (TextView) view.findViewById(R.id.tv_news_desc);
			holder.rlNews = (RelativeLayout) view.findViewById(R.id.rl_news);

			view.setTag(holder);

		} else {
			holder = (ViewHolder) view.getTag();
		}

		// A null path or an empty path hides the image view, and any other value makes it visible
		// again. This way a recycled row never keeps the previous item's visibility.
		if (data.get(position).newsImagePath == null) {
			holder.ivNewsImage.setVisibility(View.GONE);
		} else if (data.get(position).newsImagePath.equalsIgnoreCase("")) {
			holder.ivNewsImage.setVisibility(View.GONE);
		} else {
			holder.ivNewsImage.setVisibility(View.VISIBLE);
		}
		Log.e(TAG, "NewsImageUrl-" + data.get(position).newsImagePath);

		Picasso.with(mContext)
				.load("http://" + data.get(position).newsImagePathThumb)
				.into(holder.ivNewsImage);

		holder.tvNewsTitle.setText(data.get(position).newsTitle);
		holder.tvNewsDate.setText(data.get(position).uploadDatetimeString);
		// The description is parsed as HTML, so its markup becomes styled text in the row.
		holder.tvNewsDesc.setText(Html.fromHtml(data.get(position).newsDescription));

		return view;
	}

	public class ViewHolder {
		public TextView tvNewsDate;
		public TextView tvNewsDesc;
		public ImageView ivNewsImage;
		public TextView tvNewsTitle;
		public RelativeLayout rlNews;
	}
}
