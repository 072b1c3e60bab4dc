/*
 * Shows StudentNoticeBoardAPI items as timeline cards in a list. addAll replaces the whole list
 * and triggers a redraw. getView then fills a recycled row through its ViewHolder with the type
 * name, title, date, a round lettered icon and a thumbnail loaded by Picasso.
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
import com.raldevia.model.StudentNoticeBoardAPI;
import com.raldevia.utils.CU;
import com.zimba.R;

import java.util.ArrayList;

public class PersonalTimeLineAdapter extends BaseAdapter {


    private LayoutInflater inflater;
    private Activity mContext;
    /**
     * Starts empty and is changed only through addAll, so getCount is 0 until data arrives.
     */
    private ArrayList<StudentNoticeBoardAPI> data = new ArrayList<>();
    private String TAG = "PersonalTimeLineAdapter";

    private boolean isAchievementDescriptionExpand = false;

    public PersonalTimeLineAdapter(Activity context) {
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mContext = context;
    }

    /**
     * Clears before adding, so each call replaces rather than appends; a null argument fails at
     * the size log before the try block is reached.
     */
    public void addAll(ArrayList<StudentNoticeBoardAPI> alldata) {
        Log.e(TAG, "Add All Call");
        Log.e(TAG, "ArrayListSiz-" + alldata.size());
        try {
            data.clear();
            data.addAll(alldata);
        } catch (Exception e) {
            e.printStackTrace();
        }

        notifyDataSetChanged();
    }

    public int getCount() {
        return data.size();
    }

    public StudentNoticeBoardAPI getItem(int position) {
        return data.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Views are looked up only when a row is first inflated; recycled rows reuse the holder
        // stored in the tag.
        if (convertView == null) {
            convertView = inflater
                    .inflate(R.layout.list_item_personal_timeline, null);
            holder = new ViewHolder();
            holder.Cv = (CardView) convertView.findViewById(R.id.cv);
            holder.tvspeech = (TextView) convertView.findViewById(R.id.tv_speech);
            holder.tvTimelinePerson = (TextView) convertView.findViewById(R.id.tvTimelinePerson);
            holder.tvtitle = (TextView) convertView.findViewById(R.id.tv_title);
            holder.imgicon = (ImageView) convertView.findViewById(R.id.img_icon);
            holder.imgpm = (ImageView) convertView.findViewById(R.id.img_pm);
            holder.tvNewsDate = (TextView) convertView.findViewById(R.id.tv_news_date);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tvtitle.setText(data.get(position).NoticeTypeName);
        holder.tvspeech.setText(data.get(position).Title);
        holder.tvNewsDate.setText(data.get(position).DisplayDate);
        // The person line is hidden on every bind, so this row layout never shows it.
        holder.tvTimelinePerson.setVisibility(View.GONE);
        // Icon text and colour both come from CU applied to NoticeTypeName, so rows of the same
        // notice type get the same inputs.
        holder.imgicon.setImageDrawable(TextDrawable.builder().buildRound(CU.getInitial(data.get(position).NoticeTypeName), CU.getColor(data.get(position).NoticeTypeName)));
        // The no_image placeholder shows while the thumbnail loads, which also replaces a recycled
        // row's old picture right away.
        Picasso.with(mContext).load("http://"
                + data.get(position).ImagePathThumb).placeholder(R.drawable.no_image).into(holder.imgpm);
        return convertView;
    }


    /**
     * Caches a row's views in its tag so getView does not call findViewById again when the row is
     * recycled.
     */
    public class ViewHolder {
        CardView Cv;
        TextView tvspeech;
        TextView tvtitle;
        TextView tvNewsDate;
        ImageView imgicon;
        ImageView imgpm;
        TextView tvTimelinePerson;

    }
}
