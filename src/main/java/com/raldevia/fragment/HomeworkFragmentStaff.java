/*
 * Shows staff the homework list fetched from the server and lets them open, add, edit or delete
 * entries. onCreateView wires up the list, the floating button and the swipe container, then calls
 * getResponse. That response handler parses the reply into objData and binds it to
 * HomeworkStaffAdapter. Every click and dialog action reads objData by list position, so the list
 * on screen and objData must stay in step. A tap opens the check screen, a long press offers Edit
 * or Delete guarded by per-item server flags, and after the add or edit screen returns or a delete
 * succeeds, getResponse reloads the whole list.
 */
package com.raldevia.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.raldevia.adapter.HomeworkStaffAdapter;
import com.raldevia.model.Data;
import com.raldevia.ui.CheckHomeworkActivity;
import com.raldevia.ui.HomeworkAddActivity;
import com.raldevia.utils.Urls;
import com.raldevia.utils.Utils;
import com.raldevia.utils.eNums;
import com.zimba.R;

import cz.msebera.android.httpclient.Header;

public class HomeworkFragmentStaff extends Fragment {
    private String TAG = "HomeworkFragmentStaff";
    ListView lvassignment;
    ProgressDialog pDialog;
    /**
     * Last parsed list reply: null until the first load succeeds, then replaced whole on each
     * reload, so item positions always index the most recently loaded list.
     */
    Data objData;
    private View noData;
    /**
     * Set by the long-press listener and consumed by the next item click, because the long-press
     * handler returns false and the same touch then also arrives as a click.
     */
    boolean isLongPress = false;
    private SwipeRefreshLayout swipeRefreshLayout;
    FloatingActionButton btnAddHomeWork;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_homework_staff, container, false);
        lvassignment = (ListView) view.findViewById(R.id.lv_assignment);
        btnAddHomeWork = (FloatingActionButton) view.findViewById(R.id.btn_add_homework);
        // One dialog instance is shared by the load and delete handlers, which show it in onStart
        // and dismiss it in onFinish.
        pDialog = new ProgressDialog(getActivity());
        noData = view.findViewById(R.id.no_data);
        lvassignment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // A tap that ends a long press is dropped here and the flag reset, so the next
                // real tap works normally.
                if (isLongPress) {
                    isLongPress = false;
                    return;
                }

                // Only items the server marked as checkable open the check screen, and other taps
                // do nothing. The extras carry the AssignmentID and the HomeworkCheck content type
                // as a decimal string.
                if (objData.lstHomeWorkAPI.get(position).StaffCheckHomework) {
                    Intent checkAssignment = new Intent(getActivity(), CheckHomeworkActivity.class);
                    Log.e(TAG, "AssignmentID: " + objData.lstHomeWorkAPI.get(position).AssignmentID);
                    checkAssignment.putExtra("AssignmentID", objData.lstHomeWorkAPI.get(position).AssignmentID);
                    checkAssignment.putExtra("ContentType", Integer.toString(eNums.eContentType.HomeworkCheck.toInt()));
                    startActivity(checkAssignment);
                }
            }
        });

        lvassignment.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                isLongPress = true;
                // Cancel has no callback and just closes the dialog. Edit and Delete read objData
                // at the position captured when the press happened.
                new MaterialDialog.Builder(getActivity())
                        .content("What do you want to do with the homework?")
                        .positiveText("Edit")
                        .positiveColor(getResources().getColor(R.color.tv_color))
                        .negativeText("Delete")
                        .negativeColor(getResources().getColor(R.color.red))
                        .neutralText("Cancel")
                        .neutralColor(getResources().getColor(R.color.grey))
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                // Edit permission comes from the item's own server flag, so two
                                // rows can allow different actions.
                                if (objData.lstHomeWorkAPI.get(position).StaffEditHomework) {
                                    EditHomework(position);
                                } else {
                                    Toast.makeText(getActivity(), "You dont have permission to Edit the Homework.", Toast.LENGTH_SHORT).show();
                                }
                            }
                        })
                        .onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                // Even a permitted delete goes through a confirmation dialog
                                // before any request is sent.
                                if (objData.lstHomeWorkAPI.get(position).StaffDeleteHomework) {
                                    ConfirmDeleteHomework(position);
                                } else {
                                    Toast.makeText(getActivity(), "You dont have permission to Delete the Homework.", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }).show();
                // Returning false leaves the event unconsumed, which is why isLongPress has to
                // swallow the click that follows.
                return false;
            }
        });

        btnAddHomeWork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), HomeworkAddActivity.class);
                // Request code 1 marks the add flow, but onActivityResult ignores the code, so any
                // return from this screen reloads the list.
                startActivityForResult(intent, 1);
            }
        });

        // Lookup the swipe container view
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeContainer);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe spinner is cleared at once, and the ProgressDialog shown by
                // GetResponseHanler indicates progress instead.
                getResponse();
                swipeRefreshLayout.setRefreshing(false);
            }
        });
        // Runs on every view creation, so a rebuilt view always fetches a fresh list.
        getResponse();
        return view;
    }

    /**
     * Sends the stored username, password and person id as parameters to the api=241 endpoint,
     * using a new client per call with a 20000 ms (20 s) timeout. The reply is handled by
     * GetResponseHanler.
     */
    private void getResponse() {
        RequestParams params = new RequestParams();
        params.put("username", Utils.getFromUserDefaults(getActivity(), "username"));
        params.put("password", Utils.getFromUserDefaults(getActivity(), "password"));
        params.put("PersonId", Utils.getIntegerFromUserDefaults(getActivity(), "id"));
        Log.d(TAG, "getClassAPI: " + Urls.getBaseURL(getActivity()) + "?api=241");
        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(20000);
        client.get(Urls.getBaseURL(getActivity()) + "?api=241", params, new GetResponseHanler());
    }

    /**
     * Shows the blocking dialog for the duration of a load and turns the reply into either the
     * list or the placeholder.
     */
    private class GetResponseHanler extends AsyncHttpResponseHandler {

        @Override
        public void onStart() {
            super.onStart();
            pDialog.setMessage("Please Wait...");
            pDialog.show();
            // Not cancelable, so the dialog stays up until onFinish dismisses it, on success or
            // failure alike.
            pDialog.setCancelable(false);
        }

        @Override
        public void onFinish() {
            super.onFinish();
            // Dismiss errors are swallowed, for example when the activity's window is already gone
            // by the time the reply arrives.
            try {
                pDialog.dismiss();
            } catch (Exception e) {
            }
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            Log.e(TAG, "RESPONSE-" + new String(responseBody));
            try {
                // objData is replaced before the adapter is rebuilt, so click handlers and the
                // adapter read the same list. An empty list clears the adapter and shows the
                // placeholder. A malformed body or a reply without the list is caught and only
                // printed.
                objData = new Gson().fromJson(new String(responseBody), Data.class);
                Log.e(TAG, objData.toString());
                if (objData.lstHomeWorkAPI.isEmpty()) {
                    noData.setVisibility(View.VISIBLE);
                    lvassignment.setAdapter(null);
                } else {
                    HomeworkStaffAdapter homeworkAdapter = new HomeworkStaffAdapter(getActivity(), objData.lstHomeWorkAPI);
                    lvassignment.setAdapter(homeworkAdapter);
                    noData.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            // A failed load is only logged, and the list keeps whatever it showed before.
            error.printStackTrace();

        }
    }

    /**
     * Opens the add screen in edit mode with the item's AssignmentID and IsEditMode set to true,
     * under request code 2. The reload in onActivityResult then picks up the changes.
     */
    private void EditHomework(int position) {
        Intent intent = new Intent(getActivity(), HomeworkAddActivity.class);
        Log.e(TAG, "AssignmentID: " + objData.lstHomeWorkAPI.get(position).AssignmentID);
        intent.putExtra("AssignmentID", objData.lstHomeWorkAPI.get(position).AssignmentID);
        intent.putExtra("IsEditMode", true);
        startActivityForResult(intent, 2);
    }

    /**
     * Only the Delete button acts, while Cancel just closes the dialog without sending anything.
     */
    private void ConfirmDeleteHomework(final int position) {
        new MaterialDialog.Builder(getActivity())
                .content("Are you sure to Delete Homework?")
                .positiveText("Delete")
                .neutralText("Cancel")
                .positiveColor(getResources().getColor(R.color.red))
                .neutralColor(getResources().getColor(R.color.grey))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        DeleteHomework(position);
                    }
                }).show();
    }

    /**
     * Sends the same credentials plus the item's AssignmentID to the api=281 endpoint. No timeout
     * is set here, so the client default applies rather than the 20 s used for loading.
     */
    private void DeleteHomework(final int position) {
        RequestParams params = new RequestParams();
        params.put("username", Utils.getFromUserDefaults(getActivity(), "username"));
        params.put("password", Utils.getFromUserDefaults(getActivity(), "password"));
        params.put("PersonId", Utils.getIntegerFromUserDefaults(getActivity(), "id"));
        params.put("AssignmentID", objData.lstHomeWorkAPI.get(position).AssignmentID);
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(Urls.getBaseURL(getActivity()) + "?api=281", params, new DeleteResponseHanler());
    }

    /**
     * Shows the shared dialog while the delete runs, reports the server's message, then reloads
     * the list.
     */
    private class DeleteResponseHanler extends AsyncHttpResponseHandler {

        @Override
        public void onStart() {
            super.onStart();
            pDialog.setMessage("Please Wait...");
            pDialog.show();
            pDialog.setCancelable(false);
        }

        @Override
        public void onFinish() {
            super.onFinish();
            try {
                pDialog.dismiss();
            } catch (Exception e) {
            }
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            Log.e(TAG, "RESPONSE-" + new String(responseBody));
            try {
                // This local variable shadows the field, so the delete reply, read only for its
                // Message, does not overwrite the list held in objData.
                Data objData;
                objData = new Gson().fromJson(new String(responseBody), Data.class);
                Toast.makeText(getActivity(), objData.Message, Toast.LENGTH_SHORT).show();
                // The reload rebuilds objData and the adapter, so the deleted row disappears only
                // once the server's list no longer contains it.
                getResponse();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            // Connection failures on delete show a toast, unlike load failures, which are only
            // logged.
            Toast.makeText(getActivity(), "Unable to Delete, Error in Connection.", Toast.LENGTH_SHORT).show();
            error.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getResponse();
        swipeRefreshLayout.setRefreshing(false);
    }
}
