/*
 * Holds page paths that callers put after a domain and a person id, a process-wide local flag, and
 * the choice of server domain. getDomain picks the domain from the running app's package name, and
 * getBaseURL adds the API path to it.
 */
package com.raldevia.utils;

import android.content.Context;
import android.util.Log;

public class Urls {
	/**
	 * Both paths end in "AppPersonId=", so callers append the id; neither carries a domain.
	 */
	public static String URLNotification  = "/ViewNotification.aspx?AppPersonId=";
	public static String URLStudentResult  = "/Student/DynamicStudentResult.aspx?AppPersonId=";

	/**
	 * Static and not saved, so it is false again in each new process until SetLocal is called.
	 */
	private static boolean isLocal = false;
	
	public static void SetLocal(boolean local) {
		isLocal = local;
	}
	
	
	public static boolean GetLocal() {
		return isLocal;
	}
	
	/**
	 * Appends "/api/AppComm.aspx" to the domain, which never ends in a slash.
	 */
	public static String getBaseURL(Context context){ 
		return getDomain(context) + "/api/AppComm.aspx";
	}

	/**
	 * The package name of the running build picks the server. Branches compare case-insensitively
	 * and the first match wins, and some domains carry a port. Unmatched packages keep the default
	 * set at the start, and context must not be null.
	 */
	public static String getDomain(Context context) {
		String url = "http://app.vendor.example";

		if (context.getPackageName().equalsIgnoreCase("com.raldevia.campusapp.abchikhli"))
			url = "http://branch1.group-a.example";
		else if (context.getPackageName().equalsIgnoreCase("com.raldevia.campusapp.abkaliyawadi"))
			url = "http://branch2.group-a.example";
		else if (context.getPackageName().equalsIgnoreCase("com.raldevia.campusapp.abpartapore"))
			url = "http://branch3.group-a.example";
		else if (context.getPackageName().equalsIgnoreCase("com.raldevia.campusapp.agastieducation"))
			url = "http://school-b.example";
		else if (context.getPackageName().equalsIgnoreCase("com.aryamacademy.raldevia"))
			url = "http://school-c.example";
		else if (context.getPackageName().equalsIgnoreCase("com.raldevia.campusapp.ashadeepinternational"))
			url = "http://group-d.example:8085";
		else if (context.getPackageName().equalsIgnoreCase("com.raldevia.campusapp.ashadeepscience"))
			url = "http://sub.group-d.example";
		else if (context.getPackageName().equalsIgnoreCase("com.raldevia.campusapp.ashadeep1"))
			url = "http://group-d.example:8081";
		else if (context.getPackageName().equalsIgnoreCase("com.raldevia.campusapp.ashadeep2"))
			url = "http://group-d.example:8082";
		else if (context.getPackageName().equalsIgnoreCase("com.raldevia.campusapp.ashadeep3"))
			url = "http://group-d.example:8083";
		else if (context.getPackageName().equalsIgnoreCase("com.raldevia.campusapp.ashadeep4"))
			url = "http://group-d.example:8084";
		else if (context.getPackageName().equalsIgnoreCase("com.raldevia.campusapp.ashadeep6"))
			url = "http://group-d.example:8086";
		else if (context.getPackageName().equalsIgnoreCase("com.raldevia.campusapp.bhaktiinternational"))
			url = "http://school-e.example";
		else if (context.getPackageName().equalsIgnoreCase("com.bhulkavihar.raldevia"))
			url = "http://client1.vendor.example";
		else if (context.getPackageName().equalsIgnoreCase("com.saiclass.raldevia"))
			url = "http://school-f.example";
		else if (context.getPackageName().equalsIgnoreCase("com.ddradadiyaschool.raldevia"))
			url = "http://school-g.example";
		else if (context.getPackageName().equalsIgnoreCase("com.raldevia.campusapp.divinenavsari"))
			url = "http://school-h.example";
		else if (context.getPackageName().equalsIgnoreCase("com.raldevia.campusapp.divineschool"))
			url = "http://school-i.example";
		else if (context.getPackageName().equalsIgnoreCase("com.raldevia.campusapp.fugenworld"))
			url = "http://school-j.example";
		else if (context.getPackageName().equalsIgnoreCase("com.raldevia.campusapp.gurukrupa"))
			url = "http://client2.vendor.example";
		else if (context.getPackageName().equalsIgnoreCase("com.iqiitacademy.raldevia"))
			url = "http://school-k.example";
		else if (context.getPackageName().equalsIgnoreCase("com.leo.raldevia"))
			url = "http://school-l.example";
		else if (context.getPackageName().equalsIgnoreCase("com.raldevia.campusapp.lhboghraschool"))
			url = "http://school-m.example";
		else if (context.getPackageName().equalsIgnoreCase("com.raldevia.campusapp.npsssurat"))
			url = "http://client3.vendor.example";
		else if (context.getPackageName().equalsIgnoreCase("com.nilakanth.raldevia"))
			url = "http://school-n.example";
		else if (context.getPackageName().equalsIgnoreCase("com.raldevia.campusapp.presidencysurat"))
			url = "http://client4.vendor.example";
		else if (context.getPackageName().equalsIgnoreCase("com.raldevia.campusapp.swamiacademy"))
			url = "http://client5.vendor.example";
		else if (context.getPackageName().equalsIgnoreCase("com.raldevia.campusapp.valmikiscience"))
			url = "http://school-o.example";
		else if (context.getPackageName().equalsIgnoreCase("com.valmiki.raldevia"))
			url = "http://school-p.example";
		else if (context.getPackageName().equalsIgnoreCase("com.raldevia.campusapp.display"))
			url = "http://client6.vendor.example";

		// Logs the chosen domain at error level on every call.
		Log.e("URL~~~~~~~~~~~~~~~> ", url);
		return url;
	}
}
