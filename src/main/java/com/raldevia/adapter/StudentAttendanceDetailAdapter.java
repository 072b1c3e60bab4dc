/*
 * Shows a three-level attendance tree of schools, branches and standards above leaf rows, each
 * with present, absent and total counts, flattened into one list that the user expands and
 * collapses by tapping. getView picks indent, color and image visibility from a row's IsSchool,
 * IsBranch and IsStandard flags. Its click handler either inserts the row's lstDashboardDetailAPI
 * children right after it or removes its descendants, then calls notifyDataSetChanged. The data
 * list is edited in place by both addAll and the click handlers, and the second constructor keeps
 * the caller's list itself.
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

public class StudentAttendanceDetailAdapter extends BaseAdapter {
	/**
	 * Rows in display order; a row's children follow it directly only while that row is expanded.
	 */
	public ArrayList<DashboardDetailAPI> data = new ArrayList<DashboardDetailAPI>();
	private LayoutInflater inflater;
	private OnClickListernerItem mOnClickListernerItem;
	private Activity mContext;
	private DashboardDetailAPI element;
	private String TAG="StaffAttendanceDetailAdapter";
	public StudentAttendanceDetailAdapter(Activity context,OnClickListernerItem mOnClickListernerItem) {
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.mContext=context;
		this.mOnClickListernerItem=mOnClickListernerItem;
	}
	/**
	 * Keeps the given list by reference, so taps that expand or collapse rows also change it for
	 * the caller.
	 */
	public StudentAttendanceDetailAdapter(Activity context,ArrayList<DashboardDetailAPI> data) {
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.data=data;
		this.mContext=context;
		Log.e(TAG,"StudentHomeWorkAPI size 1:"+data.size());
	}

	public void addAll(ArrayList<DashboardDetailAPI> data){
		Log.e(TAG,"Add All Call");
		Log.e(TAG,"ArrayListSize==>"+data.size());
		try{
			// Replaces all rows, which also drops any expanded children currently shown.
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

		holder.tv_Name =(TextView)convertView.findViewById(R.id.tv_name);
		holder.tv_Present =(TextView)convertView.findViewById(R.id.tv_Present);
		holder.tv_Absent =(TextView)convertView.findViewById(R.id.tv_Absent);
		holder.tv_Total =(TextView)convertView.findViewById(R.id.tv_Total);
		holder.iv_image =(ImageView)convertView.findViewById(R.id.iv_image);
		holder.layout_school=(LinearLayout)convertView.findViewById(R.id.layout_school);
		holder.tv_Name.setText(data.get(position).Name);
		holder.tv_Present.setText(data.get(position).TotalPresent+"");
		holder.tv_Absent.setText(data.get(position).TotalAbsent+"");
		holder.tv_Total.setText(data.get(position).Total+"");
		// Flags are checked in the order school, branch, standard, so a row with several set takes
		// the first match. Each level adds eight more leading spaces to the name, from none for
		// schools to twenty-four for leaf rows, and only leaf rows hide the image.
		if (data.get(position).IsSchool) {
			holder.iv_image.setVisibility(View.VISIBLE);
			holder.tv_Name.setText(data.get(position).Name);
			holder.tv_Name.setTextColor(Color.parseColor("#E59866"));
		} else if (data.get(position).IsBranch){
			holder.iv_image.setVisibility(View.VISIBLE);
			holder.tv_Name.setText("        "+data.get(position).Name);
			holder.tv_Name.setTextColor(Color.parseColor("#27AE60"));
		}else if (data.get(position).IsStandard){
			holder.iv_image.setVisibility(View.VISIBLE);
			holder.tv_Name.setText("                "+data.get(position).Name);
			holder.tv_Name.setTextColor(Color.parseColor("#2980B9"));
		}else{
			holder.iv_image.setVisibility(View.GONE);
			holder.tv_Name.setText("                        "+data.get(position).Name);
			holder.tv_Name.setTextColor(Color.parseColor("#7D3C98"));
		}
		Log.e(TAG,"position -"+position);
		holder.layout_school.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Toggle a school, branch or standard row: insert its child rows below it, or remove them again
				if (data.get(position).IsSchool) {
					Log.e(TAG,"position 1 -"+data.get(position).SchoolId);
					// Flipping IsCallSapan marks the row expanded or collapsed. Expanding a school
					// at position 0 with two branches puts them at 1 and 2; expanding the branch
					// at 1 with three standards then puts those at 2, 3 and 4, pushing the second
					// branch to 5.
					data.get(position).IsCallSapan=!data.get(position).IsCallSapan;
					if (data.get(position).IsCallSapan) {
						for (int i=0;i<data.get(position).lstDashboardDetailAPI.size();i++) {
							data.add(position+i+1,data.get(position).lstDashboardDetailAPI.get(i));
						}
					}else{
						// Removes every non-school row with this SchoolId, which takes away the
						// branches and everything expanded beneath them in one pass; the i--
						// re-examines the row that moves into the removed index.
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
				}else if(data.get(position).IsBranch) {
					data.get(position).IsCallSapan=!data.get(position).IsCallSapan;
					if (data.get(position).IsCallSapan) {
						for (int i=0;i<data.get(position).lstDashboardDetailAPI.size();i++) {
							data.add(position+i+1,data.get(position).lstDashboardDetailAPI.get(i));
						}
					}else{
						// Matching on BranchId and skipping rows flagged IsBranch removes the rows
						// under this branch that carry its BranchId, while the branch itself and
						// the school above stay.
						for (int i=0;i<data.size(); i++) {
							Log.e(TAG,"position 2 -"+(data.get(i).BranchId==data.get(position).BranchId));
							if (data.get(i).BranchId==data.get(position).BranchId) {
								if (!data.get(i).IsBranch) {
									data.remove(i);
									i--;
								}
							}
						}
					}
				}else if(data.get(position).IsStandard) {
					data.get(position).IsCallSapan=!data.get(position).IsCallSapan;
					if (data.get(position).IsCallSapan) {
						for (int i=0;i<data.get(position).lstDashboardDetailAPI.size();i++) {
							data.add(position+i+1,data.get(position).lstDashboardDetailAPI.get(i));
						}
					}else{
						// Same pattern keyed on StandardId: the leaf rows under this standard are
						// removed and the standard row stays.
						for (int i=0;i<data.size(); i++) {
							Log.e(TAG,"position 2 -"+(data.get(i).StandardId==data.get(position).StandardId));
							if (data.get(i).StandardId==data.get(position).StandardId) {
								if (!data.get(i).IsStandard) {
									data.remove(i);
									i--;
								}
							}
						}
					}
				}
				// Called once after whichever change was made, so the list view redraws from the
				// edited data.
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
