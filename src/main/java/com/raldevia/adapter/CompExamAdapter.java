/*
 * Binds CompetitiveExam results to list rows showing the exam name, time, a marks line and a round
 * letter badge. Rows are reused through a ViewHolder kept in the view tag, and addAll replaces the
 * list contents in place and requests a redraw.
 */
package com.raldevia.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.raldevia.model.CompetitiveExam;
import com.raldevia.utils.CU;
import com.zimba.R;

import java.util.ArrayList;

public class CompExamAdapter  extends BaseAdapter 
{
	private ArrayList<CompetitiveExam> data = new ArrayList<CompetitiveExam>();
	private Activity mContext;
	private LayoutInflater inflater;
	private String TAG = "CommonGridAdapter";
	
	public CompExamAdapter(Activity context,ArrayList<CompetitiveExam> data) 
	{
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Keeps the caller's list, which addAll then clears and refills.
		this.data = data;
		this.mContext = context;
	}
	
	public void addAll(ArrayList<CompetitiveExam> dataNew) 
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
	
	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public CompetitiveExam getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		ViewHolder holder;
		if (convertView == null) 
		{
			convertView = inflater.inflate(R.layout.list_item_exam, null);
			holder = new ViewHolder();
			convertView.setTag(holder);
		} 
		else 
		{
			holder = (ViewHolder) convertView.getTag();
		}
		holder.img_ExamGrid = (ImageView) convertView.findViewById(R.id.img_ExamGrid);
		holder.txt_ExamTitle = (TextView) convertView.findViewById(R.id.txt_ExamTitle);
		holder.txt_ExamDate = (TextView) convertView.findViewById(R.id.txt_ExamDate);
		holder.txt_ExamResult = (TextView) convertView.findViewById(R.id.txt_ExamResult);
		
		holder.txt_ExamTitle.setText(data.get(position).ExamName);
		holder.txt_ExamDate.setText(data.get(position).ExamTimeStr);
		// The result line shows marks obtained out of the total, followed by the percentage, e.g.
		// 45 out of 50 (90%), with each number as CU.FloatToString renders it.
		holder.txt_ExamResult.setText(CU.FloatToString(data.get(position).TotalObtainedMarks) + " out of "+ CU.FloatToString(data.get(position).ExamTotalMarks)+" (" + CU.FloatToString(data.get(position).ExamPercentage)+ "%)");
		// The badge text and colour are both derived from the exam name by CU.getInitial and
		// CU.getColor, and TextDrawable draws them as a round shape.
		holder.img_ExamGrid.setImageDrawable(TextDrawable.builder().buildRound(CU.getInitial(data.get(position).ExamName),CU.getColor(data.get(position).ExamName)));
		
		return convertView;
	}

	
	/**
	 * Stored in the row's tag so that a recycled row gets its holder back.
	 */
	public class ViewHolder {
		public TextView txt_ExamTitle, txt_ExamDate, txt_ExamResult;
		public ImageView img_ExamGrid;
	}

	
}
