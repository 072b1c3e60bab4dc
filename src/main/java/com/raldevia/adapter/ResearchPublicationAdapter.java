/*
 * Lists ResearchPublication entries with image, title, author and date, and a tap on the
 * description label shows or hides the HTML detail text below it. addAll replaces the rows, and
 * getView binds them through a ViewHolder. The show/hide state lives in one adapter-wide flag that
 * every row's click listener reads and flips.
 */
package com.raldevia.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.raldevia.model.ResearchPublication;
import com.zimba.R;

import java.util.ArrayList;

public class ResearchPublicationAdapter extends BaseAdapter {
    public class ViewHolder {
        public ImageView ivResearchImage;
        public TextView tvResearchTitle;
        public TextView tvResearchDesc;
        public TextView tvResearchDesDetail;
        public TextView tvResearchDate;
        public TextView tvResearchPresonName;
    }
    private LayoutInflater inflater;
    private Activity mContext;
    private ArrayList<ResearchPublication> data = new ArrayList<>();
    private String TAG = "ResearchPublicationAdapter";

    /**
     * One flag for all rows, not one per row, and getView never resets it.
     */
    private boolean isResearchDescriptionExpand = false;

    public ResearchPublicationAdapter(Activity context) {
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mContext = context;
    }

    /**
     * Replaces the current rows with the given list and redraws; a null list fails at the size
     * log.
     */
    public void addAll(ArrayList<ResearchPublication> alldata) {
        Log.e(TAG, "Add All Call");
        Log.e(TAG, "ArrayListSize==>" + alldata.size());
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

    public ResearchPublication getItem(int position) {
        return data.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = inflater
                    .inflate(R.layout.list_item_research_publication, null);
            holder = new ViewHolder();
            holder.ivResearchImage = (ImageView) convertView
                    .findViewById(R.id.iv_research_image);
            holder.tvResearchTitle = (TextView) convertView
                    .findViewById(R.id.txt_research_title);
            holder.tvResearchDesc = (TextView) convertView
                    .findViewById(R.id.txt_research_desc);
            holder.tvResearchDesDetail = (TextView) convertView
                    .findViewById(R.id.tv_research_desc_det);
            holder.tvResearchDate = (TextView) convertView
                    .findViewById(R.id.txt_research_date);
            holder.tvResearchPresonName = (TextView) convertView
                    .findViewById(R.id.txt_research_person);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Detail is hidden on every bind, so a recycled row starts collapsed whatever it showed
        // before.
        holder.tvResearchDesDetail.setVisibility(View.GONE);

        Picasso.with(mContext)
                .load("http://" + data.get(position).researchPublicationImagePath).into(holder.ivResearchImage);
        holder.tvResearchTitle.setText(data.get(position).researchTitle);
        holder.tvResearchPresonName.setText(data.get(position).researchPerson);
        holder.tvResearchDate.setText(data.get(position).researchDateStr);


        // A new listener is set on each bind so it captures this row's position and holder.
        // Because the flag is shared, the branch taken depends on the last tap on any row: open
        // row 1 (flag true), then tap row 3, and row 3 takes the hide branch, needing a second tap
        // to open.
        holder.tvResearchDesc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isResearchDescriptionExpand) {
                    holder.tvResearchDesc.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.add, 0);
                    holder.tvResearchDesDetail.setVisibility(View.GONE);
                    isResearchDescriptionExpand = false;
                } else {
                    holder.tvResearchDesc.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.delete, 0);
                    holder.tvResearchDesDetail.setVisibility(View.VISIBLE);
                    // Html.fromHtml turns the stored markup into styled text, and the conversion
                    // runs only when the detail is opened.
                    holder.tvResearchDesDetail.setText(
                            Html.fromHtml(data.get(position).researchDetail));
                    isResearchDescriptionExpand = true;
                }
            }
        });
        return convertView;
    }
}
