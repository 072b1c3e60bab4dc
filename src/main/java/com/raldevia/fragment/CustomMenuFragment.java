/*
 * Displays a menu title and an HTML page body passed in when the fragment is created. newInstance
 * stores both strings in the argument Bundle under "someInt" and "SomeIntData", and onCreateView
 * reads them back under those same keys, rendering the body through Html.fromHtml.
 */
package com.raldevia.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zimba.R;

public class CustomMenuFragment extends Fragment {
    private String menuTitle, pageText;
    private TextView tvMenuTitle, tvPageText;

    /**
     * Create the fragment through this factory so its arguments exist; onCreateView calls
     * getArguments() without a null check.
     */
    public static CustomMenuFragment newInstance(String menuTitle, String pageText) {
        CustomMenuFragment myFragment = new CustomMenuFragment();
        // Menu title and page text are passed as arguments
        Bundle args = new Bundle();
        args.putString("someInt", menuTitle);
        args.putString("SomeIntData", pageText);
        myFragment.setArguments(args);
        return myFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_custom_menu, container, false);
        tvMenuTitle = (TextView) view.findViewById(R.id.txt_menu_title);
        tvPageText = (TextView) view.findViewById(R.id.txt_page_text);
        // A missing key or a null value falls back to "", so a null title passed to newInstance
        // shows as empty and a null body renders nothing.
        menuTitle = getArguments().getString("someInt", "");
        pageText = getArguments().getString("SomeIntData", "");
        // The "" prefix turns the value into a String before setText.
        tvMenuTitle.setText("" + menuTitle);
        tvPageText.setText(Html.fromHtml(pageText));
        return view;
    }


}
