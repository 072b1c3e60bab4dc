/*
 * onMessageReceived reads the push fields and turns the content type into a number. That number
 * raises one static counter, and a notification is posted whose tap opens MainActivity with the
 * same fields as extras. The counters live in static fields, so any reader in the same process
 * sees them. This class only ever increments them. A type outside 1 to 19, or one that is not a
 * number, changes no counter but is still shown.
 */
package com.raldevia.gcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.android.gms.gcm.GcmListenerService;
import com.raldevia.ui.MainActivity;
import com.raldevia.utils.CS;
import com.zimba.R;

/**
 * Receives push messages. Each is counted under its content type, which MainActivity reads for the
 * drawer's badges and to choose between a list and a detail, and is shown as a notification that
 * opens MainActivity on its content.
 */
public class MyGcmListenerService extends GcmListenerService {
    private static final String TAG = "MyGcmListenerService";
    private static final String CHANNEL_ID = "notifications";

    /**
     * One counter per content type; count maps types 1 to 19 onto them in this order.
     */
    public static int countCustom, countAchivement, countHomework, countAssignment, countDownload, countNews,
            countGallery, countAttendance, countBday, countHomeworkCheck, countLeaveApplication, countHoliday,
            countEvent, countQueryCheck, countBusLocation, countNewQuery, countRelpyQuery,
            countStudentNoticeBoard, countStaffNoticeBoard;

    @Override
    public void onMessageReceived(String from, Bundle data) {
        String personIds = data.getString(CS.gcmPersonId);
        String contentType = data.getString(CS.gcmContentType);
        String contentId = data.getString(CS.gcmContentId);
        String title = data.getString(CS.gcmTitle);
        String message = data.getString(CS.gcmMessage);
        String time = data.getString(CS.gcmtime);
        String notificationLogId = data.getString(CS.gcmNotificationLogId);
        Log.e(TAG, "From: " + from + " ContentType: " + contentType + " ContentId: " + contentId);

        int type;
        try {
            // A null or non-numeric type throws NumberFormatException and falls back to 0, which
            // count ignores.
            type = Integer.parseInt(contentType);
        } catch (NumberFormatException e) {
            type = 0;
        }
        count(type);

        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TOP makes an existing MainActivity come to the top instead of stacking a copy
        // above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("ContentType", contentType);
        intent.putExtra("ContentId", contentId);
        intent.putExtra("PersonIds", personIds);
        intent.putExtra("NotifyTime", time);
        intent.putExtra("NotificationLogId", notificationLogId);
        // The current time in milliseconds, cut to an int, serves as both request code and
        // notification id. Each push therefore gets its own notification, and its PendingIntent
        // does not replace the extras of an earlier one.
        int id = (int) System.currentTimeMillis();
        PendingIntent pendingIntent = PendingIntent.getActivity(this, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android O; creating the same channel id again on later pushes
        // is allowed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Notifications", NotificationManager.IMPORTANCE_DEFAULT));
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.notification)
                .setContentTitle(title)
                .setContentText(message)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        manager.notify(id, builder.build());
    }

    /**
     * Increments the counter for a type from 1 to 19; any other value matches no case and is
     * ignored.
     */
    private static void count(int contentType) {
        switch (contentType) {
            case 1: countCustom++; break;
            case 2: countAchivement++; break;
            case 3: countHomework++; break;
            case 4: countAssignment++; break;
            case 5: countDownload++; break;
            case 6: countNews++; break;
            case 7: countGallery++; break;
            case 8: countAttendance++; break;
            case 9: countBday++; break;
            case 10: countHomeworkCheck++; break;
            case 11: countLeaveApplication++; break;
            case 12: countHoliday++; break;
            case 13: countEvent++; break;
            case 14: countQueryCheck++; break;
            case 15: countBusLocation++; break;
            case 16: countNewQuery++; break;
            case 17: countRelpyQuery++; break;
            case 18: countStudentNoticeBoard++; break;
            case 19: countStaffNoticeBoard++; break;
            default:
        }
    }
}
