package com.raldevia.view;

import android.content.Context;
import android.widget.ExpandableListView;

/**
 * An ExpandableListView nested in a row of another list: it measures to the full height of its
 * rows, since the outer list does the scrolling.
 */
public class CustomExpListView extends ExpandableListView {

    public CustomExpListView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
