/*
 * Reports whether the app currently holds a given runtime permission, compared against
 * PERMISSION_GRANTED.
 */
package com.raldevia.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

public class Permission {
	public static boolean HasPermission(Context context, String permission) {
		return (ContextCompat.checkSelfPermission(context, permission) ==
				PackageManager.PERMISSION_GRANTED);
	}
}
