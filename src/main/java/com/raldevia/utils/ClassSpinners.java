/*
 * load() fetches the class tree with the stored credentials, puts an "All" entry at the front of
 * every branch, standard and division list, and fills the branch spinner. Picking a branch refills
 * the standard spinner from that branch's list, and picking a standard refills the division
 * spinner, so the three levels stay nested. The id getters map each spinner's selected position
 * back into the same lists. This works because every spinner's entries were built from those lists
 * in order.
 */
package com.raldevia.utils;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.raldevia.model.BranchHomeWorkAPI;
import com.raldevia.model.Data;
import com.raldevia.model.DivisionHomeWorkAPI;
import com.raldevia.model.StandardHomeWorkAPI;

import java.util.ArrayList;
import java.util.List;

import cz.msebera.android.httpclient.Header;

/**
 * Branch, standard and division spinners filled from the signed-in staff member's class tree
 * (api 201), each led by an "-- All … --" entry with id 0, as NoticeAddActivity picks a class.
 */
public class ClassSpinners {
    private static final String TAG = "ClassSpinners";
    private final Context context;
    private final Spinner spinnerBranch, spinnerStandard, spinnerDivision;
    /**
     * Empty until load() succeeds, so before then every id getter returns 0.
     */
    private ArrayList<BranchHomeWorkAPI> branchList = new ArrayList<>();

    public ClassSpinners(Context context, Spinner spinnerBranch, Spinner spinnerStandard, Spinner spinnerDivision) {
        this.context = context;
        this.spinnerBranch = spinnerBranch;
        this.spinnerStandard = spinnerStandard;
        this.spinnerDivision = spinnerDivision;
        // Each fill of the branch spinner, once its selection is reported, refills the standards,
        // and that in turn refills the divisions.
        spinnerBranch.setOnItemSelectedListener(new Selected() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                fill(ClassSpinners.this.spinnerStandard, standardNames());
            }
        });
        spinnerStandard.setOnItemSelectedListener(new Selected() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                fill(ClassSpinners.this.spinnerDivision, divisionNames());
            }
        });
    }

    public void load() {
        RequestParams params = new RequestParams();
        // The username, password and id are read from user defaults and sent as query parameters.
        params.put("username", Utils.getFromUserDefaults(context, "username"));
        params.put("password", Utils.getFromUserDefaults(context, "password"));
        params.put("PersonId", Utils.getIntegerFromUserDefaults(context, "id"));
        new AsyncHttpClient().get(Urls.getBaseURL(context) + "?api=201", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Log.e(TAG, "RESPONSE-" + new String(responseBody));
                // Each successful load replaces the whole tree.
                branchList = new Gson().fromJson(new String(responseBody), Data.class).lstBranchHomeWorkAPI;
                BranchHomeWorkAPI allBranch = new BranchHomeWorkAPI();
                allBranch.BranchName = "-- All Branch --";
                // With this entry first, position 0 of the branch spinner is "-- All Branch --",
                // and spinner position i is branchList index i.
                branchList.add(0, allBranch);
                List<String> names = new ArrayList<>();
                for (BranchHomeWorkAPI branch : branchList) {
                    StandardHomeWorkAPI allStandard = new StandardHomeWorkAPI();
                    allStandard.StandardName = "-- All Standard --";
                    // The added branch gets an "All Standard" entry too, and each standard, added
                    // ones included, gets an "All Division" entry. A branch whose server list
                    // holds standards A and B therefore shows All, A, B.
                    branch.lstStandardHomeWorkAPI.add(0, allStandard);
                    for (StandardHomeWorkAPI standard : branch.lstStandardHomeWorkAPI) {
                        DivisionHomeWorkAPI allDivision = new DivisionHomeWorkAPI();
                        allDivision.DivisionName = "-- All Division --";
                        standard.lstDivisionHomeWorkAPI.add(0, allDivision);
                    }
                    names.add(branch.BranchName);
                }
                fill(spinnerBranch, names);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // On failure only a toast is shown; branchList and the spinners keep what they
                // had.
                error.printStackTrace();
                Toast.makeText(context, "Unable to Connect", Toast.LENGTH_LONG).show();
            }
        });
    }

    public int getBranchId() {
        // Returns 0 when nothing is selected or the position lies outside the loaded list.
        return branch() == null ? 0 : branch().BranchID;
    }

    public int getStandardId() {
        return standard() == null ? 0 : standard().StandardId;
    }

    /**
     * The division position indexes the selected standard's division list directly, because
     * divisionNames() built that spinner from the same list.
     */
    public int getDivisionId() {
        StandardHomeWorkAPI standard = standard();
        int pos = spinnerDivision.getSelectedItemPosition();
        return standard == null || pos < 0 ? 0 : standard.lstDivisionHomeWorkAPI.get(pos).DivisionID;
    }

    private BranchHomeWorkAPI branch() {
        int pos = spinnerBranch.getSelectedItemPosition();
        // getSelectedItemPosition() is negative when nothing is selected.
        return pos < 0 || pos >= branchList.size() ? null : branchList.get(pos);
    }

    private StandardHomeWorkAPI standard() {
        BranchHomeWorkAPI branch = branch();
        int pos = spinnerStandard.getSelectedItemPosition();
        return branch == null || pos < 0 || pos >= branch.lstStandardHomeWorkAPI.size() ? null : branch.lstStandardHomeWorkAPI.get(pos);
    }

    private List<String> standardNames() {
        List<String> names = new ArrayList<>();
        if (branch() != null)
            for (StandardHomeWorkAPI standard : branch().lstStandardHomeWorkAPI)
                names.add(standard.StandardName);
        return names;
    }

    private List<String> divisionNames() {
        List<String> names = new ArrayList<>();
        if (standard() != null)
            for (DivisionHomeWorkAPI division : standard().lstDivisionHomeWorkAPI)
                names.add(division.DivisionName);
        return names;
    }

    private void fill(Spinner spinner, List<String> names) {
        // Every call sets a new adapter, replacing all of the spinner's entries.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, names);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
    }

    /**
     * Gives both listeners an empty onNothingSelected, so each one only implements onItemSelected.
     */
    private abstract static class Selected implements AdapterView.OnItemSelectedListener {
        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    }
}
