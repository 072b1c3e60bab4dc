/*
 * Application subclass that adds nothing to the platform's default behavior.
 */
package com.raldevia;

import android.app.Application;

public class MyAppication extends Application {
}
