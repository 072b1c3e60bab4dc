/*
 * Supplies a list view with one row per hostel transaction. It holds the list it was given at
 * construction, and addAll replaces that list's contents and then tells the list to redraw. For
 * each row, getView reuses or inflates a row layout and looks up its five child views. It fills
 * them with the transaction's date, detail, amount, remaining balance and a round letter badge
 * built from the transaction type.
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
import com.raldevia.model.HostelTrans;
import com.raldevia.utils.CU;
import com.zimba.R;

import java.util.ArrayList;

public class HostelTransAdapter extends BaseAdapter {

	private String TAG = "HostelTransAdapter";

	private Activity mContext;
	private LayoutInflater inflater;
	private ArrayList<HostelTrans> data = new ArrayList<HostelTrans>();

	/**
	 * Keeps the caller's list itself rather than a copy, so later changes to that list show up
	 * here once the adapter is told to redraw.
	 */
	public HostelTransAdapter(Activity context, ArrayList<HostelTrans> details) {
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.data = details;
		this.mContext = context;
	}

	/**
	 * Replaces every row with the given items. An exception while clearing or copying is printed
	 * and swallowed, and the redraw notice still runs afterwards.
	 */
	public void addAll(ArrayList<HostelTrans> details) {
		Log.e(TAG, "Add All Call");
		Log.e(TAG, "ArrayListSize==>" + details.size());
		try {
			data.clear();
			data.addAll(details);
		} catch (Exception e) {
			e.printStackTrace();
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public HostelTrans getItem(int i) {
		return data.get(i);
	}

	@Override
	public long getItemId(int i) {
		// The row's position doubles as its id, so an id refers to whatever item sits at that
		// index after the latest addAll.
		return i;
	}

	@Override
	public View getView(final int position, View view, final ViewGroup parent) {
		ViewHolder holder;

		if (view == null) {
			view = inflater.inflate(R.layout.list_item_hostel_trans, null);
			holder = new ViewHolder();

			view.setTag(holder);

		} else {
			holder = (ViewHolder) view.getTag();
		}

		// Child views are looked up on every call, even for a reused row, so the holder only
		// carries references between calls.
		holder.ivImage = (ImageView) view.findViewById(R.id.iv_image);

		holder.tvDate = (TextView) view.findViewById(R.id.txt_trans_date);

		holder.tvDetail = (TextView) view.findViewById(R.id.txt_trans_detail);

		holder.tvAmount = (TextView) view.findViewById(R.id.txt_amount);

		holder.tvBalance = (TextView) view.findViewById(R.id.txt_balance);

		holder.tvDate.setText(data.get(position).StrTransactionDate);
		holder.tvDetail.setText(data.get(position).TransactionDetail);
		// Shows the credit amount when there is no debit
		holder.tvAmount.setText(data.get(position).TransactionType + ": " + ((data.get(position).Debit==0.0F)?data.get(position).Credit:data.get(position).Debit));
		// The balance is printed with Float.toString, so a balance of 250 shows as 250.0.
		holder.tvBalance.setText(Float.toString(data.get(position).RemainingBalance));

		// The badge's letter and colour are both derived by CU from the transaction type string.
		TextDrawable drawable = TextDrawable.builder()
				.buildRound(CU.getInitial(data.get(position).TransactionType), CU.getColor(data.get(position).TransactionType));

		holder.ivImage.setImageDrawable(drawable);

		return view;
	}

	public interface OnClickListernerItem {
		void onclickDownloadListener(int position);
	}

	public class ViewHolder {
		public ImageView ivImage;
		public TextView tvDate;
		public TextView tvDetail;
		public TextView tvAmount;
		public TextView tvBalance;
	}
}
