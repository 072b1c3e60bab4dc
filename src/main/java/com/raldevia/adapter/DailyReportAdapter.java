/*
 * Binds daily report items to editable list rows: each row shows a report title and an editable
 * message. Text typed into a row is written back into the matching item when the field loses
 * focus. Because the adapter keeps the caller's list rather than a copy, `Getdata` returns those
 * same items with the user's edits.
 */
package com.raldevia.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.raldevia.model.DailyReportAPI;
import com.zimba.R;

import java.util.ArrayList;

public class DailyReportAdapter extends BaseAdapter {

	private String TAG = DailyReportAdapter.class.getSimpleName();
	private LayoutInflater inflater;
	private Activity mContext;
	/**
	 * Replaced by the constructor with the caller's own list, so edits and `addAll` changes go to
	 * that list.
	 */
	private ArrayList<DailyReportAPI> data = new ArrayList<DailyReportAPI>();

	public DailyReportAdapter(Activity context, ArrayList<DailyReportAPI> data) {
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.data = data;
		this.mContext = context;
	}
	/**
	 * Replaces the whole content instead of appending, then refreshes the list; any exception
	 * during the swap is only logged and the refresh still runs.
	 */
	public void addAll(ArrayList<DailyReportAPI> item) {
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
	public DailyReportAPI getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are list positions, so they change whenever `addAll` swaps the content.
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup viewGroup) {
		// The holder is created once per inflated row and reached again through the row's tag when
		// the row is recycled.
		ViewHolder holder = null;
		if (view == null) {
			view = inflater.inflate(R.layout.list_item_daily_report, null);
			holder = new ViewHolder();
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// The views are looked up again on every bind, not only when the row is inflated.
		holder.txt_ReportTitle = (TextView) view
				.findViewById(R.id.txt_ReportTitle);
		holder.txt_ReportData = (EditText) view
				.findViewById(R.id.txt_ReportData);

		holder.txt_ReportTitle.setText(data.get(position).ReportTitle);
		holder.txt_ReportData.setText(data.get(position).ReportMessage);

		// The row's current position is stored on the field itself, because a recycled field may
		// be bound to a different row by the time its focus changes.
		holder.txt_ReportData.setTag(position);
		holder.txt_ReportData.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Store the edited text back into the item when the field loses focus
				if (!hasFocus) {
		            // This reads the position from the tag, not the captured parameter, so the
		            // edit goes to the row the field now shows; for example, a field rebound from
		            // row 0 to row 5 updates item 5.
		            final int position = (Integer) v.getTag();
		            EditText Caption = (EditText) v;
		            String CaptionValue = Caption.getText().toString();
		            data.get(position).ReportMessage = CaptionValue;
		        }
			}
		});
		return view;
	}

	public class ViewHolder {
		public TextView txt_ReportTitle;
		public EditText txt_ReportData;
	}
	
	/**
	 * Returns the live backing list, including messages written back by the focus listener.
	 */
	public ArrayList<DailyReportAPI> Getdata(){
		return data;
	}

}
