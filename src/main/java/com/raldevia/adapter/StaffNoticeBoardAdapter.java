/*
 * Feeds notice board entries into a list view, one card per notice showing its type, title,
 * display date, a round letter badge and a thumbnail image. addAll replaces the held rows and
 * triggers a redraw, after which getView binds each row from the list. Rows reuse the personal
 * timeline item layout, with its person label hidden.
 */
package com.raldevia.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.squareup.picasso.Picasso;
import com.raldevia.model.StaffNoticeBoardAPI;
import com.raldevia.utils.CU;
import com.zimba.R;

import java.util.ArrayList;

public class StaffNoticeBoardAdapter extends BaseAdapter {
	private ArrayList<StaffNoticeBoardAPI> data = new ArrayList<StaffNoticeBoardAPI>();
	private LayoutInflater inflater;
	private boolean isAchievementDescriptionExpand = false;
	private String TAG="PersonalTimeLineAdapter";
	private Activity mContext;
	public StaffNoticeBoardAdapter(Activity context) {
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.mContext=context;
	}
	/**
	 * Copies the incoming rows into the adapter's own list after clearing it, so later changes to
	 * the caller's list do not show until addAll runs again.
	 */
	public void addAll(ArrayList<StaffNoticeBoardAPI> data){
		Log.e(TAG,"Add All Call");
		Log.e(TAG,"ArrayListSiz-"+data.size());
		try{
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
	public StaffNoticeBoardAPI getItem(int position) {
		return data.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// View lookups happen only when a new row is inflated; recycled rows get their holder back
		// from the view tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_item_personal_timeline, null);
			holder = new ViewHolder();
			holder.Cv =(CardView)convertView.findViewById(R.id.cv);
			holder.tvspeech =(TextView)convertView.findViewById(R.id.tv_speech);
			holder.tvTimelinePerson=(TextView)convertView.findViewById(R.id.tvTimelinePerson);
			holder.tvtitle=(TextView)convertView.findViewById(R.id.tv_title);
			holder.imgicon =(ImageView)convertView.findViewById(R.id.img_icon);
			holder.imgpm=(ImageView)convertView.findViewById(R.id.img_pm);
			holder.tvNewsDate=(TextView)convertView.findViewById(R.id.tv_news_date);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}

		holder.tvtitle.setText(data.get(position).NoticeTypeName);
		holder.tvspeech.setText(data.get(position).Title);
		holder.tvNewsDate.setText(data.get(position).DisplayDate);
		// Hidden on every bind, because the reused timeline layout has a person line that notices
		// do not fill.
		holder.tvTimelinePerson.setVisibility(View.GONE);

		// Both the badge letter and its color come from CU applied to the notice type name.
		TextDrawable drawable = TextDrawable.builder()
				.buildRound(CU.getInitial(data.get(position).NoticeTypeName), CU.getColor(data.get(position).NoticeTypeName));
		holder.imgicon.setImageDrawable(drawable);

		Picasso.with(mContext)
		.load("http://"+data.get(position).ImagePathThumb)
		.placeholder(R.drawable.no_image)
		.into(holder.imgpm);

		return convertView;
	}

	public  class ViewHolder{ 
		CardView Cv;
		TextView tvspeech;
		TextView tvtitle;
		TextView tvTimelinePerson;
		ImageView imgpm;
		ImageView imgicon;
		TextView tvNewsDate;
	}
}
