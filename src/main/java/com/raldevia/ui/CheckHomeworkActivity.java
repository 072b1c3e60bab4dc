/*
 * Loads the students assigned to one homework (api 251) and lets a teacher mark each student's
 * completion status and rating, then posts the result (api 261). onCreate wires the views and
 * starts the first load, and GetResponseHanler parses the reply into objData and builds the list
 * adapter from the first homework's student list. The "select all" checkbox and the five-star row
 * both write straight into that same objData list and refresh the adapter, so they do nothing
 * until a load has succeeded. On submit, the adapter's data is copied into lstStudentHomeWorkAPI
 * and sent, and a successful post reloads the list.
 */
package com.raldevia.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.raldevia.adapter.HomeworkCheckAdapter;
import com.raldevia.model.Data;
import com.raldevia.model.HomeworkData;
import com.raldevia.model.StudentHomeWorkAPI;
import com.raldevia.utils.CU;
import com.raldevia.utils.Urls;
import com.raldevia.utils.Utils;
import com.raldevia.utils.eNums;
import com.zimba.R;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CheckHomeworkActivity extends AppCompatActivity
{
    ListView lv_SudentHomeworkCheck;
    HomeworkCheckAdapter objHomeworkCheckAdapter;
    /**
     * Last parsed api 251 response; the checkbox, star row and list adapter all read from it, and
     * each reload replaces it.
     */
    Data objData;
    ProgressDialog pDialog;
    private String TAG = "CheckHomeworkActivity";
    /**
     * Copy of the adapter's rows taken when Submit is tapped; sendCheckHomeWork reads only this
     * list, not objData.
     */
    public ArrayList<StudentHomeWorkAPI> lstStudentHomeWorkAPI = new ArrayList<>();
    int AssignmentID=-1;

    Toolbar toolbar;
    private View noData;
    private SwipeRefreshLayout swipeRefreshLayout;
    public CheckBox chkHomeworkCheck;
    public ImageView imgHomeworkStarEmpty1,imgHomeworkStarEmpty2,imgHomeworkStarEmpty3,imgHomeworkStarEmpty4,imgHomeworkStarEmpty5;
    public ImageView imgHomeworkStarFill1,imgHomeworkStarFill2,imgHomeworkStarFill3,imgHomeworkStarFill4,imgHomeworkStarFill5;
    private Button btnSubmit;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_homework);
        // One dialog is shared by the load handler and the submit failure path, so both show and
        // dismiss the same instance.
        pDialog = new ProgressDialog(this);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitleActionbar();

        noData = (View) findViewById(R.id.no_data);

        lv_SudentHomeworkCheck=(ListView)findViewById(R.id.lv_student);

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeContainer);

        // Pull-to-refresh re-runs the full load; the swipe spinner is turned off right away
        // because the modal progress dialog covers the request instead.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                getResponse();
                swipeRefreshLayout.setRefreshing(false);
            }
        });

        btnSubmit=(Button)findViewById(R.id.btnsubmitHomeWork);

        btnSubmit.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                try
                {
                    // If no load has succeeded yet, objHomeworkCheckAdapter is null and this
                    // throws, so the error dialog shows and nothing is submitted.
                    lstStudentHomeWorkAPI.clear();
                    lstStudentHomeWorkAPI.addAll(objHomeworkCheckAdapter.data);
                }
                catch (Exception ex)
                {
                    new MaterialDialog.Builder(CheckHomeworkActivity.this).title("Unable Submit Home Work. Please Try Again."+ex).positiveText("Ok").show();
                    return;
                }
                sendCheckHomeWork();
            }
        });

        chkHomeworkCheck=(CheckBox)findViewById(R.id.allchkHomeworkCheck);
        chkHomeworkCheck.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                try
                {
                    // Unchecked means every student is set to Pending and checked means Completed;
                    // the checkbox state after the click decides which.
                    int status=eNums.eCompletionStatus.Pending.toInt();
                    if(chkHomeworkCheck.isChecked()){status=eNums.eCompletionStatus.Completed.toInt();}
                    // Only the first homework in the response is changed, matching the list the
                    // adapter was built from in onSuccess.
                    for(int i=0;i<objData.lstHomeWorkAPI.get(0).lstStudentHomeWorkAPI.size();i++)
                    {
                        objData.lstHomeWorkAPI.get(0).lstStudentHomeWorkAPI.get(i).eComplitionStatus=status;
                    }
                    // Redraws the rows so each one shows the status written into the model above.
                    objHomeworkCheckAdapter.notifyDataSetChanged();
                }
                catch (Exception ex){}
            }
        });
        imgHomeworkStarFill1=(ImageView)findViewById(R.id.allimgHomeworkStarFill1);
        imgHomeworkStarFill2=(ImageView)findViewById(R.id.allimgHomeworkStarFill2);
        imgHomeworkStarFill3=(ImageView)findViewById(R.id.allimgHomeworkStarFill3);
        imgHomeworkStarFill4=(ImageView)findViewById(R.id.allimgHomeworkStarFill4);
        imgHomeworkStarFill5=(ImageView)findViewById(R.id.allimgHomeworkStarFill5);

        imgHomeworkStarEmpty1=(ImageView)findViewById(R.id.allimgHomeworkStarEmpty1);
        imgHomeworkStarEmpty2=(ImageView)findViewById(R.id.allimgHomeworkStarEmpty2);
        imgHomeworkStarEmpty3=(ImageView)findViewById(R.id.allimgHomeworkStarEmpty3);
        imgHomeworkStarEmpty4=(ImageView)findViewById(R.id.allimgHomeworkStarEmpty4);
        imgHomeworkStarEmpty5=(ImageView)findViewById(R.id.allimgHomeworkStarEmpty5);
        // Hiding the filled images makes the row start with all five stars empty, which matches a
        // rating of 0.
        imgHomeworkStarFill1.setVisibility(View.GONE);
        imgHomeworkStarFill2.setVisibility(View.GONE);
        imgHomeworkStarFill3.setVisibility(View.GONE);
        imgHomeworkStarFill4.setVisibility(View.GONE);
        imgHomeworkStarFill5.setVisibility(View.GONE);
        // Each empty star applies its own position as the rating, so tapping star 3 fills stars 1
        // to 3.
        imgHomeworkStarEmpty5.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                SetStar(5);
            }
        });
        imgHomeworkStarEmpty4.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                SetStar(4);
            }
        });
        imgHomeworkStarEmpty3.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                SetStar(3);
            }
        });
        imgHomeworkStarEmpty2.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                SetStar(2);
            }
        });
        imgHomeworkStarEmpty1.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                SetStar(1);
            }
        });

        // Filled stars use the same positions as the empty ones, so tapping a filled star lowers
        // the rating to that star (for example from 5 to 2) or reapplies it.
        imgHomeworkStarFill5.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                SetStar(5);
            }
        });
        imgHomeworkStarFill4.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                SetStar(4);
            }
        });
        imgHomeworkStarFill3.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                SetStar(3);
            }
        });
        imgHomeworkStarFill2.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                SetStar(2);
            }
        });
        imgHomeworkStarFill1.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                SetStar(1);
            }
        });

        // First load; the list stays empty until GetResponseHanler.onSuccess builds the adapter.
        getResponse();
    }
    // Shows i filled stars and applies the rating to every student in the list
    private void SetStar(int i)
    {
        // Star n is filled when i is at least n; for example SetStar(3) fills stars 1 to 3 and
        // shows empty stars 4 and 5.
        if(i>4)
        {
            imgHomeworkStarFill5.setVisibility(View.VISIBLE);
            imgHomeworkStarEmpty5.setVisibility(View.GONE);
        }
        else
        {
            imgHomeworkStarFill5.setVisibility(View.GONE);
            imgHomeworkStarEmpty5.setVisibility(View.VISIBLE);
        }
        if(i>3)
        {
            imgHomeworkStarFill4.setVisibility(View.VISIBLE);
            imgHomeworkStarEmpty4.setVisibility(View.GONE);
        }
        else
        {
            imgHomeworkStarFill4.setVisibility(View.GONE);
            imgHomeworkStarEmpty4.setVisibility(View.VISIBLE);
        }
        if(i>2)
        {
            imgHomeworkStarFill3.setVisibility(View.VISIBLE);
            imgHomeworkStarEmpty3.setVisibility(View.GONE);
        }
        else
        {
            imgHomeworkStarFill3.setVisibility(View.GONE);
            imgHomeworkStarEmpty3.setVisibility(View.VISIBLE);
        }
        if(i>1)
        {
            imgHomeworkStarFill2.setVisibility(View.VISIBLE);
            imgHomeworkStarEmpty2.setVisibility(View.GONE);
        }
        else
        {
            imgHomeworkStarFill2.setVisibility(View.GONE);
            imgHomeworkStarEmpty2.setVisibility(View.VISIBLE);
        }
        if(i>0)
        {
            imgHomeworkStarFill1.setVisibility(View.VISIBLE);
            imgHomeworkStarEmpty1.setVisibility(View.GONE);
        }
        else
        {
            imgHomeworkStarFill1.setVisibility(View.GONE);
            imgHomeworkStarEmpty1.setVisibility(View.VISIBLE);
        }
        // For i of 0 every earlier test is false, so all empty stars are already visible; the
        // listeners in this class pass only 1 to 5.
        if(i==0)
        {
            imgHomeworkStarEmpty1.setVisibility(View.VISIBLE);
            imgHomeworkStarEmpty2.setVisibility(View.VISIBLE);
            imgHomeworkStarEmpty3.setVisibility(View.VISIBLE);
            imgHomeworkStarEmpty4.setVisibility(View.VISIBLE);
            imgHomeworkStarEmpty5.setVisibility(View.VISIBLE);
        }
        try{
            // The chosen rating overwrites every student's Rating; before a successful load
            // objData is null, so the exception is swallowed and only the stars change.
            for (int k=0;k<objData.lstHomeWorkAPI.get(0).lstStudentHomeWorkAPI.size();k++)
            {
                objData.lstHomeWorkAPI.get(0).lstStudentHomeWorkAPI.get(k).Rating=i;
            }
            objHomeworkCheckAdapter.notifyDataSetChanged();
        }catch(Exception exx){}
    }
    /**
     * Posts each student's id, completion status and rating as a JSON array, then reloads the list
     * if the server accepts it.
     */
    private void sendCheckHomeWork()
    {
        List<HomeworkData> lstData=new ArrayList<HomeworkData>();
        // Only these three fields are copied into HomeworkData, so any other edits made in the
        // rows are not sent.
        for(int i=0;i<lstStudentHomeWorkAPI.size();i++)
        {
            HomeworkData temp=new HomeworkData();
            temp.StudentHomeworkId=lstStudentHomeWorkAPI.get(i).StudentHomeworkId;
            temp.eComplitionStatus=lstStudentHomeWorkAPI.get(i).eComplitionStatus;
            temp.Rating=lstStudentHomeWorkAPI.get(i).Rating;
            lstData.add(temp);
        }
        // With no students, no request is made and the user only gets a toast.
        if(lstData.size()>0)
        {
            Gson gson = new Gson();
            // TypeToken keeps the List<HomeworkData> element type, so Gson serializes the list as
            // a typed JSON array.
            Type listType = new TypeToken<List<HomeworkData>>() {}.getType();
            String json = gson.toJson(lstData, listType);
            Log.e(TAG, "JASON=>" + json);

            AsyncHttpClient client = new AsyncHttpClient();
            StringEntity se = CU.getEntity(json, false);
            RequestParams params = new RequestParams();
            params.put("username", Utils.getFromUserDefaults(CheckHomeworkActivity.this, "username"));
            params.put("password", Utils.getFromUserDefaults(CheckHomeworkActivity.this, "password"));
            params.put("PersonId", Utils.getIntegerFromUserDefaults(CheckHomeworkActivity.this, "id"));
            // The JSON array goes in the body, while the credentials and PersonId travel in the
            // query string built by CU.getQueryString.
            client.post(CheckHomeworkActivity.this, Urls.getBaseURL(CheckHomeworkActivity.this) + "?api=" + "261" + "&" + CU.getQueryString(params), se, "application/json", new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int i, Header[] headers, JSONObject jsonObject) {
                    super.onSuccess(i, headers, jsonObject);
                    Log.e(TAG, "SUBMIT==>" + jsonObject);
                    Toast.makeText(CheckHomeworkActivity.this, "Home Work Submitted Successfully", Toast.LENGTH_LONG).show();
                    // Reloading replaces objData and the adapter with the server's current state,
                    // so rows show what was actually saved.
                    getResponse();
                }

                @Override
                public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                    super.onFailure(i, headers, s, throwable);
                    try {
                        // Wrapped in try because the dialog may not be showing or the activity may
                        // already be gone.
                        pDialog.dismiss();
                    } catch (Exception exx) {
                    }
                    Toast.makeText(CheckHomeworkActivity.this, "Error in Connection", Toast.LENGTH_LONG).show();
                }
            });
        }
        else
        {
            Toast.makeText(CheckHomeworkActivity.this, "No Student Found", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Fetches the homework and its students for the AssignmentID passed in the launching Intent.
     */
    private void getResponse()
    {
        RequestParams params = new RequestParams();
        params.put("username", Utils.getFromUserDefaults(CheckHomeworkActivity.this, "username"));
        params.put("password", Utils.getFromUserDefaults(CheckHomeworkActivity.this, "password"));
        params.put("PersonId", Utils.getIntegerFromUserDefaults(CheckHomeworkActivity.this, "id"));
        // The activity must be started with extras; getExtras() returning null would throw here,
        // and a missing AssignmentID key yields 0.
        params.put("AssignmentID", getIntent().getExtras().getInt("AssignmentID"));
        Log.e(TAG, "getResponse AssignmentID: " + getIntent().getExtras().getInt("AssignmentID"));
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(Urls.getBaseURL(CheckHomeworkActivity.this) + "?api=" + "251", params, new GetResponseHanler());
        Log.e(TAG, "getClassAPI: " + Urls.getBaseURL(CheckHomeworkActivity.this) + "?api=" + "251");
    }

    private void setTitleActionbar()
    {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Check HomeWork");
    }

    /**
     * Shows a non-cancelable progress dialog for the whole request and rebuilds the list from each
     * successful response.
     */
    private class GetResponseHanler extends AsyncHttpResponseHandler
    {

        @Override
        public void onStart() {
            super.onStart();
            try {
                pDialog.setMessage("Please Wait...");
                pDialog.show();
                // Once the dialog is non-cancelable, the back button cannot dismiss it, so it
                // stays up until onFinish.
                pDialog.setCancelable(false);
            } catch (Exception ex) {
            }
        }

        @Override
        public void onFinish() {
            super.onFinish();
            try {
                pDialog.dismiss();
            } catch (Exception ex) {
            }
        }

        @Override
        public void onSuccess(int i, Header[] headers, byte[] bytes) {
            Log.e(TAG, "RESPONSE-" + new String(bytes));
            try
            {
                objData = new Gson().fromJson(new String(bytes), Data.class);
                // An empty homework list shows the no-data view but leaves the ListView with
                // whatever adapter it already had.
                if (objData.lstHomeWorkAPI.isEmpty())
                {
                    noData.setVisibility(View.VISIBLE);
                }
               else
                {
                    noData.setVisibility(View.GONE);
                    // Only the first homework's students are listed, and the same list object is
                    // what the checkbox and star handlers change.
                    objHomeworkCheckAdapter = new HomeworkCheckAdapter(CheckHomeworkActivity.this, objData.lstHomeWorkAPI.get(0).lstStudentHomeWorkAPI);
                    lv_SudentHomeworkCheck.setAdapter(objHomeworkCheckAdapter);
                    Log.e(TAG, "RESPONSE-" + objData.lstHomeWorkAPI.indexOf(0));
                    objHomeworkCheckAdapter.data.size();

                }
            } catch (Exception e)
            {
                // A malformed body or a missing list lands here; the failure is only logged and
                // the screen keeps its previous state.
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
            // A failed load is only logged; the progress dialog is still dismissed by onFinish,
            // and the user sees no message.
            throwable.printStackTrace();
        }
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toolbar's up arrow closes this screen and returns to the previous one.
        if(item.getItemId() == android.R.id.home)
        {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
