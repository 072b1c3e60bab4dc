/*
 * Lists the fee lines of an installment, one row per entry, with its fee type, amount and total
 * paid fee. The adapter keeps the caller's list and shows it as it is. Rows are recycled through a
 * ViewHolder tagged on each inflated view, so view lookups happen only on first inflation.
 */
package com.raldevia.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raldevia.model.FeeInstallmentDetail;
import com.zimba.R;

import java.util.ArrayList;

public class FeesInstallmentDetailAdapter extends BaseAdapter {

    private String TAG = "FeesInstallmentDetailAdapter";
    ArrayList<FeeInstallmentDetail> feeInstallmentDetails = new ArrayList<>();
    private LayoutInflater infalter;
    private Activity mContext;
    private String ackStatus;

    public FeesInstallmentDetailAdapter(Activity mContext, ArrayList<FeeInstallmentDetail> feeInstallmentDetails) {
        this.infalter = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Kept by reference, so changes to the caller's list appear once notifyDataSetChanged
        // makes the list redraw.
        this.feeInstallmentDetails = feeInstallmentDetails;
        this.mContext = mContext;
    }

    /**
     * ReturnSize Of Item
     */
    @Override
    public int getCount() {
        return feeInstallmentDetails.size();
    }

    @Override
    public Object getItem(int position) {
        return feeInstallmentDetails.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            convertView = this.infalter.inflate(R.layout.layout_fees, null);
            holder = new ViewHolder();
            holder.Libraryfees = (TextView) convertView.findViewById(R.id.tv_libraryfees);
            holder.Amountrs = (TextView) convertView.findViewById(R.id.tv_amountrs);
            holder.Totalpaidfees = (TextView) convertView.findViewById(R.id.tv_totalpaidfees);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        // Values are set on every call because a recycled row still holds the text of its previous
        // entry.
        holder.Libraryfees.setText(feeInstallmentDetails.get(position).feeType);
        // Amounts go through string concatenation, so they show in the number's default text form
        // with no currency sign.
        holder.Amountrs.setText("" + feeInstallmentDetails.get(position).amount);
        holder.Totalpaidfees.setText("" + feeInstallmentDetails.get(position).totalPaidFee);


        return convertView;
    }

    /**
     * Class ViewHolder
     */
    public class ViewHolder {
        public TextView Libraryfees, Amountrs, Totalpaidfees;
    }
}
