package com.raldevia.fragment;

import android.support.v4.app.Fragment;

/**
 * MainActivity only constructs this screen and never shows it.
 */
public class SettingsActivity extends Fragment {
}
