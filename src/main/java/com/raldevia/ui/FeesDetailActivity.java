/*
 * Shows a fee total and a list of installment rows, both taken from the launching intent, and puts
 * a placeholder view in place of the list when there are no rows. onCreate binds the views and the
 * toolbar first and then calls setData, which reads the "feesDetails" and "feeInstallmentDetails"
 * extras and fills those views. The order matters because setData writes into the views found just
 * before it.
 */
package com.raldevia.ui;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.raldevia.adapter.FeesInstallmentDetailAdapter;
import com.raldevia.model.Data;
import com.raldevia.model.FeeInstallmentDetail;
import com.raldevia.model.FeesInstallment;
import com.zimba.R;

import java.util.ArrayList;

public class FeesDetailActivity extends AppCompatActivity {
    private Toolbar toolbar;
    private String TAG = FeesDetailActivity.class.getSimpleName();
    Data galleryAlbumModel;
    ArrayList<FeeInstallmentDetail> feeInstallmentDetails;
    FeesInstallment feesInstallment;
    private TextView Totalfees;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ListView listViewFeesdetail;
    private LinearLayout no_data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_fees_detail);
        Totalfees = (TextView) this.findViewById(R.id.tv_totalrs);
        listViewFeesdetail = (ListView) this.findViewById(R.id.lv_feesdetail);
        no_data= (LinearLayout)findViewById(R.id.no_data);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Must follow setSupportActionBar, so that getSupportActionBar returns the toolbar's
        // action bar.
        setTitleActionbar();
        setData();
    }


    private void setTitleActionbar() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Fees Details");
    }

    /**
     * Reads both extras unchecked, so the intent must carry a FeesInstallment under "feesDetails"
     * and an ArrayList of FeeInstallmentDetail under "feeInstallmentDetails".
     */
    public void setData() {

        feeInstallmentDetails = (ArrayList<FeeInstallmentDetail>) getIntent().getSerializableExtra("feeInstallmentDetails");
        feesInstallment = (FeesInstallment) getIntent().getSerializableExtra("feesDetails");
        // Concatenating with "" makes the total a string, so the text overload of setText is used
        // whatever type totalFee has; a total of 1500 shows "1500".
        Totalfees.setText(feesInstallment.totalFee + "");
        FeesInstallmentDetailAdapter feesInstallmentDetailAdapter = new FeesInstallmentDetailAdapter(this, feeInstallmentDetails);
        listViewFeesdetail.setAdapter(feesInstallmentDetailAdapter);
        // An empty list swaps the list for the no_data view. With rows present, the layout's own
        // visibility is kept, since nothing here resets it.
        if(feeInstallmentDetails.size()==0){
            listViewFeesdetail.setVisibility(View.GONE);
            no_data.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen; the item then still goes to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);

    }

}
