/*
 * Attendance-marking screen: it fetches a school/branch/standard/division/batch tree for the
 * signed-in person and the chosen date (api=103), fills four cascading spinners from it, loads the
 * students of the picked division and batch (api=104), lets each student be marked present, absent
 * or on leave, and posts the marks as a JSON array (api=105). AttClassModel holds the class tree
 * and objData holds the student response; spinner positions index into the tree. currnetDate goes
 * with every request. Loading follows a fixed chain: getClassAPI, setClassData, FillBranch, then
 * spinner selection callbacks run FillStandard, FillDivision and FillBatch, and the first pass of
 * that cascade after a new tree calls getStudentAPI. One shared ProgressDialog covers all three
 * requests.
 */
package com.raldevia.fragment;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.raldevia.adapter.StudentDetailAdapter;
import com.raldevia.model.BatchName;
import com.raldevia.model.Data;
import com.raldevia.model.Division;
import com.raldevia.model.ListUserDetail;
import com.raldevia.model.RequestAttendance;
import com.raldevia.model.Standard;
import com.raldevia.utils.CU;
import com.raldevia.utils.Urls;
import com.raldevia.utils.Utils;
import com.zimba.R;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;

/**
 * Fragment that adds its own options menu (a calendar item) and keeps all screen state in the
 * fields below, shared by the listeners and response handlers.
 */
public class FillAttendanceFragment extends Fragment {
    private String TAG = "FillAttendanceFragment";
    ListView lvstudent;
    /**
     * Parsed student response; the bulk-mark buttons change the marks in its first entry's user
     * list and then ask the adapter to redraw.
     */
    Data objData;
    StudentDetailAdapter studentDetailAdapter;
    private TextView allPresent, allAbsent, allLeave;
    private CircularProgressView progressView, progressView1;
    private Button submitReport;
    private TextView submitReport1;
    private TextView Currentdate, txtClass;
    private Spinner spinnerBranch, spinnerStandard, spinnerDivision;
    private LinearLayout llSelectClass;
    private Button btnClassSubmit, btnClassCancel;
    private Spinner spinnerBatch;
    /**
     * Scratch list that each submit clears and refills from the adapter's current marks.
     */
    ArrayList<ListUserDetail> studentDetails = new ArrayList<ListUserDetail>();
    /**
     * Set when a fresh class tree arrives and cleared by FillBatch, so only the first spinner
     * cascade after a class load fetches students on its own.
     */
    boolean FirstLoad = false;
    /**
     * Division and batch whose students were last requested; btnClassSubmit compares the current
     * picks against these to avoid a reload when nothing changed.
     */
    String LastDivisionId = "";
    String LastBatchId = "";
    /**
     * Class tree from api=103; only its first school is ever read, and the branch, standard,
     * division and batch spinner positions index into it.
     */
    Data AttClassModel;
    /**
     * Label for the class header when there is nothing to show; the header click handler also
     * checks for it to keep the picker panel shut.
     */
    String NoClass = "No Class";
    /**
     * Number of students carrying a mark from 1 to 3 in the latest submit.
     */
    int count = 0;
    ProgressDialog pDialog;
    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Date sent with every request, in dd-MM-yyyy form; today's date at view creation, replaced by
     * the date picker.
     */
    String currnetDate = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the fragment's onCreateOptionsMenu is not called and the calendar item
        // never appears.
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_studentdetail, container, false);
        // One dialog shared by all requests: refreshData, getStudentAPI, the class handler's
        // onStart and submit show it, and the response handlers dismiss it.
        pDialog = new ProgressDialog(getActivity());
        progressView = (CircularProgressView) view.findViewById(R.id.progress_view);
        progressView1 = (CircularProgressView) view.findViewById(R.id.progress_view1);
        progressView1.setVisibility(View.GONE);

        lvstudent = (ListView) view.findViewById(R.id.lv_student);
        allPresent = (TextView) view.findViewById(R.id.allPresent);
        allAbsent = (TextView) view.findViewById(R.id.allAbsent);
        allLeave = (TextView) view.findViewById(R.id.allLeave);
        txtClass = (TextView) view.findViewById(R.id.standard);

        spinnerBranch = (Spinner) view.findViewById(R.id.spinnerBranch);
        spinnerStandard = (Spinner) view.findViewById(R.id.spinnerStandard);
        spinnerDivision = (Spinner) view.findViewById(R.id.spinnerDivision);
        spinnerBatch = (Spinner) view.findViewById(R.id.spinnerBatch);

        submitReport = (Button) view.findViewById(R.id.submitreport);
        Currentdate = (TextView) view.findViewById(R.id.Currentdate);

        llSelectClass = (LinearLayout) view.findViewById(R.id.llSelectClass);
        btnClassSubmit = (Button) view.findViewById(R.id.btnClassSubmit);
        btnClassCancel = (Button) view.findViewById(R.id.btnClassCancel);

        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeContainer);
        // The swipe indicator is stopped at once because the progress dialog shows the wait
        // instead; a swipe is ignored while progressView still shows, which lasts until a student
        // load has finished.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeRefreshLayout.setRefreshing(false);
                if (progressView.getVisibility() == View.VISIBLE) {
                    return;
                }
                // false keeps the loaded class tree: students are reloaded, or the tree is
                // refetched if no division can be resolved.
                refreshData(false);
            }
        });

        // Any touch on the list closes the class picker panel; returning false lets the list still
        // scroll and take the touch.
        lvstudent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (llSelectClass.getVisibility() == View.VISIBLE) {
                    llSelectClass.setVisibility(View.INVISIBLE);
                }
                return false;
            }
        });

        Calendar mcurrentDate = Calendar.getInstance();
        int mYear = mcurrentDate.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, hence the +1.
        int mMonth = mcurrentDate.get(Calendar.MONTH) + 1;
        currnetDate = mcurrentDate.get(Calendar.DAY_OF_MONTH) + "-" + mMonth + "-" + mYear;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy");
        // The formatter zero-pads day and month, so day 5 of month 3 becomes 05-03 followed by the
        // four-digit year, matching the form built by the date picker listener.
        currnetDate = simpleDateFormat.format(mcurrentDate.getTime());
        Log.e(TAG, "currnetDate:" + currnetDate);
        // Starts the load chain; the students follow once the class tree has filled the spinners.
        getClassAPI();

        txtClass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no class there is no tree to pick from, so the panel does not open.
                if (txtClass.getText().toString().equals(NoClass)) return;
                if (llSelectClass.getVisibility() == View.VISIBLE) {
                    llSelectClass.setVisibility(View.INVISIBLE);
                } else {
                    llSelectClass.setVisibility(View.VISIBLE);
                }
            }
        });
        // Picking a branch rebuilds the standard spinner; setting that adapter selects its first
        // item, which in turn rebuilds the divisions, and so on down to batches.
        spinnerBranch.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                FillStandard(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        spinnerStandard.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                FillDivision(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        spinnerDivision.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                FillBatch(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Students are refetched only if the division or batch differs from the last request; for
        // example last 12 with no batch and current 12 with no batch just closes the panel.
        btnClassSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                llSelectClass.setVisibility(View.INVISIBLE);
                if (!LastDivisionId.equals(getSelectedDivisionId()) || !LastBatchId.equals(getSelectedBatchId())) {
                    Log.e(TAG, "LastDivisionId: " + LastDivisionId);
                    Log.e(TAG, "NewDivisionId: " + getSelectedDivisionId());
                    getStudentAPI();
                }
            }
        });
        btnClassCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                llSelectClass.setVisibility(View.INVISIBLE);
            }
        });

        // Marks every loaded student as 1, the value submit maps to Present; before any student
        // list has loaded the lookup throws and the catch makes the tap do nothing.
        allPresent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    for (int i = 0; i < objData.lstStudentDetailAPI.get(0).lstUserDetailAPI.size(); i++) {
                        objData.lstStudentDetailAPI.get(0).lstUserDetailAPI.get(i).AttendanceMark = 1;
                    }
                    studentDetailAdapter.notifyDataSetChanged();
                } catch (Exception ex) {
                }

            }
        });

        // Marks every loaded student as 2, the value submit sends as Absent.
        allAbsent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    for (int i = 0; i < objData.lstStudentDetailAPI.get(0).lstUserDetailAPI.size(); i++) {
                        objData.lstStudentDetailAPI.get(0).lstUserDetailAPI.get(i).AttendanceMark = 2;
                    }
                    studentDetailAdapter.notifyDataSetChanged();
                } catch (Exception ex) {
                }
            }
        });

        // Marks every loaded student as 3, the value submit sends as Leave.
        allLeave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    for (int i = 0; i < objData.lstStudentDetailAPI.get(0).lstUserDetailAPI.size(); i++) {
                        objData.lstStudentDetailAPI.get(0).lstUserDetailAPI.get(i).AttendanceMark = 3;

                    }
                    studentDetailAdapter.notifyDataSetChanged();
                } catch (Exception ex) {
                }
            }
        });
        // Collects the marks from the adapter, turns each marked student into a request row dated
        // currnetDate, and posts them; on success the list is reloaded so the screen shows the
        // stored state.
        submitReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pDialog.setMessage("Please Wait...");
                pDialog.show();
                pDialog.setCancelable(false);
                try {
                    studentDetails.clear();
                    Calendar mcurrentDate = Calendar.getInstance();
                    // Throws if no adapter has been set yet, which lands in the catch below and
                    // shows the retry dialog.
                    studentDetails.addAll(studentDetailAdapter.Getdata());

                } catch (Exception ex) {
                    try {
                        pDialog.dismiss();
                    } catch (Exception e) {
                    }
                    MaterialDialog dialog = new MaterialDialog.Builder(getActivity())
                            .title("Unable Submit Attendance. Please Try Again.")
                            .positiveText("Ok")
                            .show();
                    return;
                }

                // An empty student list only closes the dialog; nothing is sent.
                if (studentDetails.size() > 0) {
                    ArrayList<RequestAttendance> list = new ArrayList<>();
                    count = 0;

                    // Marks 1, 2 and 3 become rows with remarks Present, Absent and Leave; any
                    // other mark value is skipped. For example marks 1, 0 and 3 give two rows and
                    // count 2.
                    for (ListUserDetail listUserDetail : studentDetails) {

                        if (listUserDetail.AttendanceMark == 1) {
                            count = count + 1;
                            RequestAttendance mobj = new RequestAttendance();
                            mobj.PersonId = listUserDetail.PersonId;
                            mobj.AttendanceMark = 1;
                            mobj.AttendanceRemark = "Present";
                            mobj.AttendanceDate = currnetDate;
                            list.add(mobj);
                        } else if (listUserDetail.AttendanceMark == 2) {
                            count = count + 1;
                            RequestAttendance mobj = new RequestAttendance();
                            mobj.PersonId = listUserDetail.PersonId;
                            mobj.AttendanceMark = 2;
                            mobj.AttendanceRemark = "Absent";
                            mobj.AttendanceDate = currnetDate;
                            list.add(mobj);
                        } else if (listUserDetail.AttendanceMark == 3) {
                            count = count + 1;
                            RequestAttendance mobj = new RequestAttendance();
                            mobj.PersonId = listUserDetail.PersonId;
                            mobj.AttendanceMark = 3;
                            mobj.AttendanceRemark = "Leave";
                            mobj.AttendanceDate = currnetDate;
                            list.add(mobj);
                        }
                    }

                    // A count of zero means no student was marked, so nothing is posted and a
                    // prompt is shown instead.
                    if (count > 0) {
                        // The TypeToken carries the generic element type so Gson writes a JSON
                        // array of RequestAttendance objects.
                        Type listType = new TypeToken<List<RequestAttendance>>() {
                        }.getType();
                        Gson gson = new Gson();
                        String json = gson.toJson(list, listType);
                        Log.e(TAG, "JASON=>" + json);
                        // The JSON array becomes the request body, while username, password,
                        // person id and date travel in the query string built from params.
                        StringEntity mEntity = CU.getEntity(json, false);
                        RequestParams params = new RequestParams();
                        params.put("username", Utils.getFromUserDefaults(getActivity(), "username"));
                        params.put("password", Utils.getFromUserDefaults(getActivity(), "password"));
                        params.put("PersonId", Utils.getIntegerFromUserDefaults(getActivity(), "id"));
                        params.put("Date", "" + currnetDate);

                        // The batch spinner is visible only when the division has more than one
                        // batch, so BatchNo is sent only then.
                        if (spinnerBatch.getVisibility() == View.VISIBLE) {
                            params.put("BatchNo", "" + spinnerBatch.getSelectedItem());
                            Log.e(TAG, " BatchNo: " + spinnerBatch.getSelectedItem());
                        }

                        Log.e(TAG, "api=105");
                        AsyncHttpClient client = new AsyncHttpClient();
                        client.post(getActivity(), Urls.getBaseURL(getActivity()) + "?api=105&" + CU.getQueryString(params), mEntity, "application/json", new JsonHttpResponseHandler() {
                            @Override
                            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                                super.onSuccess(statusCode, headers, response);
                                Log.e(TAG, "SUBMIT==>" + response);
                                // The dialog stays up here because getStudentAPI below shows it
                                // again and its handler dismisses it when the reload ends.
                                progressView1.setVisibility(View.INVISIBLE);
                                String msg = "Attendance Submitted Successfully";
                                try {
                                    try {
                                        // A local that shadows the field; it is read only for the
                                        // server's Message, and the default text stays if parsing
                                        // fails.
                                        Data objData = new Gson().fromJson(response.toString(), Data.class);
                                        msg = objData.Message;
                                    } catch (Exception ex) {
                                    }
                                    Toast.makeText(getContext(), msg, Toast.LENGTH_LONG).show();
                                } catch (Exception ex) {

                                }
                                getStudentAPI();
                            }

                            @Override
                            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                                super.onFailure(statusCode, headers, responseString, throwable);
                                try {
                                    pDialog.dismiss();
                                } catch (Exception ex) {
                                }
                                try {
                                    Toast.makeText(getContext(), "Error in Connection", Toast.LENGTH_LONG).show();
                                } catch (Exception ex) {

                                }

                            }

                            @Override
                            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                                // The JSON-failure variant forwards to the string variant so both
                                // failure paths close the dialog and show the same toast.
                                onFailure(statusCode, headers, (String) null, throwable);
                            }
                        });
                    } else {
                        try {
                            pDialog.dismiss();
                        } catch (Exception ex) {
                        }
                        Toast.makeText(getContext(), "Please Select Attendance", Toast.LENGTH_LONG).show();
                        // Reset so the next submit starts counting from zero.
                        count = 0;
                    }
                } else {
                    try {
                        pDialog.dismiss();
                    } catch (Exception ex) {
                    }
                }

            }
        });

        return view;
    }

    /**
     * Reloads with the dialog up; true refetches the class tree, as the date picker needs because
     * api=103 is sent the date. False also refetches it when no division resolves, such as before
     * any tree has loaded.
     */
    private void refreshData(boolean ReloadClasses) {
        pDialog.setMessage("Please Wait...");
        pDialog.show();
        pDialog.setCancelable(false);
        if (ReloadClasses || getSelectedDivisionId().isEmpty()) {
            getClassAPI();
        } else {
            getStudentAPI();
        }
    }

    /**
     * GETs the class tree for the stored user, person id and currnetDate; GetClassResponseHanler
     * shows the dialog, parses the reply through setClassData, and falls back to getStudentAPI on
     * failure.
     */
    private void getClassAPI() {
        Log.e(TAG, "getResponse");
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("username", Utils.getFromUserDefaults(getActivity(), "username"));
        params.put("password", Utils.getFromUserDefaults(getActivity(), "password"));
        params.put("PersonId", Utils.getIntegerFromUserDefaults(getActivity(), "id"));
        params.put("Date", currnetDate);

        Log.d(TAG, "getClassAPI: " + Urls.getBaseURL(getActivity()) + "?api=103");
        client.get(Urls.getBaseURL(getActivity()) + "?api=103", params, new GetClassResponseHanler());
    }

    /**
     * Parses the class tree. With no school, or no branch in the first school, it goes straight to
     * getStudentAPI, where the division lookup on the empty tree fails to an empty id and the
     * screen shows No Class. Otherwise FirstLoad is armed so the coming spinner cascade fetches
     * the students.
     */
    public void setClassData(String response) {
        AttClassModel = new Gson().fromJson(response, Data.class);
        if (AttClassModel.lstSchoolDetailAPI.size() == 0 || AttClassModel.lstSchoolDetailAPI.get(0).lstBranchDetailAPI.size() == 0) {
            getStudentAPI();
            return;
        } else {
            Log.e(TAG, " FillBranch Start");
            FirstLoad = true;
            FillBranch();
        }
    }

    /**
     * Lists the first school's branch names; setting the adapter makes the spinner select the
     * first branch, which runs FillStandard through the branch listener.
     */
    private void FillBranch() {
        List<String> list = new ArrayList<String>();
        for (int i = 0; i < AttClassModel.lstSchoolDetailAPI.get(0).lstBranchDetailAPI.size(); i++) {
            list.add(AttClassModel.lstSchoolDetailAPI.get(0).lstBranchDetailAPI.get(i).BranchName);
        }
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, list);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerBranch.setAdapter(dataAdapter);
    }

    /**
     * pos is the picked branch position; the standards of that branch fill the next spinner, whose
     * own selection then runs FillDivision.
     */
    private void FillStandard(int pos) {
        List<String> list = new ArrayList<String>();
        Log.e(TAG, "Fill Standard (Branch: " + pos + ")");
        for (int i = 0; i < AttClassModel.lstSchoolDetailAPI.get(0).lstBranchDetailAPI.get(pos).lstStandardDetailAPI.size(); i++) {
            list.add(AttClassModel.lstSchoolDetailAPI.get(0).lstBranchDetailAPI.get(pos).lstStandardDetailAPI.get(i).StandardName);
        }
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, list);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerStandard.setAdapter(dataAdapter);
    }

    /**
     * pos is the standard position, and the branch comes from the branch spinner's current
     * selection, so both spinners must already point at valid entries.
     */
    private void FillDivision(int pos) {
        Log.e(TAG, "Fill Division (Standard: " + pos + ")");


        List<String> list = new ArrayList<String>();
        int BranchPos = spinnerBranch.getSelectedItemPosition();
        for (int i = 0; i < AttClassModel.lstSchoolDetailAPI.get(0).lstBranchDetailAPI.get(BranchPos).lstStandardDetailAPI.get(pos).lstDivisionDetailAPI.size(); i++) {
            list.add(AttClassModel.lstSchoolDetailAPI.get(0).lstBranchDetailAPI.get(BranchPos).lstStandardDetailAPI.get(pos).lstDivisionDetailAPI.get(i).DivisionName);
        }
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, list);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerDivision.setAdapter(dataAdapter);
    }

    /**
     * pos is the division position. Branch and standard come from their spinners, and the batch
     * spinner is shown only for more than one batch: batches 1 and 2 show a spinner of those
     * numbers, while a single batch or none hides it, so no BatchNo is sent and getSelectedBatchId
     * returns empty.
     */
    private void FillBatch(int pos) {
        Log.e(TAG, "Fill Batch (Division: " + pos + ")");

        List<Integer> list = new ArrayList<Integer>();
        int BranchPos = spinnerBranch.getSelectedItemPosition();
        int StandardPos = spinnerStandard.getSelectedItemPosition();
        if (AttClassModel.lstSchoolDetailAPI.get(0).lstBranchDetailAPI.
                get(BranchPos).lstStandardDetailAPI.
                get(StandardPos).lstDivisionDetailAPI.
                get(pos).lstBatchAPI.size() > 1) {
            spinnerBatch.setVisibility(View.VISIBLE);
            for (int i = 0; i < AttClassModel.lstSchoolDetailAPI.
                    get(0).lstBranchDetailAPI.get(BranchPos).
                    lstStandardDetailAPI.get(StandardPos).
                    lstDivisionDetailAPI.get(pos).lstBatchAPI.size(); i++) {
                list.add(AttClassModel.lstSchoolDetailAPI.
                        get(0).lstBranchDetailAPI.get(BranchPos).
                        lstStandardDetailAPI.get(StandardPos).
                        lstDivisionDetailAPI.get(pos).
                        lstBatchAPI.get(i).BatchNo);
            }
            ArrayAdapter<Integer> dataAdapter = new ArrayAdapter<Integer>(getActivity(), android.R.layout.simple_spinner_item, list);
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerBatch.setAdapter(dataAdapter);
        } else {
            spinnerBatch.setVisibility(View.GONE);
        }
        // Only the first cascade after a tree load fetches students on its own; later spinner
        // changes, and batch changes, which have no listener, wait for btnClassSubmit.
        if (FirstLoad) {
            getStudentAPI();
            FirstLoad = false;
        }
    }



    /**
     * Requests the students of the current division and batch, recording them first as the
     * last-loaded pair. An empty division makes no request: it clears the list, shows No Class and
     * closes the dialog.
     */
    private void getStudentAPI() {
        pDialog.setMessage("Please Wait...");
        pDialog.show();
        pDialog.setCancelable(false);
        // Keeps the on-screen date in step with the date being loaded.
        Currentdate.setText("Date: " + currnetDate);
        Log.e(TAG, " getStudentAPI Start");
        String DivisionId = getSelectedDivisionId();
        String BatchId = getSelectedBatchId();
        LastDivisionId = DivisionId;
        LastBatchId = BatchId;

        Log.e(TAG, " getSelectedDivisionId: " + DivisionId);
        if (DivisionId.isEmpty()) {
            progressView.setVisibility(View.INVISIBLE);
            try {
                pDialog.dismiss();
            } catch (Exception ex) {
            }
            objData = new Data();
            txtClass.setText(NoClass);
            studentDetailAdapter = new StudentDetailAdapter(getActivity(), new ArrayList<ListUserDetail>());
            lvstudent.setAdapter(studentDetailAdapter);
            return;
        }
        Log.e("DivisionId", " " + DivisionId);
        Log.e(TAG, "getResponse");
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("username", Utils.getFromUserDefaults(getActivity(), "username"));
        params.put("password", Utils.getFromUserDefaults(getActivity(), "password"));
        params.put("PersonId", Utils.getIntegerFromUserDefaults(getActivity(), "id"));
        params.put("Date", "" + currnetDate);
        // The division id is sent as text, the same string form getSelectedDivisionId produces.
        params.put("DivisionId", "" + DivisionId);

        if (spinnerBatch.getVisibility() == View.VISIBLE) {
            params.put("BatchNo", "" + spinnerBatch.getSelectedItem());
            Log.i(TAG, "getStudentAPI: " + spinnerBatch.getSelectedItem());
        }

        Log.i(TAG, "getStudentAPI: " + Urls.getBaseURL(getActivity()) + "?api=104");
        client.get(Urls.getBaseURL(getActivity()) + "?api=104", params, new GetStudentResponseHanler());
    }

    /**
     * Applies a student response only while the fragment is attached and visible, so a reply
     * arriving after the user has left is dropped. A null or empty response, which onFailure
     * passes in, gives an empty Data and an empty list.
     */
    public void setStudentData(String response) {
        if (isAdded() && isVisible()) {

            if (response == null || response.isEmpty()) {
                objData = new Data();
            } else {
                objData = new Gson().fromJson(response, Data.class);
            }

            if (objData.lstStudentDetailAPI.size() == 0) {
                studentDetailAdapter = new StudentDetailAdapter(getActivity(), new ArrayList<ListUserDetail>());
            } else {
                // The adapter shows the first entry's user list, the same list the bulk-mark
                // buttons edit through objData.
                studentDetailAdapter = new StudentDetailAdapter(getActivity(), objData.lstStudentDetailAPI.get(0).lstUserDetailAPI);
            }

            lvstudent.setAdapter(studentDetailAdapter);
            if (objData.lstStudentDetailAPI.size() > 0) {
                // The header shows the class named by the server, or No Class when that name is
                // empty or no entry came back.
                if (objData.lstStudentDetailAPI.get(0).Class.isEmpty()) {
                    txtClass.setText(NoClass);
                } else {
                    txtClass.setText(objData.lstStudentDetailAPI.get(0).Class);
                }
            } else {
                txtClass.setText(NoClass);
            }
            // The adapter's callback closes the class picker panel, just as touching the list
            // does.
            studentDetailAdapter.setOnClick(new StudentDetailAdapter.checkVisible() {
                @Override
                public void CHECKVISIBILITY() {
                    if (llSelectClass.getVisibility() == View.VISIBLE) {
                        llSelectClass.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }

    }

    /**
     * Walks the tree with the three spinner positions. Any failure, such as a null tree before the
     * first load, a spinner with no selection returning -1, or a position beyond the lists, gives
     * an empty string, which callers read as no class.
     */
    private String getSelectedDivisionId() {
        try {
            int pos1 = spinnerBranch.getSelectedItemPosition();
            int pos2 = spinnerStandard.getSelectedItemPosition();
            int pos3 = spinnerDivision.getSelectedItemPosition();
            return String.valueOf(AttClassModel.lstSchoolDetailAPI.get(0).lstBranchDetailAPI.get(pos1).lstStandardDetailAPI.get(pos2).lstDivisionDetailAPI.get(pos3).DivisionID);
        } catch (Exception ex) {
            return "";
        }
    }

    /**
     * Returns the BatchNo at the batch spinner's position while that spinner is visible; a hidden
     * spinner or any failed lookup gives an empty string.
     */
    private String getSelectedBatchId() {
        try {
            if (spinnerBatch.getVisibility() == View.VISIBLE) {
                int pos1 = spinnerBranch.getSelectedItemPosition();
                int pos2 = spinnerStandard.getSelectedItemPosition();
                int pos3 = spinnerDivision.getSelectedItemPosition();
                return String.valueOf(AttClassModel.lstSchoolDetailAPI.get(0).lstBranchDetailAPI.get(pos1).lstStandardDetailAPI.get(pos2).lstDivisionDetailAPI.get(pos3).lstBatchAPI.get(spinnerBatch.getSelectedItemPosition()).BatchNo);
            } else {
                return "";
            }
        } catch (Exception ex) {
            return "";
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_attandance, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The picker opens on the device's current date; its month is zero-based as
        // DatePickerDialog expects.
        if (item.getItemId() == R.id.calender) {
            Calendar mcurrentDate = Calendar.getInstance();
            int mYear = mcurrentDate.get(Calendar.YEAR);
            int mMonth = mcurrentDate.get(Calendar.MONTH);
            int mDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog mDatePicker = new DatePickerDialog(getActivity(), new mDateSetListener(), mYear, mMonth, mDay);
            mDatePicker.show();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("OnResume------>", "Change the Staff------> ");
    }

    /**
     * Rebuilds currnetDate from the picked day, zero-padding day and month; day 7 with month index
     * 0 gives 07-01 followed by the year, the same form as onCreateView. It then reloads the class
     * tree, since the classes are fetched for a date.
     */
    class mDateSetListener implements DatePickerDialog.OnDateSetListener {

        @Override
        public void onDateSet(DatePicker datePicker, int year, int monthOfYear,
                              int dayOfMonth) {
            int mMonth = monthOfYear + 1;
            String sMonth = mMonth <= 9 ? "0" + mMonth : "" + mMonth;
            String sDay = dayOfMonth <= 9 ? "0" + dayOfMonth : "" + dayOfMonth;
            currnetDate = sDay + "-" + sMonth + "-" + year;
            Log.e(TAG, "Selected date: " + currnetDate);
            refreshData(true);

        }
    }

    /**
     * Handles the api=104 reply: success parses it into the list, failure clears the list and
     * shows a toast, and onFinish, which runs after either, hides progressView and closes the
     * dialog.
     */
    private class GetStudentResponseHanler extends AsyncHttpResponseHandler {

        @Override
        public void onStart() {
            super.onStart();
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            try {
                // new String(byte[]) decodes with the platform default charset.
                String s1 = new String(responseBody);
                Log.e(TAG, "RESPONSE-" + s1);
                setStudentData(new String(responseBody));
                // Also stops the swipe indicator in case it is still running.
                swipeRefreshLayout.setRefreshing(false);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            error.printStackTrace();
            try {
                // An empty response makes setStudentData show an empty list and No Class.
                setStudentData("");
                Toast.makeText(getContext(), "Unable to Connect (Student)", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFinish() {
            super.onFinish();
            progressView.setVisibility(View.INVISIBLE);
            try {
                pDialog.dismiss();
            } catch (Exception ex) {
            }
            try {
                pDialog.hide();
            } catch (Exception ex) {
            }
        }

    }

    /**
     * Handles the api=103 reply. It shows the dialog on start, so the call from onCreateView also
     * gets one, and passes the body to setClassData. On failure it goes straight to getStudentAPI,
     * which works from whatever tree and spinner picks remain; on the first load there are none,
     * so the screen shows No Class.
     */
    private class GetClassResponseHanler extends AsyncHttpResponseHandler {

        @Override
        public void onStart() {
            super.onStart();
            pDialog.setMessage("Please Wait...");
            pDialog.show();
            pDialog.setCancelable(false);
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            try {
                String s1 = new String(responseBody);
                Log.e(TAG, "RESPONSE-" + s1);
                setClassData(new String(responseBody));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            error.printStackTrace();
            getStudentAPI();
        }

        /**
         * Runs after success or failure and closes the shared dialog.
         */
        @Override
        public void onFinish() {
            super.onFinish();
            try {
                pDialog.dismiss();
            } catch (Exception ex) {
            }
        }

    }
}
