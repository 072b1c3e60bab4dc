/*
 * Static helpers shared by the app: a network check, reads and writes of strings and ints in the
 * private "Raldevia" preferences file, and a one-button alert dialog.
 */
package com.raldevia.utils;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.raldevia.model.Data;

public class Utils {
    /**
     * Static fields, so every caller shares the same instances.
     */
    public static MaterialDialog Waiting;
    public static ProgressDialog pDialog;

    public static boolean main_api;

    /**
     * True only when an active network reports connected or connecting, which says nothing about
     * whether a server can be reached.
     */
    public static boolean checkNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }

    /**
     * commit() writes synchronously and its result is ignored; a NullPointerException is
     * swallowed, so the value is simply not saved.
     */
    public static void saveToUserDefaults(Context context, String key,
                                          String value) {
        try {
            Log.d("Utils", "Saving:" + key);
            SharedPreferences settings = context.getSharedPreferences("Raldevia",
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            editor.putString(key, value);
            editor.commit();
        } catch (NullPointerException ex) {

        }
    }

    /**
     * A missing key returns "". On a NullPointerException this returns the JSON of an empty Data,
     * so callers that parse it into Data still get an object.
     */
    public static String getFromUserDefaults(Context context, String key) {
        try {
            Log.d("Utils", "Get:" + key);
            SharedPreferences settings = context.getSharedPreferences("Raldevia",
                    Context.MODE_PRIVATE);
            return settings.getString(key, "");
        } catch (NullPointerException ex) {
            Gson gson = new Gson();
            return gson.toJson(new Data());
        }
    }

    /**
     * Unlike the string version there is no try, so a null context throws to the caller.
     */
    public static void saveIntegerToUserDefaults(Context context, String key,
                                                 int value) {
        Log.d("Utils", "Saving:" + key + ":" + value);

        SharedPreferences settings = context.getSharedPreferences("Raldevia",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    /**
     * Returns 0 when the key is missing.
     */
    public static int getIntegerFromUserDefaults(Context context, String key) {
        Log.d("Utils", "Get:" + key);
        SharedPreferences settings = context.getSharedPreferences("Raldevia",
                Context.MODE_PRIVATE);
        return settings.getInt(key, 0);
    }

    /**
     * Built and shown at once, with OK only dismissing. The context must be able to host a dialog,
     * as an Activity can.
     */
    public static void showAlert(Context context, String title, String message) {

        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }

}
