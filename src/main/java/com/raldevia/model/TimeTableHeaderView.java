package com.raldevia.model;

import android.content.Context;
import android.widget.TextView;

import com.mindorks.placeholderview.annotations.Layout;
import com.mindorks.placeholderview.annotations.Resolve;
import com.mindorks.placeholderview.annotations.View;
import com.mindorks.placeholderview.annotations.expand.Parent;
import com.zimba.R;

/**
 * Header for one day of the timetable; the TimeTableInfoView periods added after it are its
 * children.
 */
@Parent
@Layout(R.layout.list_item_timetable_header)
public class TimeTableHeaderView {

    @View(R.id.tvDayName)
    private TextView tvDayName;

    StudentTTGroup studentTTGroup;

    public TimeTableHeaderView(StudentTTGroup studentTTGroup, Context context) {
        this.studentTTGroup = studentTTGroup;
    }

    @Resolve
    private void onResolved() {
        tvDayName.setText(studentTTGroup.DayName);
    }
}
