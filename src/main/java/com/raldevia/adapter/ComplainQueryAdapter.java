/*
 * Lists queries or complaints, each row showing a thumbnail, header, sender name, a class or
 * designation line and the query date. One constructor starts from an empty internal list and
 * stores a click listener; the other shares the caller's list and sets no listener. addAll refills
 * the list in place and triggers a redraw. getView fills a recycled or new row from the item at
 * that position, loading the thumbnail with Picasso or falling back to a round text badge.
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
import com.squareup.picasso.Picasso;
import com.raldevia.model.PersonQueryAPI;
import com.raldevia.utils.CU;
import com.zimba.R;

import java.util.ArrayList;

public class ComplainQueryAdapter extends BaseAdapter {

    private String TAG="ComplainQueryAdapter";
    /**
     * The listener constructor keeps this empty list, so on that path no rows appear until addAll
     * is called. The other constructor replaces it with the caller's list.
     */
    private ArrayList<PersonQueryAPI> data = new ArrayList<>();
    private LayoutInflater inflater;

    private Activity mContext;
    private OnClickListernerItem mOnClickListernerItem;

    public interface OnClickListernerItem{
        void onclickDownloadListener(int position);
    }

    public ComplainQueryAdapter(Activity context, OnClickListernerItem listernerItem) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mContext=context;
        mOnClickListernerItem=listernerItem;
    }

    public ComplainQueryAdapter(Activity context, ArrayList<PersonQueryAPI> data) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        this.data =data;
        mContext=context;
    }

    /**
     * Clears before copying, so passing the same list object the adapter already holds leaves it
     * empty.
     */
    public void addAll(ArrayList<PersonQueryAPI> newsEventModelsList) {
        Log.e(TAG, "Add All Call" );
        Log.e(TAG, "ArrayListSize==>"+newsEventModelsList.size() );
        try {
            data.clear();
            data.addAll(newsEventModelsList);

        }catch (Exception e){
            e.printStackTrace();
        }
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public PersonQueryAPI getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        final ViewHolder holder;
                /* create a new view of my layout and inflate it in the row */
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.list_item_staff_query, null);
            holder = new ViewHolder();

            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        holder.ivAssignmentImage = (ImageView) convertView.findViewById(R.id.iv_assignment_image);
        holder.tvAssignmentTitle = (TextView) convertView.findViewById(R.id.txt_assignment_title);
        holder.tvPerson = (TextView) convertView.findViewById(R.id.txt_assignment_person);
        holder.txtStudentClass = (TextView) convertView.findViewById(R.id.txt_student_class);
        holder.tvDate = (TextView) convertView.findViewById(R.id.txt_date);


        holder.tvAssignmentTitle.setText(data.get(position).QueryHeader);
        holder.tvPerson.setText(data.get(position).SenderName);
        // Staff senders show their designation. Others show standard and division joined by a
        // dash: StandardName 5 and DivisionName B give "5 - B".
        if(data.get(position).IsStaff){
            holder.txtStudentClass.setText(data.get(position).DesignationName);
        }else{
            holder.txtStudentClass.setText(data.get(position).StandardName+" - "+data.get(position).DivisionName);
        }
        holder.tvDate.setText(data.get(position).StrQueryDate);

        // An empty thumbnail path selects the letter badge, whose text and color are both derived
        // from the query header through CU.
        if(data.get(position).ImagePathThumb.isEmpty()){
            // A picture still loading for the row's earlier item must not replace the badge.
            Picasso.with(mContext).cancelRequest(holder.ivAssignmentImage);
            TextDrawable drawable = TextDrawable.builder()
                    .buildRound(CU.getInitial(data.get(position).QueryHeader), CU.getColor(data.get(position).QueryHeader));
            holder.ivAssignmentImage.setImageDrawable(drawable);
        }else{

            Picasso.with(mContext)
                    .load("http://"+data.get(position).ImagePathThumb)
                    .placeholder(R.drawable.no_image)
                    .into(holder.ivAssignmentImage);
        }


        return convertView;
    }

    /**
     * Holds the row's child views; it is attached as the row's tag so a recycled row gets the same
     * holder object back.
     */
    public class ViewHolder {
        public ImageView                    ivAssignmentImage;
        public TextView                     tvAssignmentTitle;
        public TextView                     tvPerson;
        public TextView                     txtStudentClass;
        public TextView                     tvDate;
    }
}
