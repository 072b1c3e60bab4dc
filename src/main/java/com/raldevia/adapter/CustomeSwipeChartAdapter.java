/*
 * Pages through pie charts of attendance data in a ViewPager, one PieChartData per page.
 * instantiateItem inflates chart_layout and sets up the chart's hole, center text, legend and
 * animation. setData then styles the item's prepared data set and hands it to the chart. Tapping a
 * page opens the staff or student attendance detail screen with the constructor's date and that
 * page's batch number. The chart, current item and index live in shared fields that each new page
 * overwrites, so setData must run right after they are assigned for the page being built.
 */
package com.raldevia.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.raldevia.model.PieChartData;
import com.raldevia.ui.StaffAttendanceDetailActivity;
import com.raldevia.ui.StudentAttendanceDetailActivity;
import com.zimba.R;

import java.util.ArrayList;
import java.util.List;

public class CustomeSwipeChartAdapter extends PagerAdapter {
    private String TAG="CustomeSwipeAdapter";
    private List<PieChartData> mlistPieChart;
    private Context ctx;
    private LayoutInflater layoutInflater;
    /**
     * Both fields point at whichever page was instantiated last. The pager builds neighbouring
     * pages ahead of time, so they need not match the page on screen.
     */
    PieChartData pieChartData;
    PieChart mChart;
    private String Date="";
    private String BatchNo = "";
    /**
     * Holds the last instantiated position and is only logged on click, so the logged value can
     * differ from the tapped page's position.
     */
    private int index = 0;
    public class ViewHolder{
        public LinearLayout layout_piechart;
    }

    public CustomeSwipeChartAdapter(Context ctx, List<PieChartData> mlistSlider, String parDate) {
        this.ctx = ctx;
        this.mlistPieChart = mlistSlider;
        Date=parDate;
    }

    @Override
    public int getCount() {
        return mlistPieChart.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        layoutInflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View item_view = layoutInflater.inflate(R.layout.chart_layout, container, false);

        mChart = (PieChart) item_view.findViewById(R.id.piechart);
        final ViewHolder holder = new ViewHolder();
        holder.layout_piechart = (LinearLayout) item_view.findViewById(R.id.layout_piechart);

        // Assigned before setData, which reads pieChartData and mChart from these fields rather
        // than taking them as arguments.
        pieChartData = mlistPieChart.get(position);
        index = position;


        mChart.setUsePercentValues(false);
        mChart.setDescription("");

        mChart.setExtraOffsets(5, 10, 5, 5);

        mChart.setDragDecelerationFrictionCoef(0.95f);

        mChart.setDrawHoleEnabled(true);
        mChart.setHoleColor(Color.WHITE);

        mChart.setTransparentCircleColor(Color.WHITE);
        mChart.setTransparentCircleAlpha(110);

        // Radii are percentages of the chart. The transparent circle at 41 reaches 6 points beyond
        // the 35 hole, leaving a thin translucent ring around it.
        mChart.setHoleRadius(35f);
        mChart.setTransparentCircleRadius(41f);

        mChart.setDrawCenterText(true);

        mChart.setCenterText(pieChartData.CenterText);
        mChart.setCenterTextColor(Color.BLACK);
        mChart.setCenterTextSize(10);

        mChart.setClickable(true);

        mChart.setRotationAngle(0);

        mChart.setRotationEnabled(false);
        mChart.setHighlightPerTapEnabled(false);

        mChart.animateY(1400);

        setData(100);

        Legend l = mChart.getLegend();
        l.setPosition(Legend.LegendPosition.RIGHT_OF_CHART);
        l.setXEntrySpace(7);
        l.setYEntrySpace(0);
        l.setYOffset(0);

        holder.layout_piechart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The first item's IsStaff picks the target screen for every page, while the batch
                // number comes from the tapped page through the captured position. The two
                // branches are complementary, so exactly one of them runs.
                if(mlistPieChart.get(0).IsStaff){
                    Intent intent=new Intent(ctx, StaffAttendanceDetailActivity.class);
                    // The date is put under both "date" and "Date", so the detail screen can read
                    // either key.
                    intent.putExtra("date",Date);
                    intent.putExtra("Date",Date);
                    intent.putExtra("BatchNo",mlistPieChart.get(position).BatchNo);
                    Log.e(TAG, "getResponse parDate: "+mlistPieChart.get(position).BatchNo );
                    Log.e(TAG, "index: "+index );
                    ctx.startActivity(intent);
                }
                else if(!mlistPieChart.get(0).IsStaff){
                    Intent intent=new Intent(ctx, StudentAttendanceDetailActivity.class);
                    intent.putExtra("date",Date);
                    intent.putExtra("Date",Date);
                    intent.putExtra("BatchNo",mlistPieChart.get(position).BatchNo);
                    Log.e(TAG, "getResponse parDate: "+mlistPieChart.get(position).BatchNo );
                    Log.e(TAG, "index: "+index );
                    ctx.startActivity(intent);
                }
            }
        });

        container.addView(item_view);

        return item_view;
    }

    /**
     * Styles the data set stored on the current PieChartData itself, so slice spacing and colors
     * are reapplied to the model object each time its page is built. The colors are five
     * ColorTemplate palettes joined in order plus holo blue. Slices take them by index and cycle
     * when there are more slices than colors.
     */
    private void setData(float range) {

        PieDataSet dataSet = pieChartData.piedataNew;
        dataSet.setSliceSpace(4f);
        dataSet.setSelectionShift(6f);

        ArrayList<Integer> colors = new ArrayList<Integer>();

        for (int c : ColorTemplate.VORDIPLOM_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.JOYFUL_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.COLORFUL_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.LIBERTY_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.PASTEL_COLORS)
            colors.add(c);

        colors.add(ColorTemplate.getHoloBlue());

        dataSet.setColors(colors);

        // Slice labels come from the item's xVals, paired by index with the data set's entries.
        PieData data = new PieData(pieChartData.xVals, dataSet);
        data.setValueTextColor(Color.BLACK);
        data.setValueTextSize(9f);
        mChart.setData(data);

        // undo all highlights
        mChart.highlightValues(null);

        mChart.invalidate();
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        container.removeView((FrameLayout)object);
    }

    @Override
    public Object instantiateItem(View container, final int position) {

        LayoutInflater inflater = (LayoutInflater) container.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View itemView = inflater.inflate(R.layout.chart_layout,
                null);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Log.e(TAG, "SelectedImage==>"+position );
            }
        });

        ((ViewPager) container).addView(itemView, 0);
        return itemView;
    }


}
