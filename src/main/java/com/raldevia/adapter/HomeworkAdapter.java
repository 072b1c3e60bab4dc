/*
 * Feeds a ListView with homework assignments. Each Assignment becomes one list_item_homework row
 * showing its title, its subject with an optional person in brackets, the upload date, an
 * attachment icon, a completion icon and a five-star rating. Rows come from the data list: the
 * second constructor takes that list by reference, and addAll refills it in place before calling
 * notifyDataSetChanged. getView reuses recycled rows through a ViewHolder kept in each view's tag.
 * A recycled row keeps the previous item's visibility settings, so every icon is set explicitly on
 * each call.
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
import com.raldevia.model.Assignment;
import com.raldevia.utils.CU;
import com.raldevia.utils.eNums;
import com.zimba.R;

import java.util.ArrayList;

public class HomeworkAdapter extends BaseAdapter {

	/**
	 * Starts empty so the listener constructor gives a working zero-row adapter; the other
	 * constructor replaces it with the caller's list.
	 */
	private ArrayList<Assignment> data = new ArrayList<Assignment>();
	private Activity mContext = null;
	private LayoutInflater inflater;
	private String TAG = "DownLoadSectionAdapter";
	private OnClickListernerItem mOnClickListernerItem;

	/**
	 * Used when the rows arrive later through addAll.
	 */
	public HomeworkAdapter(Activity activity,OnClickListernerItem mOnClickListernerItem) {
		inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		mContext = activity;
		this.mOnClickListernerItem = mOnClickListernerItem;
	}
	
	/**
	 * Shares the given list rather than copying it, so a later addAll clears and refills the
	 * caller's list too.
	 */
	public HomeworkAdapter(Activity activity, ArrayList<Assignment> data) {
		inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		this.data = data;
		this.mContext = activity;
	}

	/**
	 * Caches a row's child views; one instance is attached to each freshly inflated row with
	 * setTag and recovered from recycled rows with getTag.
	 */
	public class ViewHolder {
		public ImageView ivAssignmentImage;
		public TextView tvAssignmentTitle;
		public TextView tvPerson;
		public TextView tvDate;
		public ImageView imgHomeworkAttachment;
		public ImageView imgHomeworkComplete;
		public ImageView imgHomeworkUncomplete;
		public ImageView imgHomeworkStarFill1;
		public ImageView imgHomeworkStarFill2;
		public ImageView imgHomeworkStarFill3;
		public ImageView imgHomeworkStarFill4;
		public ImageView imgHomeworkStarFill5;
		public ImageView imgHomeworkStarEmpty1;
		public ImageView imgHomeworkStarEmpty2;
		public ImageView imgHomeworkStarEmpty3;
		public ImageView imgHomeworkStarEmpty4;
		public ImageView imgHomeworkStarEmpty5;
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
	public void addAll(final ArrayList<Assignment> array) {

		Log.e(TAG, "Add All Call");
		Log.e(TAG, "ArrayListSize==>" + array.size());
		try {
			// Clearing and adding keep the same list object, so a list shared through the second
			// constructor changes as well. notifyDataSetChanged runs even if the copy threw, so
			// the ListView redraws from whatever data now holds.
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
	public Assignment getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the id, so ids follow list order and change when addAll
		// reorders the data.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means there is no row to recycle: a fresh one is inflated without a
		// parent and given a new holder. Otherwise the holder stored on the recycled row is
		// reused.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_item_homework, null);
			holder = new ViewHolder();
			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();

		// The child views are looked up again on every call, recycled or not, so the holder always
		// points into the row being returned.
		holder.ivAssignmentImage = (ImageView) convertView
				.findViewById(R.id.iv_assignment_image);
		holder.tvAssignmentTitle = (TextView) convertView
				.findViewById(R.id.txt_assignment_title);
		holder.tvPerson = (TextView) convertView
				.findViewById(R.id.txt_assignment_person);
		holder.tvDate = (TextView) convertView.findViewById(R.id.txt_date);
		holder.imgHomeworkAttachment = (ImageView) convertView
				.findViewById(R.id.imgHomeworkAttachment);
		holder.imgHomeworkComplete = (ImageView) convertView.findViewById(R.id.imgHomeworkComplete);
		holder.imgHomeworkUncomplete =(ImageView) convertView.findViewById(R.id.imgHomeworkUncomplete);
	 
		holder.imgHomeworkStarFill1 =(ImageView) convertView.findViewById(R.id.imgHomeworkStarFill1);
		holder.imgHomeworkStarFill2 = (ImageView) convertView.findViewById(R.id.imgHomeworkStarFill2);
		holder.imgHomeworkStarFill3 = (ImageView) convertView.findViewById(R.id.imgHomeworkStarFill3);
		holder.imgHomeworkStarFill4 = (ImageView) convertView.findViewById(R.id.imgHomeworkStarFill4);
		holder.imgHomeworkStarFill5 = (ImageView) convertView.findViewById(R.id.imgHomeworkStarFill5);

		holder.imgHomeworkStarEmpty1 = (ImageView) convertView.findViewById(R.id.imgHomeworkStarEmpty1);
		holder.imgHomeworkStarEmpty2 = (ImageView) convertView.findViewById(R.id.imgHomeworkStarEmpty2);
		holder.imgHomeworkStarEmpty3 = (ImageView) convertView.findViewById(R.id.imgHomeworkStarEmpty3);
		holder.imgHomeworkStarEmpty4 = (ImageView) convertView.findViewById(R.id.imgHomeworkStarEmpty4);
		holder.imgHomeworkStarEmpty5 = (ImageView) convertView.findViewById(R.id.imgHomeworkStarEmpty5);
		
		holder.tvAssignmentTitle.setText(data.get(position).assignmentName);
		// The person name is added in brackets after the subject unless it equals the empty
		// string. For example, subject Maths with person X gives "Maths (X)", and with "" gives
		// just "Maths".
		holder.tvPerson.setText(data.get(position).SubjectName
				+( "".equals(data.get(position).personName) ? "" :" (" +data.get(position).personName +")"));
		holder.tvDate.setText(data.get(position).uploadDateStr);

		// INVISIBLE rather than GONE keeps the icon's space, so rows with and without an
		// attachment keep the same layout.
		if (!CU.isNullOrEmpty( data.get(position).filePath) ) 
			holder.imgHomeworkAttachment.setVisibility(View.VISIBLE);
		else 
			holder.imgHomeworkAttachment.setVisibility(View.INVISIBLE);
	 
	 
		// Both status icons are hidden first because a recycled row may still show the last item's
		// icon. A status that is neither Completed nor Uncompleted leaves both hidden.
		holder.imgHomeworkComplete.setVisibility(View.GONE);
		holder.imgHomeworkUncomplete.setVisibility(View.GONE);
		 
		
		if(data.get(position).eCompletionStatus ==  eNums.eHomeworkStatus.Completed.toInt())
			holder.imgHomeworkComplete.setVisibility(View.VISIBLE);	 
		if(data.get(position).eCompletionStatus == eNums.eHomeworkStatus.Uncompleted.toInt())
			holder.imgHomeworkUncomplete.setVisibility(View.VISIBLE);	
		
		// Star k is shown filled, with its empty twin hidden, when Rating exceeds k-1, that is
		// Rating >= k. For example, Rating 3 fills stars 1 to 3 and shows empty stars 4 and 5. Any
		// value above 5 fills all five.
		if (data.get(position).Rating > 4) { 
			holder.imgHomeworkStarFill5.setVisibility(View.VISIBLE); 
			holder.imgHomeworkStarEmpty5.setVisibility(View.GONE);
		} else {
			holder.imgHomeworkStarFill5.setVisibility(View.GONE);
			holder.imgHomeworkStarEmpty5.setVisibility(View.VISIBLE);
		}
		
		if (data.get(position).Rating > 3) { 
			holder.imgHomeworkStarFill4.setVisibility(View.VISIBLE); 
			holder.imgHomeworkStarEmpty4.setVisibility(View.GONE);
		} else {
			holder.imgHomeworkStarFill4.setVisibility(View.GONE);
			holder.imgHomeworkStarEmpty4.setVisibility(View.VISIBLE);
		}	
		
		if (data.get(position).Rating > 2) { 
			holder.imgHomeworkStarFill3.setVisibility(View.VISIBLE); 
			holder.imgHomeworkStarEmpty3.setVisibility(View.GONE);
		} else {
			holder.imgHomeworkStarFill3.setVisibility(View.GONE);
			holder.imgHomeworkStarEmpty3.setVisibility(View.VISIBLE);
		}	
		
		if (data.get(position).Rating > 1) { 
			holder.imgHomeworkStarFill2.setVisibility(View.VISIBLE); 
			holder.imgHomeworkStarEmpty2.setVisibility(View.GONE);
		} else {
			holder.imgHomeworkStarFill2.setVisibility(View.GONE);
			holder.imgHomeworkStarEmpty2.setVisibility(View.VISIBLE);
		}	
		
		if (data.get(position).Rating > 0) { 
			holder.imgHomeworkStarFill1.setVisibility(View.VISIBLE); 
			holder.imgHomeworkStarEmpty1.setVisibility(View.GONE);
		} else {
			holder.imgHomeworkStarFill1.setVisibility(View.GONE);
			holder.imgHomeworkStarEmpty1.setVisibility(View.VISIBLE);
		}	
		// Not rated yet: show no stars at all
		if (data.get(position).Rating == 0) { 
			holder.imgHomeworkStarEmpty1.setVisibility(View.GONE);
			holder.imgHomeworkStarEmpty2.setVisibility(View.GONE);
			holder.imgHomeworkStarEmpty3.setVisibility(View.GONE);
			holder.imgHomeworkStarEmpty4.setVisibility(View.GONE);
			holder.imgHomeworkStarEmpty5.setVisibility(View.GONE);
		}
		
		// The leading image is a round TextDrawable whose text and colour are both obtained from
		// SubjectName through CU.
		holder.ivAssignmentImage.setImageDrawable(TextDrawable.builder().buildRound(
				CU.getInitial( data.get(position).SubjectName), 
				CU.getColor(  data.get(position).SubjectName)));
		
		return convertView;
	}
 
}
