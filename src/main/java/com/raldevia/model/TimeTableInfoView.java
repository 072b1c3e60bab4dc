/*
 * Binds one timetable period to a child row of an expandable PlaceHolderView list. The item, login
 * type and context are passed in through the constructor, the library injects the row's views and
 * positions, and onResolved runs when the row is bound. It colors the row by PeriodType, shows the
 * start and end time, then either marks a break or shows the subject with a teacher name and photo
 * for login type 1 or the class for login type 2.
 */
package com.raldevia.model;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mindorks.placeholderview.annotations.Layout;
import com.mindorks.placeholderview.annotations.Resolve;
import com.mindorks.placeholderview.annotations.View;
import com.mindorks.placeholderview.annotations.expand.ChildPosition;
import com.mindorks.placeholderview.annotations.expand.ParentPosition;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.zimba.R;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

@Layout(R.layout.list_item_timetable_child)
public class TimeTableInfoView {

    @View(R.id.llCardItems)
    private LinearLayout llCardItems;

    @View(R.id.tvTime)
    private TextView tvTime;

    @View(R.id.tvSubject)
    private TextView tvSubject;

    @View(R.id.tvTeacher)
    private TextView tvTeacher;

    @View(R.id.ivUserProfile)
    private ImageView ivUserProfile;

    /**
     * Parent and child positions are injected by the library for this row.
     */
    @ParentPosition
    private int mParentPosition;

    @ChildPosition
    private int mChildPosition;

    StudentTTGroupItem studentTTGroupItem;
    int loginType;
    Context context;

    /**
     * Only stores the values; all view work waits for onResolved because the bound views exist
     * only then.
     */
    public TimeTableInfoView(StudentTTGroupItem studentTTGroupItem,int loginType,Context context) {
        this.studentTTGroupItem = studentTTGroupItem;
        this.loginType = loginType;
        this.context=context;
    }

    /**
     * Called by PlaceHolderView each time the row is bound.
     */
    @Resolve
    private void onResolved() {

        // Matches PeriodType exactly and case-sensitively; a null PeriodType throws here, and any
        // other value leaves the background untouched.
        if(studentTTGroupItem.PeriodType.equals("Lecture"))
        {
            llCardItems.setBackgroundColor(Color.parseColor("#d8eaf7"));

        }else if(studentTTGroupItem.PeriodType.equals("Lab"))
        {
            llCardItems.setBackgroundColor(Color.parseColor("#78bdef"));

        }else if(studentTTGroupItem.PeriodType.equals("Break"))
        {
            llCardItems.setBackgroundColor(Color.parseColor("#f78b75"));

        }else if(studentTTGroupItem.PeriodType.equals("Free"))
        {
            llCardItems.setBackgroundColor(Color.parseColor("#ffffff"));

        }

        // Puts start and end time on separate lines, for example "9:00\nTo\n9:45".
        tvTime.setText(studentTTGroupItem.StrStartTime+"\nTo\n"+studentTTGroupItem.StrEndTime);

        // A break shows its period type as the subject, in the same color string used for the
        // break background, and hides the teacher line and photo.
        if(studentTTGroupItem.PeriodType.equals("Break"))
        {

            tvSubject.setText(studentTTGroupItem.PeriodType);
            tvSubject.setTextColor(Color.parseColor("#f78b75"));

            tvTeacher.setVisibility(GONE);
            ivUserProfile.setVisibility(GONE);

        }else{

            tvSubject.setText(studentTTGroupItem.Subject);
            tvSubject.setTextColor(Color.parseColor("#424242"));

            // Made visible again here because a break row hides it.
            tvTeacher.setVisibility(VISIBLE);

            // login type 1 shows the teacher, login type 2 shows the class
            if(loginType == 1){

                tvTeacher.setText(studentTTGroupItem.TeacherName);
                // Loads a photo only for a non-empty path; otherwise the image is hidden.
                if(studentTTGroupItem.StaffPhoto != null && !studentTTGroupItem.StaffPhoto.equals("")){
                    ivUserProfile.setVisibility(VISIBLE);

                    // Both NO_CACHE policies skip the memory and disk caches, so the photo is
                    // fetched from the network on every bind, showing the placeholder meanwhile
                    // and the error drawable if loading fails.
                    Picasso.with(context).
                            load("http://"+studentTTGroupItem.StaffPhoto).
                            memoryPolicy(MemoryPolicy.NO_CACHE).
                            networkPolicy(NetworkPolicy.NO_CACHE).
                            placeholder(R.drawable.user_profile).
                            error(R.drawable.ic_error_black_24dp).
                            into(ivUserProfile);
                }else{
                    ivUserProfile.setVisibility(GONE);
                }

            }
            else if(loginType == 2)
            {
                ivUserProfile.setVisibility(GONE);
                tvTeacher.setText(studentTTGroupItem.Class);

            }

        }

    }
}
