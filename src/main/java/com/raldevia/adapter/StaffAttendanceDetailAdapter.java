/*
 * Shows a list of attendance rows with present, absent and total counts, where tapping a school
 * row expands or collapses its child rows in place. getView binds each row from the shared data
 * list and attaches a click handler to it. That handler edits data directly and then calls
 * notifyDataSetChanged, so the list view reads getCount and getView again. The list passed to the
 * second constructor is kept by reference, so addAll and row taps change the caller's list as
 * well.
 */
package com.raldevia.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldevia.model.DashboardDetailAPI;
import com.zimba.R;

import java.util.ArrayList;

public class StaffAttendanceDetailAdapter extends BaseAdapter {
	/**
	 * Flat list of rows in display order; expanded children sit right after their school row, so
	 * positions shift whenever a school is expanded or collapsed.
	 */
	public ArrayList<DashboardDetailAPI> data = new ArrayList<DashboardDetailAPI>();
	private LayoutInflater inflater;
	private OnClickListernerItem mOnClickListernerItem;
	private Activity mContext;
	private DashboardDetailAPI element;
	private String TAG="StaffAttendanceDetailAdapter";
	public StaffAttendanceDetailAdapter(Activity context,OnClickListernerItem mOnClickListernerItem) {
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.mContext=context;
		this.mOnClickListernerItem=mOnClickListernerItem;
	}
	/**
	 * Uses the given list itself rather than a copy; the first constructor keeps the empty default
	 * list until addAll is called.
	 */
	public StaffAttendanceDetailAdapter(Activity context,ArrayList<DashboardDetailAPI> data) {
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.data=data;
		this.mContext=context;
		Log.e(TAG,"StudentHomeWorkAPI size 1:"+data.size());
	}

	public void addAll(ArrayList<DashboardDetailAPI> data){
		Log.e(TAG,"Add All Call");
		Log.e(TAG,"ArrayListSize==>"+data.size());
		try{
			// Clearing before adding replaces the rows instead of appending, so calling addAll
			// twice with the same rows shows them once.
			this.data.clear();
			this.data.addAll(data);
		}catch(Exception ex){
			ex.printStackTrace();
		}
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return data.size();
	}
	@Override
	public DashboardDetailAPI getItem(int position) {
		return data.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		Log.e(TAG,"getView"+data.size());
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_item_staff_attendance_detail, null);
			holder = new ViewHolder();
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}

		// The views are looked up again on every bind, so the holder only carries them from these
		// lookups to the setters below.
		holder.tv_Name =(TextView)convertView.findViewById(R.id.tv_name);
		holder.tv_Present =(TextView)convertView.findViewById(R.id.tv_Present);
		holder.tv_Absent =(TextView)convertView.findViewById(R.id.tv_Absent);
		holder.tv_Total =(TextView)convertView.findViewById(R.id.tv_Total);
		holder.iv_image =(ImageView)convertView.findViewById(R.id.iv_image);
		holder.layout_school=(LinearLayout)convertView.findViewById(R.id.layout_school);
		holder.tv_Name.setText(data.get(position).Name);
		// Concatenating with an empty string turns each count into its text form before it is set.
		holder.tv_Present.setText(data.get(position).TotalPresent+"");
		holder.tv_Absent.setText(data.get(position).TotalAbsent+"");
		holder.tv_Total.setText(data.get(position).Total+"");
		// School rows show the image and the plain name; other rows hide the image and indent the
		// name with eight leading spaces so they read as children of the school above.
		if (data.get(position).IsSchool) {
			holder.iv_image.setVisibility(View.VISIBLE);
			holder.tv_Name.setText(data.get(position).Name);
			holder.tv_Name.setTextColor(Color.parseColor("#E59866"));
		} else{
			holder.iv_image.setVisibility(View.GONE);
			holder.tv_Name.setText("        "+data.get(position).Name);
			holder.tv_Name.setTextColor(Color.parseColor("#27AE60"));
		}
		Log.e(TAG,"position -"+position);
		holder.layout_school.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Toggle a school row: insert its child rows below it, or remove them again
				if (data.get(position).IsSchool) {
					Log.e(TAG,"position 1 -"+data.get(position).SchoolId);
					// IsCallSapan records whether this school is expanded, and flipping it first
					// decides which branch runs; for example, a school at position 2 with three
					// children inserts them at positions 3, 4 and 5.
					data.get(position).IsCallSapan=!data.get(position).IsCallSapan;
					if (data.get(position).IsCallSapan) {
						for (int i=0;i<data.get(position).lstDashboardDetailAPI.size();i++) {
							data.add(position+i+1,data.get(position).lstDashboardDetailAPI.get(i));
						}
					}else{
						// Collapsing scans the whole list and removes every non-school row that
						// shares this school's SchoolId; the i-- keeps the index on the row that
						// shifts into the removed slot.
						for (int i=0;i<data.size(); i++) {
							Log.e(TAG,"position 2 -"+(data.get(i).SchoolId==data.get(position).SchoolId));
							if (data.get(i).SchoolId==data.get(position).SchoolId) {
								if (!data.get(i).IsSchool) {
									data.remove(i);
									i--;
								}
							}
						}
					}
				}
				// Runs for every tap, including taps on non-school rows, where the list is
				// unchanged.
				notifyDataSetChanged();
			}
		});
	return convertView;
}
	public  class ViewHolder{ 
		public LinearLayout layout_school;
		public ImageView iv_image;
		public TextView tv_Name,tv_Present,tv_Absent,tv_Total;
	}
	public interface OnClickListernerItem {
		public void onclickDownloadListener(int position);
	}
}
