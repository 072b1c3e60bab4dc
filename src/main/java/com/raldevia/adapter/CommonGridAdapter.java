/*
 * Binds DetailAll items to grid cells showing a title, person, date and thumbnail, reusing each
 * cell's ViewHolder through its tag. News items show a two-line title and no person; other content
 * types show a one-line title and the person's name. addAll swaps the contents of the list passed
 * in and asks for a redraw.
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

import com.squareup.picasso.Picasso;
import com.raldevia.model.DetailAll;
import com.raldevia.utils.CU;
import com.raldevia.utils.eNums;
import com.zimba.R;

import java.util.ArrayList;

public class CommonGridAdapter  extends BaseAdapter 
{
	private ArrayList<DetailAll> data = new ArrayList<DetailAll>();
	private Activity mContext;
	private LayoutInflater inflater;
	private String TAG = "CommonGridAdapter";
	
	public CommonGridAdapter(Activity context,ArrayList<DetailAll> data) 
	{
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The caller's list is kept, so the clear and add in addAll change it for the caller as
		// well.
		this.data = data;
		this.mContext = context;
	}
	
	public void addAll(ArrayList<DetailAll> dataNew) 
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
	public DetailAll getItem(int position) {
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
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_item_common, null);
			holder = new ViewHolder();
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.ivCommonGridImage = (ImageView) convertView.findViewById(R.id.ivCommonGridImage);
		holder.tvTitleCommon = (TextView) convertView.findViewById(R.id.tvTitleCommon);
		holder.tvPersonCommon = (TextView) convertView.findViewById(R.id.tvPersonCommon);
		holder.tvDateCommon = (TextView) convertView.findViewById(R.id.tvDateCommon);
		
		holder.tvTitleCommon.setText(data.get(position).Title);
		
		// Max lines and visibility are set in both branches because a reused cell may come from
		// the other content type.
		if(data.get(position).ContentType==eNums.eContentType.News.toInt())
		{
			holder.tvTitleCommon.setMaxLines(2);
			holder.tvPersonCommon.setVisibility(View.GONE);
		}
		else
		{
			holder.tvTitleCommon.setMaxLines(1);
			holder.tvPersonCommon.setVisibility(View.VISIBLE);
			holder.tvPersonCommon.setText(data.get(position).PersonName);
		}
		
		
		holder.tvDateCommon.setText(data.get(position).DetailDateTimeStr);
		
		
		if(!CU.isNullOrEmpty(data.get(position).ImagePathThumb))
		{
			Picasso.with(mContext).load("http://"+data.get(position).ImagePathThumb).into(holder.ivCommonGridImage);
		}
		
		return convertView;
	}

	
	/**
	 * Held in the cell's tag; its views are still looked up again on each bind.
	 */
	public class ViewHolder {
		public TextView tvTitleCommon, tvPersonCommon, tvDateCommon;
		public ImageView ivCommonGridImage;
	}

	
}
