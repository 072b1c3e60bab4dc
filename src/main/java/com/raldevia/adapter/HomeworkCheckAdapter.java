/*
 * Drives an editable list of students for marking homework. Each StudentHomeWorkAPI becomes a
 * list_item_homework_ckeck row with a roll number, a name, a completion checkbox and five tappable
 * stars. Taps write straight into the row's item: SetStar sets Rating and SetComplitionStatus sets
 * eComplitionStatus, and both also update that row's views at once. The edits therefore live in
 * the data list, not in the views. getView reads those fields back on every call, so a recycled
 * row always shows the current student's latest marks. addAll copies the given list into data and
 * calls notifyDataSetChanged.
 */
package com.raldevia.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldevia.model.StudentHomeWorkAPI;
import com.raldevia.utils.eNums;
import com.zimba.R;

import java.util.ArrayList;

public class HomeworkCheckAdapter extends BaseAdapter {

	/**
	 * Public, so code outside the adapter can read the ratings and completion states entered
	 * through the rows. The second constructor replaces it with the caller's list by reference.
	 */
	public ArrayList<StudentHomeWorkAPI> data = new ArrayList<StudentHomeWorkAPI>();
	private Activity mContext = null;
	private LayoutInflater inflater;
	private String TAG = "HomeworkCheckAdapter";
	private OnClickListernerItem mOnClickListernerItem;
	private StudentHomeWorkAPI element ;

	/**
	 * Used when the students arrive later through addAll.
	 */
	public HomeworkCheckAdapter(Activity activity, OnClickListernerItem mOnClickListernerItem) {
		inflater = (LayoutInflater) activity
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		mContext = activity;
		this.mOnClickListernerItem = mOnClickListernerItem;
	}

	/**
	 * The list must not be null, since its size is logged straight away; it is shared, not copied.
	 */
	public HomeworkCheckAdapter(Activity activity, ArrayList<StudentHomeWorkAPI> data) {
		inflater = (LayoutInflater) activity
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		this.data = data;
		this.mContext = activity;
		Log.e(TAG, "StudentHomeWorkAPI size" + data.size());
	}

	/**
	 * Caches a row's child views; it is attached to a new row with setTag and recovered from a
	 * recycled one with getTag.
	 */
	public class ViewHolder {

		public TextView tvstudentrollno;
		public TextView tvstudentname;
		public CheckBox chkHomeworkCheck;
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

	}

	public interface OnClickListernerItem {
		public void onclickDownloadListener(int id);
	}

	/**
	 * Replaces the adapter's items with the given list.
	 * 
	 * @param array
	 */
	public void addAll(final ArrayList<StudentHomeWorkAPI> array) {

		Log.e(TAG, "Add All Call");
		Log.e(TAG, "ArrayListSize==>" + array.size());
		try {
			// Copied first: the array may be the list that this adapter holds.
			ArrayList<StudentHomeWorkAPI> items = new ArrayList<StudentHomeWorkAPI>(array);
			this.data.clear();
			this.data.addAll(items);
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
	public StudentHomeWorkAPI getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the id.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Log.e(TAG, "StudentHomeWorkAPI getView" + data.size());
		ViewHolder holder;
		// Without a row to recycle, a fresh one is inflated without a parent and given a new
		// holder. Otherwise the stored holder is reused.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_item_homework_ckeck,
					null);
			holder = new ViewHolder();
			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();

		// The lookups run on every call, so the holder always refers to the views of the row being
		// returned.
		holder.tvstudentrollno = (TextView) convertView.findViewById(R.id.tvstudentrollno);
		holder.tvstudentname = (TextView) convertView.findViewById(R.id.tvstudentname);
		holder.chkHomeworkCheck =(CheckBox) convertView.findViewById(R.id.chkHomeworkCheck);

		holder.imgHomeworkStarFill1 = (ImageView) convertView
				.findViewById(R.id.imgHomeworkStarFill1);
		holder.imgHomeworkStarFill2 = (ImageView) convertView
				.findViewById(R.id.imgHomeworkStarFill2);
		holder.imgHomeworkStarFill3 = (ImageView) convertView
				.findViewById(R.id.imgHomeworkStarFill3);
		holder.imgHomeworkStarFill4 = (ImageView) convertView
				.findViewById(R.id.imgHomeworkStarFill4);
		holder.imgHomeworkStarFill5 = (ImageView) convertView
				.findViewById(R.id.imgHomeworkStarFill5);

		holder.imgHomeworkStarEmpty1 = (ImageView) convertView
				.findViewById(R.id.imgHomeworkStarEmpty1);
		holder.imgHomeworkStarEmpty2 = (ImageView) convertView
				.findViewById(R.id.imgHomeworkStarEmpty2);
		holder.imgHomeworkStarEmpty3 = (ImageView) convertView
				.findViewById(R.id.imgHomeworkStarEmpty3);
		holder.imgHomeworkStarEmpty4 = (ImageView) convertView
				.findViewById(R.id.imgHomeworkStarEmpty4);
		holder.imgHomeworkStarEmpty5 = (ImageView) convertView
				.findViewById(R.id.imgHomeworkStarEmpty5);
		
		
		element =data.get(position) ;
		
		// SetStar is passed the item's own Rating, so it writes the same value back and sets all
		// ten star icons, clearing whatever a recycled row showed before.
		SetStar(data.get(position).Rating,position  , holder);
		
		holder.tvstudentrollno.setText(data.get(position).RollNo+"");
		holder.tvstudentname.setText(data.get(position).StudentName);
		
		// The same write-back applies to the checkbox: the stored status is kept, and the box is
		// checked only for Completed.
		SetComplitionStatus(data.get(position).eComplitionStatus,position,holder);
		// A final copy lets the click listeners below capture the holder. Each call replaces every
		// listener on the row, so a recycled row's listeners always act on the current position.
		final ViewHolder holder1= holder ;
		// Tapping the roll number or name toggles the completion state
		holder.tvstudentrollno.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
            	// Tapping a text view does not change the checkbox, so its current state is
            	// inverted: checked becomes Pending and unchecked becomes Completed.
            	if( holder1.chkHomeworkCheck.isChecked())
            		SetComplitionStatus(
            				eNums.eCompletionStatus.Pending.toInt(),position  , holder1); 
        		else 
        			SetComplitionStatus(
        					eNums.eCompletionStatus.Completed.toInt(),position  , holder1);
            }
        });
		
		holder.tvstudentname.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
            	if( holder1.chkHomeworkCheck.isChecked())
            		SetComplitionStatus(
            				eNums.eCompletionStatus.Pending.toInt(),position  , holder1); 
        		else 
        			SetComplitionStatus(
        					eNums.eCompletionStatus.Completed.toInt(),position  , holder1);
            }
        });
		
		
		// A CheckBox toggles itself before its OnClickListener runs, so isChecked already gives
		// the new state and is mapped directly: checked becomes Completed and unchecked becomes
		// Pending.
		holder.chkHomeworkCheck.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
            	if( holder1.chkHomeworkCheck.isChecked())
            		SetComplitionStatus(
            				eNums.eCompletionStatus.Completed.toInt(),position  , holder1); 
        		else 
        			SetComplitionStatus(
        					eNums.eCompletionStatus.Pending.toInt(),position  , holder1);
            }
        });
		
		
		// The empty and filled stars at one index set the same value, so tapping star k always
		// gives a rating of k however it was shown. The lowest rating any tap sets is 1.
		holder.imgHomeworkStarEmpty5.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				SetStar(5  , position, holder1);
			}
		});

		holder.imgHomeworkStarEmpty4.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				SetStar( 4, position  , holder1);
			}
		});
 
		holder.imgHomeworkStarEmpty3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				SetStar( 3, position  , holder1);
			}
		});

		holder.imgHomeworkStarEmpty2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				SetStar( 2, position  , holder1);
			}
		});
		
		holder.imgHomeworkStarEmpty1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				SetStar( 1, position  , holder1);
			}
		});
		
		holder.imgHomeworkStarFill5.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				SetStar(5  , position  , holder1);
			}
		});

		holder.imgHomeworkStarFill4.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				SetStar( 4, position  , holder1);
			}
		});
 
		holder.imgHomeworkStarFill3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				SetStar( 3, position  , holder1);
			}
		});

		holder.imgHomeworkStarFill2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				SetStar( 2, position  , holder1);
			}
		});
		
		holder.imgHomeworkStarFill1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				SetStar( 1, position  , holder1);
			}
		});
		return convertView;
	}

	/**
	 * Stores the rating in the item first, then shows star k filled when rating >= k. For example,
	 * 2 fills stars 1 and 2 and leaves stars 3 to 5 empty. A rating of 0 ends with all five empty
	 * stars visible, and those carry the tap listeners.
	 */
	private void SetStar(int rating, int position ,ViewHolder holder) {
		data.get(position).Rating = rating;
        if(rating > 4){
			holder.imgHomeworkStarFill5.setVisibility(View.VISIBLE);
			holder.imgHomeworkStarEmpty5.setVisibility(View.GONE);
		} else {
			holder.imgHomeworkStarFill5.setVisibility(View.GONE);
			holder.imgHomeworkStarEmpty5.setVisibility(View.VISIBLE);
		}
		
		if(rating > 3){
			holder.imgHomeworkStarFill4.setVisibility(View.VISIBLE);
			holder.imgHomeworkStarEmpty4.setVisibility(View.GONE);
		} else {
			holder.imgHomeworkStarFill4.setVisibility(View.GONE);
			holder.imgHomeworkStarEmpty4.setVisibility(View.VISIBLE);
		}
		
		if(rating > 2){
			holder.imgHomeworkStarFill3.setVisibility(View.VISIBLE);
			holder.imgHomeworkStarEmpty3.setVisibility(View.GONE);
		} else {
			holder.imgHomeworkStarFill3.setVisibility(View.GONE);
			holder.imgHomeworkStarEmpty3.setVisibility(View.VISIBLE);
		}
		
		if(rating > 1){
			holder.imgHomeworkStarFill2.setVisibility(View.VISIBLE);
			holder.imgHomeworkStarEmpty2.setVisibility(View.GONE);
		} else {
			holder.imgHomeworkStarFill2.setVisibility(View.GONE);
			holder.imgHomeworkStarEmpty2.setVisibility(View.VISIBLE);
		}
		
		if(rating > 0){
			holder.imgHomeworkStarFill1.setVisibility(View.VISIBLE);
			holder.imgHomeworkStarEmpty1.setVisibility(View.GONE);
		} else {
			holder.imgHomeworkStarFill1.setVisibility(View.GONE);
			holder.imgHomeworkStarEmpty1.setVisibility(View.VISIBLE);
		}
		if(rating == 0){
			holder.imgHomeworkStarEmpty1.setVisibility(View.VISIBLE);
			holder.imgHomeworkStarEmpty2.setVisibility(View.VISIBLE);
			holder.imgHomeworkStarEmpty3.setVisibility(View.VISIBLE);
			holder.imgHomeworkStarEmpty4.setVisibility(View.VISIBLE);
			holder.imgHomeworkStarEmpty5.setVisibility(View.VISIBLE);
		}
		
	}
	
	/**
	 * Records the status in the item, then checks the box only for Completed; Pending or any other
	 * value leaves it unchecked. setChecked does not fire the OnClickListener, so this never loops
	 * back into the checkbox handler.
	 */
	private void SetComplitionStatus(int eComplitionStatus, int position ,ViewHolder holder) {
		data.get(position).eComplitionStatus = eComplitionStatus;
		if(eComplitionStatus == eNums.eCompletionStatus.Completed.toInt())
			holder.chkHomeworkCheck.setChecked(true);
		else 
			holder.chkHomeworkCheck.setChecked(false);
	}

}
