/*
 * Feeds dashboard rows to a list, each inflated with a title view and a pie chart view. Rows are
 * only inflated and their views looked up; no item data is put into them here. One constructor
 * takes a click callback and starts with an empty list, the other shares a caller's list; `addAll`
 * replaces the content in either case.
 */
package com.raldevia.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.raldevia.model.DashboardAPI;
import com.zimba.R;

import java.util.ArrayList;

public class DashboardAdapter extends BaseAdapter {

	private String TAG = DashboardAdapter.class.getSimpleName();
	private LayoutInflater inflater;
	private Activity mContext;
	/**
	 * Stays as this empty list when the callback constructor is used, so `getCount` is 0 until
	 * `addAll` runs.
	 */
	private ArrayList<DashboardAPI> data = new ArrayList<DashboardAPI>();
	private OnClickListernerItem mOnClickListernerItem;

	/**
	 * This constructor does not take a list; rows appear only after `addAll`.
	 */
	public DashboardAdapter(Activity context,
			OnClickListernerItem onClickListernerItem) {
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.mContext = context;
		this.mOnClickListernerItem = onClickListernerItem;
	}

	public DashboardAdapter(Activity context, ArrayList<DashboardAPI> data) {
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.data = data;
		this.mContext = context;
	}

	/**
	 * Clears and refills the backing list, then always tells the view to redraw, even if the copy
	 * threw.
	 */
	public void addAll(ArrayList<DashboardAPI> item) {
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
	public DashboardAPI getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the row id.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		ViewHolder holder = null;
		if (view == null) {
			// The row is inflated without a parent, and its holder goes into the tag for reuse
			// when the row is recycled.
			view = inflater.inflate(R.layout.list_item_dashboard, null);
			holder = new ViewHolder();
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		holder.tvDashboardTitle = (TextView) view
				.findViewById(R.id.txt_Dashboard_title);
		holder.piechart = (PieChart) view.findViewById(R.id.piechart);
		return view;
	}

	public class ViewHolder {
		public TextView tvDashboardTitle;
		public PieChart piechart;
	}

	/**
	 * The callback takes the position of the row it concerns.
	 */
	public interface OnClickListernerItem {
		void onclickDownloadListener(final int pos);
	}
}
