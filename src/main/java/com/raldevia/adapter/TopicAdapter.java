/*
 * Shows TopicHomeWorkAPI entries as checkable rows of list_item_chapter and keeps each checkbox's
 * state in the entry's IsCheck field, so getTopicIds can later collect the checked ids. Rows come
 * either from the list given to the second constructor or through addAll, which swaps the contents
 * and asks the list to redraw.
 */
package com.raldevia.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.raldevia.model.TopicHomeWorkAPI;
import com.raldevia.utils.CU;
import com.zimba.R;

import java.util.ArrayList;

public class TopicAdapter extends BaseAdapter {
	

	  public ArrayList<TopicHomeWorkAPI> data = new ArrayList<TopicHomeWorkAPI>();
	  private Activity mContext;
	  private String TAG = "TopicAdapter";
	  private LayoutInflater inflater;
	  private TopicHomeWorkAPI element;
	  private OnClickListernerItem mOnClickListernerItem;
		
	/**
	 * Leaves data as the empty list from its initializer, so rows appear only after addAll.
	 */
	public TopicAdapter(Activity context,OnClickListernerItem mOnClickListernerItem) {
		
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.mContext = context;
		
		this.mOnClickListernerItem = mOnClickListernerItem;
		
	}

	/**
	 * Keeps the caller's list itself, so a later addAll clears and refills that same list.
	 */
	public TopicAdapter(Activity context, ArrayList<TopicHomeWorkAPI> data) {

		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.data = data;
		this.mContext = context;
		Log.e(TAG, "ChapterAPI size" + data.size());
	}
	
	/**
	 * Replaces the current topics with the given list
	 * 
	 */

	public void addAll(ArrayList<TopicHomeWorkAPI> lst) {
		Log.e(TAG, "Add All Call");
		Log.e(TAG, "ArrayListSize==>" + lst.size());

		try {
			// Because clearing comes first, passing the adapter's own data list leaves it empty.
			data.clear();

			data.addAll(lst);

		} catch (Exception e) {
			e.printStackTrace();
		}
		notifyDataSetChanged();
	}
	
	
	/**
	 * Returns the ids of the checked topics, each followed by a comma
	 * 
	 */
	
	public String getTopicIds() {
		Log.e(TAG, "Add All getChapterIds");
		
		String topicIds = "";
		 
		// Checked ids are joined in list order, for example checked ids 5 and 9 give "5,9,"; with
		// none checked, nothing is appended.
		for(int i = 0; i< data.size(); i++)
		{
			
			if(data.get(i).IsCheck)
			{
				topicIds += (data.get(i).TopicId + ",");
			}
		}
		Log.e(TAG, "TopicIds = "+ topicIds);
		
		return topicIds;
	}

	
	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public TopicHomeWorkAPI getItem(int arg0) {
		return data.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}
	

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		Log.e(TAG, "ChapterAPI getView" + data.size());
		ViewHolder holder = null;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_item_chapter, null);

			holder = new ViewHolder();
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		holder.tvTopicNumber = (TextView)  convertView.findViewById(R.id.tvChapterNumber);
		holder.tvTopicName = (TextView)   convertView.findViewById(R.id.tvChapterName);
		holder.chkTopicCheck = (CheckBox) convertView.findViewById(R.id.chkHomeworkCheck);
		
		element = data.get(position);
		
		// The label is the chapter number and serial number, each followed by a dot; for example,
		// 2 and 3 give "2.3.".
		holder.tvTopicNumber.setText(data.get(position).ChapterNumber + "."+data.get(position).SerialNo+".");
		holder.tvTopicName.setText(CU.stripHtml(data.get(position).TopicName));
		// Restores the stored state, so a reused row's checkbox doesn't keep the previous entry's
		// tick.
		holder.chkTopicCheck.setChecked(data.get(position).IsCheck);
		
		// holder is assigned more than once above, so the anonymous listener needs this final copy
		// to reach the checkbox.
		final ViewHolder holder2 = holder; 
		holder.chkTopicCheck.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A click listener runs after the box has toggled, so isChecked gives the new
				// state, which is saved into the entry at this row's position.
				data.get(position).IsCheck = holder2.chkTopicCheck.isChecked();
			}
		});

		
		
		return convertView;
	}
	
	public class ViewHolder
	{
		public TextView tvTopicNumber;
		public TextView tvTopicName;
		public CheckBox chkTopicCheck;
	}
	
	
	/**
	 * interface for select click listerner
	 * 
	 */

	public interface  OnClickListernerItem {

		void onclickDownloadListener(int id);
		
	}


}
