package com.raldevia.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the page at its "Url" argument; links open inside it.
 */
public class WebViewFragment extends Fragment {
    private WebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = new WebView(getActivity());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        if (getArguments() != null)
            webView.loadUrl(getArguments().getString("Url", ""));
        return webView;
    }

    /**
     * Goes back one page in the view's history, when there is one.
     */
    public void onBackPressed() {
        if (webView != null && webView.canGoBack())
            webView.goBack();
    }
}
