/*
 * Lists homework assignments as list_item_homework_staff rows. Each row shows the assignment
 * title, the subject with its standard and division, the upload date, an attachment icon and a
 * round subject image. Rows come from data, which the second constructor takes by reference and
 * addAll clears and refills before calling notifyDataSetChanged. getView reuses recycled rows
 * through a ViewHolder stored in each view's tag.
 */
package com.raldevia.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.raldevia.model.StaffHomeWork;
import com.raldevia.utils.CU;
import com.zimba.R;

import java.util.ArrayList;

public class HomeworkStaffAdapter extends BaseAdapter {

	/**
	 * Empty for the listener constructor; the other constructor swaps in the caller's own list.
	 */
	private ArrayList<StaffHomeWork> data = new ArrayList<StaffHomeWork>();
	private Activity mContext = null;
	private LayoutInflater inflater;
	private String TAG = "DownLoadSectionAdapter";
	private OnClickListernerItem mOnClickListernerItem;

	public HomeworkStaffAdapter(Activity activity,OnClickListernerItem mOnClickListernerItem) {
		inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		mContext = activity;
		this.mOnClickListernerItem = mOnClickListernerItem;
	}
	
	/**
	 * Shares the given list, so a later addAll clears and refills the caller's list too.
	 */
	public HomeworkStaffAdapter(Activity activity, ArrayList<StaffHomeWork> data) {
		inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		this.data = data;
		this.mContext = activity;
	}

	public class ViewHolder {
		public ImageView ivAssignmentImage;
		public TextView tvAssignmentTitle;
		public TextView tvclass;
		public TextView tvDate;
		public ImageView imgHomeworkAttachment; 
		public TextView download;

	}

	public interface OnClickListernerItem {
    	public void onclickDownloadListener(int id);
	}
	

	/**
	 * Replaces the adapter's items with the given list.
	 * 
	 * @param array
	 */
	public void addAll(final ArrayList<StaffHomeWork> array) {

		Log.e(TAG, "Add All Call");
		Log.e(TAG, "ArrayListSize==>" + array.size());
		try {
			// Refills the same list object in place. notifyDataSetChanged still runs if the copy
			// threw.
			this.data.clear();
			this.data.addAll(array);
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
	public StaffHomeWork getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the id.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means a fresh row and holder; otherwise the holder stored on the
		// recycled row is reused.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_item_homework_staff, null);
			holder = new ViewHolder();
			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();

		holder.ivAssignmentImage = (ImageView) convertView
				.findViewById(R.id.iv_assignment_image);
		holder.tvAssignmentTitle = (TextView) convertView
				.findViewById(R.id.txt_assignment_title);
		holder.tvclass= (TextView) convertView
				.findViewById(R.id.txt_assignment_class);
		holder.tvDate = (TextView) convertView.findViewById(R.id.txt_date);
		holder.imgHomeworkAttachment = (ImageView) convertView
				.findViewById(R.id.imgHomeworkAttachment);
		
		
		holder.tvAssignmentTitle.setText(  data.get(position).AssignmentName );
		// The text is the subject followed by the standard and division in brackets. For example,
		// Maths, 5 and A give "Maths (5 - A)".
		holder.tvclass.setText(data.get(position).SubjectName 
				+" (" +data.get(position).StandardName 
				+" - " +  data.get(position).DivisionName +")" );
		holder.tvDate.setText(data.get(position).StrUploadDate );
		 
		// INVISIBLE keeps the icon's space, so rows with and without an attachment keep the same
		// layout.
		if (!CU.isNullOrEmpty( data.get(position).FilePath) ) 
			holder.imgHomeworkAttachment.setVisibility(View.VISIBLE);
		else 
			holder.imgHomeworkAttachment.setVisibility(View.INVISIBLE);
	    
		// The round image takes its text and colour from SubjectName through CU.
		holder.ivAssignmentImage.setImageDrawable(TextDrawable.builder().buildRound(
				CU.getInitial( data.get(position).SubjectName), 
				CU.getColor(  data.get(position).SubjectName)));
		
		return convertView;
	}
 
}
