/*
 * Shows one attendance row per student and lets the user mark each one present, absent or on
 * leave. The choice is written straight into that student's AttendanceMark field in the list given
 * to the constructor. A tap sets the mark and calls notifyDataSetChanged, so getView repaints the
 * three buttons from the new mark. It then calls the checkVisible callback registered through
 * setOnClick. The list is held by reference, so the caller reads the marks back through Getdata or
 * its own reference, and setOnClick must run before any tap because the handlers call the callback
 * without a null check.
 */
package com.raldevia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raldevia.model.ListUserDetail;
import com.zimba.R;

import java.util.ArrayList;

public class StudentDetailAdapter extends BaseAdapter{

    private String TAG="FeesAdapter";
    private Context mContext;
    /**
     * Callback notified after every mark change; it stays null until setOnClick runs.
     */
    checkVisible chVisi;
    private LayoutInflater infalter;
    /**
     * Replaced by the caller's own list in the constructor, so every mark change made here is
     * visible to the caller.
     */
    ArrayList<ListUserDetail> studentDetails=new ArrayList<ListUserDetail>();

    public StudentDetailAdapter(Context _mContext,ArrayList<ListUserDetail>_studentDetails)
    {
        infalter=(LayoutInflater)_mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        studentDetails=_studentDetails;
        mContext = _mContext;
    }

    @Override
    public int getCount() {
        return studentDetails.size();
    }

    @Override
    public Object getItem(int position)
    {
        return studentDetails.get(position);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }
    public void setOnClick(checkVisible cv)
    {
        chVisi=cv;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;
        // Child views are looked up only when a row is first inflated; recycled rows take them
        // from the tag set below.
        if (convertView == null) {
            convertView = infalter.inflate(R.layout.list_item_studentdetail, null);
            holder = new ViewHolder();
            holder.Name = (TextView) convertView.findViewById(R.id.tvstudentname);
            holder.Absent = (TextView) convertView.findViewById(R.id.tvabsent);
            holder.Leave = (TextView) convertView.findViewById(R.id.tvleave);
            holder.Prasent = (TextView) convertView.findViewById(R.id.tvparesent);
            holder.Rollno = (TextView) convertView.findViewById(R.id.tvstudentrollno);


            convertView.setTag(holder);
        }
        else {
            holder=(ViewHolder)convertView.getTag();
        }


        // Listeners are attached again on every call because a recycled row may now show a
        // different position; each new listener captures the current position.
        holder.Prasent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mark values follow the buttons: 1 present, 2 absent, 3 leave. For example,
                // tapping Absent on row 4 sets that student's mark to 2, and the repaint gives row
                // 4 the absent background.
                studentDetails.get(position).AttendanceMark=1;
                notifyDataSetChanged();
                chVisi.CHECKVISIBILITY();
            }
        });

        holder.Absent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                studentDetails.get(position).AttendanceMark=2;
                notifyDataSetChanged();
                chVisi.CHECKVISIBILITY();
            }
        });

        holder.Leave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                studentDetails.get(position).AttendanceMark=3;
                notifyDataSetChanged();
                chVisi.CHECKVISIBILITY();
            }
        });

        // Marks 1, 6 and 7 all get the present highlight. Any mark other than 1, 2, 3, 6 or 7,
        // such as 0, leaves all three buttons on the neutral background.
        if( studentDetails.get(position).AttendanceMark==1 ||  studentDetails.get(position).AttendanceMark==6 || studentDetails.get(position).AttendanceMark==7 )
        {
            holder.Prasent.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.drawble_present));
            holder.Absent.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.drawable_selectall));
            holder.Leave.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.drawable_selectall));
        }
        else if( studentDetails.get(position).AttendanceMark==2)
        {
            holder.Prasent.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.drawable_selectall));
            holder.Absent.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.drawable_absent));
            holder.Leave.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.drawable_selectall));
        }
        else if( studentDetails.get(position).AttendanceMark==3)
        {
            holder.Prasent.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.drawable_selectall));
            holder.Absent.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.drawable_selectall));
            holder.Leave.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.drawble_leave));
        }
        else
        {
            holder.Prasent.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.drawable_selectall));
            holder.Absent.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.drawable_selectall));
            holder.Leave.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.drawable_selectall));

        }
        holder.Name.setText(studentDetails.get(position).FirstName + " " + studentDetails.get(position).LastName);
        // Appending "" turns RollNo into a string, so setText shows it as text whatever its
        // numeric type.
        holder.Rollno.setText(studentDetails.get(position).RollNo+"");
        return convertView;
    }

    public  ArrayList<ListUserDetail> Getdata()
    {
        return  studentDetails;
    }

    public interface  checkVisible
    {
        void CHECKVISIBILITY();

    }

    /**
     * Cached child views of one row, stored in that row's tag.
     */
    public class ViewHolder{

        public TextView Name;
        public TextView Rollno;
        public TextView Prasent;
        public TextView Absent;
        public TextView Leave;

    }

}
