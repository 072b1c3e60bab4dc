/*
 * Lists students, each row showing the full name, roll number, father's mobile number and a photo.
 * A student with an empty PhotoPath gets a round letter icon built from the first name; otherwise
 * Picasso loads the photo over http. Getdata hands back the same list passed to the constructor.
 */
package com.raldevia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.squareup.picasso.Picasso;
import com.raldevia.model.ViewStudentAPI;
import com.raldevia.utils.CU;
import com.zimba.R;

import java.util.ArrayList;

public class StudentViewAdapter extends BaseAdapter {

    private String TAG = "StudentViewAdapter";

    private Context mContext;
    checkVisible chVisi;
    private LayoutInflater infalter;
    ArrayList<ViewStudentAPI> data = new ArrayList<>();

    public StudentViewAdapter(Context _mContext, ArrayList<ViewStudentAPI> _Data) {
        infalter = (LayoutInflater) _mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        data = _Data;
        mContext = _mContext;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    public void setOnClick(checkVisible cv) {
        chVisi = cv;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // convertView is ignored: each call inflates a fresh row, so nothing from an earlier row
        // carries over, at the cost of one inflate per row.
        convertView = infalter.inflate(R.layout.list_item_student_view, null);
        ViewHolder holder = new ViewHolder();

        holder.Name = (TextView) convertView.findViewById(R.id.txt_student_Name);
        holder.RollNo = (TextView) convertView.findViewById(R.id.txt_student_RollNo);
        holder.Mobile = (TextView) convertView.findViewById(R.id.txt_student_mobile);
        holder.ivStudent = (ImageView) convertView.findViewById(R.id.iv_student_image);

        holder.Name.setText(data.get(position).FirstName + " " + data.get(position).LastName);
        holder.RollNo.setText("Roll No: " + data.get(position).RollNo);
        holder.Mobile.setText("Father Mo: " + data.get(position).FatherMobile);

        // PhotoPath must be non-null here, since isEmpty is called on it.
        if (data.get(position).PhotoPath.isEmpty()) {
            // The letter and colour both come from CU, keyed by FirstName.
            TextDrawable drawable = TextDrawable.builder().buildRound(CU.getInitial(data.get(position).FirstName),
                    CU.getColor(data.get(position).FirstName));
            holder.ivStudent.setImageDrawable(drawable);
        } else {
            Picasso.with(mContext)
                    .load("http://" + data.get(position).PhotoPath)
                    .into(holder.ivStudent);
        }


        // The holder is stored only for callers that read the row's tag; getView never reads it
        // back.
        convertView.setTag(holder);

        return convertView;
    }

    public ArrayList<ViewStudentAPI> Getdata() {
        return data;
    }

    public interface checkVisible {
        void CHECKVISIBILITY();
    }

    public class ViewHolder {

        public TextView Name;
        public TextView RollNo;
        public ImageView ivStudent;
        public TextView Mobile;

    }

}
