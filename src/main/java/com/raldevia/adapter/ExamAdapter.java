/*
 * Lists exam results, one row per exam, with subject and exam name, exam time, marks obtained
 * against total marks with a percentage, and a round letter badge. The constructor keeps the list
 * it is given. addAll later clears and refills that same list before asking the view to redraw.
 * The badge text and color for each row come from CU helpers applied to the subject name.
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
import com.raldevia.model.Exam;
import com.raldevia.utils.CU;
import com.zimba.R;

import java.util.ArrayList;

public class ExamAdapter extends BaseAdapter {

    private String TAG = "CommonGridAdapter";
    private LayoutInflater inflater;
    private Activity mContext;
    private ArrayList<Exam> data = new ArrayList<>();

    public ExamAdapter(final Activity context, ArrayList<Exam> data)
    {
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The caller's list itself is kept, not a copy, so addAll changes it for the caller too;
        // passing this same list to addAll clears it first and leaves it empty.
        this.data = data;
        this.mContext = context;
    }

    /**
     * Add All into the Array List
     *
     */
    public void addAll(ArrayList<Exam> data)
    {
        Log.e(TAG, "Add All Call");
        // A null argument throws NullPointerException here, before the try block.
        Log.e(TAG, "ArrayListSize==>" + data.size());
        try
        {
            this.data.clear();
            this.data.addAll(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount()
    {
        return data.size();
    }

    @Override
    public Exam getItem(int i)
    {
        return data.get(i);
    }

    @Override
    public long getItemId(int i)
    {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup)
    {
        ViewHolder holder;
        if (convertView == null)
        {
            convertView = this.inflater.inflate(R.layout.list_item_exam, null);
            holder = new ViewHolder();
            // The holder is tagged before its fields are set; they are filled below on every call.
            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder) convertView.getTag();
        }
        // These lookups run for new and recycled rows alike, so every holder field is set before
        // it is used.
        holder.img_ExamGrid = (ImageView) convertView.findViewById(R.id.img_ExamGrid);
        holder.txt_ExamTitle = (TextView) convertView.findViewById(R.id.txt_ExamTitle);
        holder.txt_ExamDate = (TextView) convertView.findViewById(R.id.txt_ExamDate);
        holder.txt_ExamResult = (TextView) convertView.findViewById(R.id.txt_ExamResult);


        holder.txt_ExamTitle.setText(data.get(position).SubjectName+" - "+data.get(position).ExamName);
        holder.txt_ExamDate.setText(data.get(position).ExamTimeStr);

        // Builds text such as "42 out of 50 (84%)", with each number formatted by
        // CU.FloatToString.
        holder.txt_ExamResult.setText(CU.FloatToString(data.get(position).TotalObtainedMarks)
                +" out of "
                +CU.FloatToString(data.get(position).ExamTotalMarks)
                +" ("+CU.FloatToString(data.get(position).ExamPercentage)+"%)");

        // The badge's initial and color are both derived from the subject name by CU.
        TextDrawable drawable2 = TextDrawable.builder().buildRound(CU.getInitial(data.get(position).SubjectName), CU.getColor(data.get(position).SubjectName));
        holder.img_ExamGrid.setImageDrawable(drawable2);
        return convertView;
    }

    /**
     * Class ViewHolder
     */
    public class ViewHolder {
        public ImageView img_ExamGrid;
        public TextView txt_ExamTitle, txt_ExamDate, txt_ExamResult;
    }
}
