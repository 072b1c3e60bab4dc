/*
 * Binds a list of TimelineAPI entries to rows of list_item_timeline, picking a layout for each
 * entry by comparing its TimeLineTypeId with the int form of the GalleryAlbum, News and Assignment
 * values of eNums.eTimelineType. getView inflates a row once, caches its child views in a
 * ViewHolder tag, and then on every bind sets the date and a round letter icon built from
 * CU.getInitial and CU.getColor. Gallery entries fill up to four Picasso thumbnail slots, while
 * news and assignment entries show title text and an optional image. Click listeners set during
 * each bind open TimeLinegalleryDetailActitvity at a photo index, or DetailAllActivity for the
 * whole entry.
 */
package com.raldevia.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.squareup.picasso.Picasso;
import com.raldevia.model.TimelineAPI;
import com.raldevia.ui.DetailAllActivity;
import com.raldevia.ui.TimeLinegalleryDetailActitvity;
import com.raldevia.utils.CU;
import com.raldevia.utils.eNums;
import com.zimba.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class TimelineAdapter extends BaseAdapter {
	
	private String TAG = "TimelineAdapter";
	
	 private ProgressDialog pDialog;
	  Context context;
	    ArrayList<TimelineAPI> lstTimeline = new ArrayList<TimelineAPI>();
	 
	

	    /**
	     * Caches a row's child views so findViewById runs only when the row is first inflated;
	     * imgtest1 to imgtest4 are the four gallery thumbnail slots, addressed by index 0 to 3 in
	     * the click handlers.
	     */
	    class ViewHolder {
			TextView tvtitle;
			CardView Cv;
			LinearLayout layNews;
			TextView tvspeech;
			ImageView imgicon;
			ImageView imgpm;
			LinearLayout llGallery;
			TextView tvTimelinePerson;
			ImageView imgtest1;
			ImageView imgtest2;
			ImageView imgtest3;
			ImageView imgtest4;

			public TextView tvNewsDate;

		}
	  public static final int progress_bar_type = 0;

		public TimelineAdapter(Context context,
							   ArrayList<TimelineAPI> lstTimeline) {
			this.context =  context;
			// The caller's list is kept by reference, so its size and order define the rows, and
			// later changes to it show once the adapter is told the data changed.
			this.lstTimeline = lstTimeline;
		}

		@Override
		public int getCount() {
			
			return lstTimeline.size();
		}

		@Override
		public Object getItem(int position) {
			
			return lstTimeline.get(position);
		}

		@Override
		public long getItemId(int position) {
			
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
				
			// A null convertView means no row is free for reuse, so the layout is inflated with
			// attachToRoot false, because the list adds the row itself, and the holder is stored
			// as the view's tag; otherwise the tag from that earlier inflation is read back.
			if (convertView == null) {
				holder = new ViewHolder();
				LayoutInflater inflater = LayoutInflater.from(context);
				convertView = inflater.inflate(R.layout.list_item_timeline, parent, false);
				holder.tvtitle = (TextView)convertView.findViewById(R.id.tv_title);
				holder.Cv = (CardView)convertView.findViewById(R.id.cv);
				holder.layNews = (LinearLayout)convertView.findViewById(R.id.lay_news);
				holder.llGallery = (LinearLayout)convertView.findViewById(R.id.ll_gallery);
				holder.tvspeech = (TextView)convertView.findViewById(R.id.tv_speech);
				holder.tvTimelinePerson = (TextView)convertView.findViewById(R.id.tvTimelinePerson);
				holder.imgicon = (ImageView)convertView.findViewById(R.id.img_icon);
				holder.imgpm = (ImageView)convertView.findViewById(R.id.img_pm);
				holder.tvNewsDate = (TextView)convertView.findViewById(R.id.tv_news_date);
				
				holder.imgtest1 = (ImageView)convertView.findViewById(R.id.img_test1);
				holder.imgtest2 = (ImageView)convertView.findViewById(R.id.img_test2);
				holder.imgtest3 = (ImageView)convertView.findViewById(R.id.img_test3);
				holder.imgtest4 = (ImageView)convertView.findViewById(R.id.img_test4);
				
				convertView.setTag(holder);
			}
			else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			// Testdate hands its argument back unchanged, so the date appears exactly as the
			// entry's dateString holds it.
			String dateString = Testdate(lstTimeline.get(position).dateString);
			holder.tvNewsDate.setText(dateString);
			// An entry whose type id matches none of the three branches gets no new title, icon or
			// visibility settings, so its row keeps whatever the reused view last showed.
			if(lstTimeline.get(position).TimeLineTypeId == eNums.eTimelineType.GalleryAlbum.toInt())
			{
				holder.tvtitle.setText(lstTimeline.get(position).Title);
				holder.imgicon.setImageDrawable(TextDrawable.builder()
						.buildRound(CU.getInitial(eNums.eTimelineType.GalleryAlbum.toString()), CU.getColor(eNums.eTimelineType.GalleryAlbum.toString())));
				holder.llGallery.setVisibility(View.VISIBLE);
				// All four slots are hidden first so that a recycled row never keeps slots visible
				// from an entry with more photos; the branches below then show only the slots they
				// need.
				holder.imgtest1.setVisibility(View.GONE);
				holder.imgtest2.setVisibility(View.GONE);
				holder.imgtest3.setVisibility(View.GONE);
				holder.imgtest4.setVisibility(View.GONE);
				holder.layNews.setVisibility(View.GONE);
				
				// A null or empty photo list goes to the else branch, which shows all four slots
				// with the transparent placeholder.
				if(lstTimeline.get(position).lstGalleryPhotoAPI!=null && lstTimeline.get(position).lstGalleryPhotoAPI.size()>0){
					
					if(lstTimeline.get(position).lstGalleryPhotoAPI.size()==1){
						Log.e(TAG,"http://" +lstTimeline.get(position).lstGalleryPhotoAPI.get(0).galleryPhotoImagePathThumb);
						holder.imgtest1.setVisibility(View.VISIBLE);
						holder.imgtest2.setVisibility(View.VISIBLE);
						Picasso.with(context).load("http://" +lstTimeline.get(position).lstGalleryPhotoAPI.get(0).galleryPhotoImagePathThumb).placeholder(R.drawable.no_image_trasparent).into(holder.imgtest1);
					}else if(lstTimeline.get(position).lstGalleryPhotoAPI.size()==2){
						Log.e(TAG,"http://" +lstTimeline.get(position).lstGalleryPhotoAPI.get(0).galleryPhotoImagePathThumb);
						holder.imgtest1.setVisibility(View.VISIBLE);
						holder.imgtest2.setVisibility(View.VISIBLE);
						Picasso.with(context).load("http://" +lstTimeline.get(position).lstGalleryPhotoAPI.get(0).galleryPhotoImagePathThumb).placeholder(R.drawable.no_image_trasparent).into(holder.imgtest1);
						Log.e(TAG,"http://" +lstTimeline.get(position).lstGalleryPhotoAPI.get(0).galleryPhotoImagePathThumb);
						Picasso.with(context).load("http://" +lstTimeline.get(position).lstGalleryPhotoAPI.get(1).galleryPhotoImagePathThumb).placeholder(R.drawable.no_image_trasparent).into(holder.imgtest2);
					}else if(lstTimeline.get(position).lstGalleryPhotoAPI.size()==3){
						Log.e(TAG,"http://" +lstTimeline.get(position).lstGalleryPhotoAPI.get(0).galleryPhotoImagePathThumb);
						holder.imgtest1.setVisibility(View.VISIBLE);
						holder.imgtest2.setVisibility(View.VISIBLE);
						holder.imgtest3.setVisibility(View.VISIBLE);
						holder.imgtest4.setVisibility(View.VISIBLE);
						Picasso.with(context).load("http://" +lstTimeline.get(position).lstGalleryPhotoAPI.get(0).galleryPhotoImagePathThumb).placeholder(R.drawable.no_image_trasparent).into(holder.imgtest1);
						Log.e(TAG,"http://" +lstTimeline.get(position).lstGalleryPhotoAPI.get(0).galleryPhotoImagePathThumb);
						Picasso.with(context).load("http://" +lstTimeline.get(position).lstGalleryPhotoAPI.get(1).galleryPhotoImagePathThumb).placeholder(R.drawable.no_image_trasparent).into(holder.imgtest2);
						Log.e(TAG,"http://" +lstTimeline.get(position).lstGalleryPhotoAPI.get(0).galleryPhotoImagePathThumb);
						Log.e(TAG,"http://" +lstTimeline.get(position).lstGalleryPhotoAPI.get(0).galleryPhotoImagePathThumb);
						Picasso.with(context).load("http://" +lstTimeline.get(position).lstGalleryPhotoAPI.get(2).galleryPhotoImagePathThumb).placeholder(R.drawable.no_image_trasparent).into(holder.imgtest3);
					}else if(lstTimeline.get(position).lstGalleryPhotoAPI.size()==4){
						holder.imgtest1.setVisibility(View.VISIBLE);
						holder.imgtest2.setVisibility(View.VISIBLE);
						holder.imgtest3.setVisibility(View.VISIBLE);
						holder.imgtest4.setVisibility(View.VISIBLE);
						Picasso.with(context).load("http://" +lstTimeline.get(position).lstGalleryPhotoAPI.get(0).galleryPhotoImagePathThumb).placeholder(R.drawable.no_image_trasparent).into(holder.imgtest1);
						Picasso.with(context).load("http://" +lstTimeline.get(position).lstGalleryPhotoAPI.get(1).galleryPhotoImagePathThumb).placeholder(R.drawable.no_image_trasparent).into(holder.imgtest2);
						Picasso.with(context).load("http://" +lstTimeline.get(position).lstGalleryPhotoAPI.get(2).galleryPhotoImagePathThumb).placeholder(R.drawable.no_image_trasparent).into(holder.imgtest3);
						Picasso.with(context).load("http://" +lstTimeline.get(position).lstGalleryPhotoAPI.get(3).galleryPhotoImagePathThumb).placeholder(R.drawable.no_image_trasparent).into(holder.imgtest4);
					}else{
						holder.imgtest1.setVisibility(View.VISIBLE);
						holder.imgtest2.setVisibility(View.VISIBLE);
						holder.imgtest3.setVisibility(View.VISIBLE);
						holder.imgtest4.setVisibility(View.VISIBLE);
						Picasso.with(context).load("http://" +lstTimeline.get(position).lstGalleryPhotoAPI.get(0).galleryPhotoImagePathThumb).placeholder(R.drawable.no_image_trasparent).into(holder.imgtest1);
						Picasso.with(context).load("http://" +lstTimeline.get(position).lstGalleryPhotoAPI.get(1).galleryPhotoImagePathThumb).placeholder(R.drawable.no_image_trasparent).into(holder.imgtest2);
						Picasso.with(context).load("http://" +lstTimeline.get(position).lstGalleryPhotoAPI.get(2).galleryPhotoImagePathThumb).placeholder(R.drawable.no_image_trasparent).into(holder.imgtest3);
						Picasso.with(context).load("http://" +lstTimeline.get(position).lstGalleryPhotoAPI.get(3).galleryPhotoImagePathThumb).placeholder(R.drawable.no_image_trasparent).into(holder.imgtest4);
					}

					// Runs after the loads to reset slots beyond the photo count, which may still
					// hold a bitmap from the row's previous entry; for example, a count of 2
					// leaves slots 1 and 2 to Picasso and sets slots 3 and 4 to the placeholder.
					SetimageVisible(lstTimeline.get(position).lstGalleryPhotoAPI.size(),holder);
				}
				else
				{
					holder.imgtest1.setVisibility(View.VISIBLE);
					holder.imgtest2.setVisibility(View.VISIBLE);
					holder.imgtest3.setVisibility(View.VISIBLE);
					holder.imgtest4.setVisibility(View.VISIBLE);
					holder.imgtest1.setImageResource(R.drawable.no_image_trasparent);
					holder.imgtest2.setImageResource(R.drawable.no_image_trasparent);
					holder.imgtest3.setImageResource(R.drawable.no_image_trasparent);
					holder.imgtest4.setImageResource(R.drawable.no_image_trasparent);
				}
			}
			else if(lstTimeline.get(position).TimeLineTypeId == eNums.eTimelineType.News.toInt()){
				Log.e("New-------------> ", ""+lstTimeline.get(position).TimeLineTypeId);
				holder.imgicon.setImageDrawable(TextDrawable.builder()
						.buildRound(CU.getInitial(eNums.eTimelineType.News.toString()),CU.getColor(eNums.eTimelineType.News.toString())));
				holder.tvtitle.setText(eNums.eTimelineType.News.toString());
				holder.layNews.setVisibility(View.VISIBLE);
				holder.llGallery.setVisibility(View.GONE);
				
				holder.tvspeech.setText(Html.fromHtml(lstTimeline.get(position).Title));
				// Cleared on every bind so that a recycled row drops text from an earlier entry.
				holder.tvTimelinePerson.setText("");
				// Visibility here is decided by timeLineImagePath, while the image actually loaded
				// comes from timeLineImagePathThumb.
				if(CU.isNullOrEmpty(lstTimeline.get(position).timeLineImagePath)){
					holder.imgpm.setVisibility(View.GONE);
				}else{
					holder.imgpm.setVisibility(View.VISIBLE);
					Picasso.with(context).load("http://"+lstTimeline.get(position).timeLineImagePathThumb).placeholder(R.drawable.no_image).into(holder.imgpm);
				}
				
			}else if(lstTimeline.get(position).TimeLineTypeId == eNums.eTimelineType.Assignment.toInt()){
				holder.imgicon.setImageDrawable(TextDrawable.builder()
						.buildRound(CU.getInitial(eNums.eTimelineType.Assignment.toString()),CU.getColor(eNums.eTimelineType.Assignment.toString())));
				holder.tvtitle.setText(eNums.eTimelineType.Assignment.toString());
				holder.layNews.setVisibility(View.VISIBLE);
				holder.llGallery.setVisibility(View.GONE);
				
				holder.tvspeech.setText(lstTimeline.get(position).Title);
				holder.tvTimelinePerson.setText("");
				if(CU.isNullOrEmpty(lstTimeline.get(position).timeLineImagePathThumb)){
					holder.imgpm.setVisibility(View.GONE);
				}else{
					holder.imgpm.setVisibility(View.VISIBLE);
					Picasso.with(context).load("http://"+lstTimeline.get(position).timeLineImagePathThumb).placeholder(R.drawable.no_image).into(holder.imgpm);
				}
			}
			
			// Listeners are set again on every bind, replacing those from the row's earlier
			// position, so each one captures the current position; the fixed index 0 to 3 matches
			// the slot, and the entry's whole photo list is sent as data.
			holder.imgtest1.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent i = new Intent(context, TimeLinegalleryDetailActitvity.class );
					i.putExtra("position", 0 );
					i.putExtra("data", lstTimeline.get(position).lstGalleryPhotoAPI);
					context.startActivity(i);
				}
			});
			
			holder.imgtest2.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent i = new Intent(context, TimeLinegalleryDetailActitvity.class );
					i.putExtra("position", 1 );
					i.putExtra("data", lstTimeline.get(position).lstGalleryPhotoAPI);
					context.startActivity(i);
				}
			});
			
			
			holder.imgtest3.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent i = new Intent(context, TimeLinegalleryDetailActitvity.class );
					i.putExtra("position", 2 );
					i.putExtra("data", lstTimeline.get(position).lstGalleryPhotoAPI);
					context.startActivity(i);
				}
			});
			
			holder.imgtest4.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent i = new Intent(context, TimeLinegalleryDetailActitvity.class );
					i.putExtra("position", 3 );
					i.putExtra("data", lstTimeline.get(position).lstGalleryPhotoAPI);
					context.startActivity(i);
				}
			});
			
			// Tapping the card opens DetailAllActivity for the whole entry: the TimelineAPI object
			// itself, its CU.TimelineAPIToDetail conversion, a fixed value string, and the
			// DownloadSection content type as a decimal string.
			holder.Cv.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context,DetailAllActivity.class);
					intent.putExtra("value", "Download");
					intent.putExtra("photoArrayList", lstTimeline.get(position));
					intent.putExtra("detailObject",CU.TimelineAPIToDetail(lstTimeline.get(position)));
					intent.putExtra("ContentType", Integer.toString(eNums.eContentType.DownloadSection.toInt()));
					context.startActivity(intent);
				}
			});
			
			return convertView;
		}

		// Shows the transparent placeholder on the gallery slots beyond the photo count
		private void SetimageVisible(int count,
				ViewHolder holder) {
			// The checks are separate ifs, not else-ifs, so a count of 1 resets slots 2, 3 and 4,
			// while a count of 4 or more changes nothing.
			if(count < 1){
				holder.imgtest1.setImageResource(R.drawable.no_image_trasparent);
			}
			if(count < 2){
				holder.imgtest2.setImageResource(R.drawable.no_image_trasparent);
			}
			if(count < 3){
				holder.imgtest3.setImageResource(R.drawable.no_image_trasparent);
			}
			if(count < 4){
				holder.imgtest4.setImageResource(R.drawable.no_image_trasparent);
			}
		}
		
		
		
		/**
		 * The parse runs on a fixed literal and its result is only printed to standard output; a
		 * ParseException is printed and swallowed, and the argument comes back unchanged in every
		 * case.
		 */
		public String Testdate(String dateString)
		{
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");


			Date date = null;
			try {
				date = formatter.parse("2011-11-19T00:00:00.000-05:00".trim());
				System.out.println(date);
			} catch (ParseException e) {
				e.printStackTrace();
			}

			return dateString;

		}
}
