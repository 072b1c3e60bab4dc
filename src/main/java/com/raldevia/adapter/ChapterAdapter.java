/*
 * Lists chapters with a checkbox each and keeps lstTopicHomeWorkAPI, the topics of the checked
 * chapters, in step with those boxes. After each change it hands the whole list to
 * HomeworkAddActivity.setTopicData. Binding a checked row adds its topics; a checkbox click adds
 * or removes that chapter's topics and then stores the new state in the chapter's IsCheck. The
 * optional lstTopicId decides which topic copies start checked, and getChapterIds reads the same
 * IsCheck flags to build its id list.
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

import com.raldevia.model.ChapterAPI;
import com.raldevia.model.TopicHomeWorkAPI;
import com.raldevia.ui.HomeworkAddActivity;
import com.raldevia.utils.CU;
import com.zimba.R;

import java.util.ArrayList;
import java.util.List;

public class ChapterAdapter  extends BaseAdapter 
{
	public ArrayList<ChapterAPI> data = new ArrayList<ChapterAPI>();
	/**
	 * Selected topics across all chapters, each a copy tagged with its chapter; lookups through
	 * indexOfTopic keep a single entry per TopicId.
	 */
	public ArrayList<TopicHomeWorkAPI> lstTopicHomeWorkAPI = new ArrayList<TopicHomeWorkAPI>();
	/**
	 * Topic ids to mark as checked. It is null with the shorter constructor, which leaves IsCheck
	 * on the copies untouched.
	 */
	private List<Integer> lstTopicId = null;
	private Activity mContext;
	private LayoutInflater inflater;
	private String TAG = "ChapterAdapter";
	HomeworkAddActivity objHomeworkAddActivity;
	
	public interface OnClickListernerItem 
	{
		void onclickDownloadListener(int position);
	}
	
	public ChapterAdapter(HomeworkAddActivity objHomeworkAddActivity,Activity context,ArrayList<ChapterAPI> data) 
	{
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The caller's list is kept, so the clear in addAll also empties it for the caller.
		this.data = data;
		this.objHomeworkAddActivity = objHomeworkAddActivity;
		this.mContext = context;
	}
	
	public ChapterAdapter(HomeworkAddActivity objHomeworkAddActivity,Activity context,ArrayList<ChapterAPI> data,List<Integer> lstTopicId) 
	{
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.data = data;
		this.objHomeworkAddActivity = objHomeworkAddActivity;
		this.mContext = context;
		this.lstTopicId = lstTopicId;
	}
	
	/**
	 * Swaps in the list without requesting a redraw.
	 */
	public void SetData(ArrayList<ChapterAPI> dataResult) {
		this.data = dataResult;
	}
	
	public void addAll(ArrayList<ChapterAPI> dataNew) 
	{
		Log.e(TAG, "Add All Call");
		Log.e(TAG, "ArrayListSize==>"+dataNew.size());
		try {
			data.clear();
			data.addAll(dataNew);
		} catch (Exception e) {
			e.printStackTrace();
		}
		notifyDataSetChanged();
	}
	
	
	
	
	/**
	 * Comma-joined ids of the checked chapters with a trailing comma, e.g. 3,7, for chapters 3 and
	 * 7; empty when none are checked.
	 */
	public String getChapterIds() 
	{
		String ChapterIds = "";
		for(int i=0; i<data.size();i++)
		{
			if(data.get(i).IsCheck)
				ChapterIds = ChapterIds + data.get(i).ChapterId + ",";
		}
		
		Log.e(TAG, "ChapterIds = " + ChapterIds);
		return ChapterIds;
	}
	
	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public ChapterAPI getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) 
	{
		Log.e(TAG, "ChapterAPI getView"+this.data.size());
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_item_chapter, null);
			holder = new ViewHolder();
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tvChapterNumber = (TextView) convertView.findViewById(R.id.tvChapterNumber);
		holder.tvChapterName = (TextView) convertView.findViewById(R.id.tvChapterName);
		holder.chkChapterCheck = (CheckBox) convertView.findViewById(R.id.chkHomeworkCheck);
		
		// The number gets a trailing dot, so 4 shows as 4.; the name is passed through
		// CU.stripHtml first.
		holder.tvChapterNumber.setText(this.data.get(position).ChapterNumber+".");
		holder.tvChapterName.setText(CU.stripHtml(this.data.get(position).ChapterName));
		holder.chkChapterCheck.setChecked(this.data.get(position).IsCheck);
		
		// Checked chapters append copies of their topics, tagged with chapter id and number, to
		// the shared lstTopicHomeWorkAPI, once: a topic already there is kept as it is.
		if(this.data.get(position).IsCheck)
		{
			for(int i=0; i<this.data.get(position).lstTopicHomeWorkAPI.size(); i++)
			{
				TopicHomeWorkAPI topicHomeWorkAPI = new TopicHomeWorkAPI();
				topicHomeWorkAPI.ChapterId = this.data.get(position).ChapterId;
				topicHomeWorkAPI.ChapterNumber = this.data.get(position).ChapterNumber;
				topicHomeWorkAPI.TopicId = this.data.get(position).lstTopicHomeWorkAPI.get(i).TopicId;
				topicHomeWorkAPI.SerialNo = this.data.get(position).lstTopicHomeWorkAPI.get(i).SerialNo;
				topicHomeWorkAPI.TopicName = this.data.get(position).lstTopicHomeWorkAPI.get(i).TopicName;
				
				if (lstTopicId != null)
				{
					// Linear search: a topic whose id is absent from lstTopicId is marked
					// unchecked.
					boolean IsCheck = false;
					for(int j=0; j<lstTopicId.size(); j++)
					{
						if(lstTopicId.get(j)==topicHomeWorkAPI.TopicId)
						{
							IsCheck=true;
							break;
						}
					}
					topicHomeWorkAPI.IsCheck=IsCheck;
				}
				if (indexOfTopic(topicHomeWorkAPI.TopicId) < 0)
					lstTopicHomeWorkAPI.add(topicHomeWorkAPI);
			}
			
			// Pushed on every bind of a checked row, even when nothing new was added.
			objHomeworkAddActivity.setTopicData(lstTopicHomeWorkAPI);
		}

		final ViewHolder holder1 = holder; 
		// A new listener is set on each bind, so a click on a reused row acts on the position it
		// now shows.
		holder1.chkChapterCheck.setOnClickListener(new View.OnClickListener() 
		{
		    public void onClick(View view) 
		    {
				Log.e(TAG, "lstTopicHomeWorkAPI size"+data.get(position).lstTopicHomeWorkAPI.size());
		    	
		    	// Runs for every topic of the chapter: a checked box adds the topics not yet
		    	// selected, an unchecked one drops those selected.
		    	for(int i=0; i<data.get(position).lstTopicHomeWorkAPI.size(); i++)
				{
					TopicHomeWorkAPI topicHomeWorkAPI = new TopicHomeWorkAPI();
					topicHomeWorkAPI.ChapterId = data.get(position).ChapterId;
					topicHomeWorkAPI.ChapterNumber = data.get(position).ChapterNumber;
					topicHomeWorkAPI.TopicId = data.get(position).lstTopicHomeWorkAPI.get(i).TopicId;
					topicHomeWorkAPI.SerialNo = data.get(position).lstTopicHomeWorkAPI.get(i).SerialNo;
					topicHomeWorkAPI.TopicName = data.get(position).lstTopicHomeWorkAPI.get(i).TopicName;
					
					Log.e(TAG, " i = " +i+" "+ lstTopicHomeWorkAPI.size());
					
					int j = indexOfTopic(topicHomeWorkAPI.TopicId);
					// Topics are removed only when present and added only when absent, so repeated
					// clicks do not duplicate a TopicId.
					if(j >= 0 && !holder1.chkChapterCheck.isChecked())
						lstTopicHomeWorkAPI.remove(j);
					
					if(j < 0 && holder1.chkChapterCheck.isChecked())
						lstTopicHomeWorkAPI.add(topicHomeWorkAPI);
					
					
				}
				
				objHomeworkAddActivity.setTopicData(lstTopicHomeWorkAPI);
				

				
				Log.e(TAG, "lstTopicHomeWorkAPI size  2"+data.get(position).lstTopicHomeWorkAPI.size());
				// Saved after the list update so that later binds and getChapterIds match the box.
				data.get(position).IsCheck = holder1.chkChapterCheck.isChecked();
				
		    }
		});
		
		return convertView;
	}

	
	/** Where the topic stands in the selected topics, or -1 when it is not selected. */
	private int indexOfTopic(int topicId) {
		for(int j=0; j<lstTopicHomeWorkAPI.size(); j++)
			if(lstTopicHomeWorkAPI.get(j).TopicId==topicId)
				return j;
		return -1;
	}
	
	/**
	 * Cached in the row's tag so that a reused row gets its holder back.
	 */
	public class ViewHolder {
		public TextView tvChapterNumber, tvChapterName;
		public CheckBox chkChapterCheck;
	}

	
}
