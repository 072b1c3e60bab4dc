/*
 * Shows fee installments, one row per installment, with a donut chart of paid against remaining
 * fee. A boolean chosen at construction switches between two modes. Detail mode shows rupee
 * amounts and chart values with labels. Summary mode shows only the installment number and whether
 * the fee is paid, with an unlabelled chart. Both constructors go through FeesAdapterMetoh, so the
 * fields are set in one place. getView recycles rows through a ViewHolder and rebuilds the chart
 * data and styling on every call.
 */
package com.raldevia.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.raldevia.model.FeesInstallment;
import com.zimba.R;

import java.util.ArrayList;

public class FeesAdapter extends BaseAdapter
{
    private String TAG = "FeesAdapter";
    ArrayList<FeesInstallment> feesDetails = new ArrayList<>();
    private LayoutInflater infalter;
    private Activity mContext;
    /**
     * True shows amounts and chart labels; false shows only the paid or remaining status.
     */
    private boolean IsViewFeeDetail;

    public FeesAdapter(Activity mContext, ArrayList<FeesInstallment> feesDetails)
    {
        // The two-argument constructor defaults to detail mode.
        boolean IsViewFeeDetail = true;
        FeesAdapterMetoh(mContext, feesDetails, IsViewFeeDetail);
    }
    public FeesAdapter(Activity mContext, ArrayList<FeesInstallment> feesDetails,boolean IsViewFeeDetail)
    {
        FeesAdapterMetoh(mContext, feesDetails,IsViewFeeDetail);
    }

    /**
     * Initialize the adapter's fields
     *
     */
    public void  FeesAdapterMetoh(Activity mContext, ArrayList<FeesInstallment> feesDetails,boolean IsViewFeeDetail)
    {
        // Sets the inflater and list that getView depends on. The list is kept by reference, not
        // copied.
        this.infalter = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.feesDetails = feesDetails;
        this.mContext = mContext;
        this.IsViewFeeDetail = IsViewFeeDetail;

    }

    /**
     * ReturnSize Of Item
     */
    @Override
    public int getCount() {
        return feesDetails.size();
    }

    @Override
    public Object getItem(int position)
    {
        return feesDetails.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;

        if (convertView == null) {
            convertView = this.infalter.inflate(R.layout.list_item_fees, null);
            holder = new ViewHolder();
            holder.tv_total = (TextView) convertView.findViewById(R.id.tv_total);
            holder.tv_paid = (TextView) convertView.findViewById(R.id.tv_paid);
            holder.tv_remaining = (TextView) convertView.findViewById(R.id.tv_remaining);
            holder.Paidrs = (TextView)convertView.findViewById(R.id.tv_paidrs);
            holder.Remainingrs = (TextView)convertView.findViewById(R.id.tv_remainingrs);
            holder.Totalrs = (TextView)convertView.findViewById(R.id.tv_totalrs);
            holder.Installmentnumber = (TextView)convertView.findViewById(R.id.installmentnumber);
            holder.Framelayout = (FrameLayout)convertView.findViewById(R.id.frame_layout);

            holder.mChart = (PieChart) convertView.findViewById(R.id.chart);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.Installmentnumber.setText("" + feesDetails.get(position).installmentNumber);

        if(IsViewFeeDetail)
        {
            // Detail mode shows amounts such as "₹1500"; tv_total, tv_paid and tv_remaining are
            // not set in this branch.
            holder.Paidrs.setText("₹" + feesDetails.get(position).totalPaidFee);
            holder.Remainingrs.setText("₹" + feesDetails.get(position).totalRemainingFee);
            holder.Totalrs.setText("₹" + feesDetails.get(position).totalFee);
        }
        else
        {
            holder.tv_total.setText("Installment " + feesDetails.get(position).installmentNumber);

            holder.tv_paid.setText("");
            holder.tv_remaining.setText("");
            holder.Paidrs.setText("");
            holder.Remainingrs.setText("");
            // A remaining fee of exactly 0 shows "Fees Paid"; any other value, including a
            // negative one, shows "Fees Remaining".
            holder.Totalrs.setText(feesDetails.get(position).totalRemainingFee == 0 ? "Fees Paid" : "Fees Remaining");
        }


        ArrayList<Entry> entries = new ArrayList<>();

        // Negative amounts are clamped to 0 so that no slice has a negative size: paid 1500 and
        // remaining -200 give slices of 1500 and 0. The second Entry argument is the x-index,
        // which pairs each slice with the label at the same position.
        entries.add(new Entry(feesDetails.get(position).totalPaidFee > 0 ? (float) feesDetails.get(position).totalPaidFee : 0, 0));
        entries.add(new Entry(feesDetails.get(position).totalRemainingFee > 0 ? (float) feesDetails.get(position).totalRemainingFee : 0, 1));

        ArrayList<String> labels = new ArrayList<String>();
        // Summary mode still adds two labels, left empty, so that each of the two entries has a
        // label.
        if(IsViewFeeDetail)
        {
            labels.add("Paid");
            labels.add("Remaining");
        }
        else
        {
            labels.add("");
            labels.add("");
        }

        PieDataSet dataset = new PieDataSet(entries, "");
        holder.mChart.setUsePercentValues(false);
        holder.mChart.setDescription("");
        // Adds chart padding of 5, 10, 5 and 5 on the left, top, right and bottom.
        holder.mChart.setExtraOffsets(5, 10, 5, 5);
        holder.mChart.setDragDecelerationFrictionCoef(0.95f);

        holder.mChart.setDrawHoleEnabled(true);
        holder.mChart.setHoleColor(Color.WHITE);
        holder.mChart.setTransparentCircleColor(Color.WHITE);
        holder.mChart.setTransparentCircleAlpha(110);
        // The hole takes 35% of the radius, and a translucent ring reaches out to 41%.
        holder.mChart.setHoleRadius(35f);
        holder.mChart.setTransparentCircleRadius(41f);

        holder.mChart.setDrawCenterText(true);
        holder.mChart.setCenterText("");
        holder.mChart.setCenterTextColor(Color.BLACK);
        holder.mChart.setCenterTextSize(5f);
        holder.mChart.setRotationAngle(0);
        holder.mChart.setRotationEnabled(false);
        holder.mChart.setHighlightPerTapEnabled(true);

        Legend l = holder.mChart.getLegend();
        // The legend is hidden for every row.
        l.setEnabled(false);


// modifying the values
        dataset.setSliceSpace(4f);
        dataset.setSelectionShift(6f);

        // add a lot of colors

        ArrayList<Integer> colors = new ArrayList<Integer>();

        // Colors go to slices by index, so the paid slice takes the first VORDIPLOM color and the
        // remaining slice takes the second.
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

        dataset.setColors(colors);

        PieData data = new PieData(labels, dataset);

        if(IsViewFeeDetail)
        {
            // Values are drawn on the slices only in detail mode.
            data.setDrawValues(true);
        }
        else
        {
            data.setDrawValues(false);
        }


        data.setValueTextColor(Color.BLACK);
        data.setValueTextSize(5f);


        holder.mChart.setData(data);

        // undo all highlights
        holder.mChart.highlightValues(null);

        // A recycled chart could still hold a highlight from its previous row, which the line
        // above clears; invalidate then redraws the chart with the new data.
        holder.mChart.invalidate();



        return convertView;
    }

    /**
     * Class ViewHolder
     */
    public class ViewHolder
    {
        public TextView tv_total, tv_paid, tv_remaining,Paidrs,Remainingrs,Totalrs,Installmentnumber;
        public FrameLayout Framelayout;
        public PieChart mChart;
    }
}
