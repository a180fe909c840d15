/*
 * Inflates a layout with one WebView. When StringUtils.isValid accepts the URL taken from
 * getWebViewArguments(), it sets a plain WebViewClient, turns JavaScript on and loads the URL.
 * Subclasses can override getWebViewArguments to supply their own bundle. The web view lives with
 * the fragment's view: it is created in onCreateView and destroyed in onDestroyView.
 */
package com.symerex.client.connect.mobile.webview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sparklight.tv.platform.R;

import app.common.client.platform.ui.BaseFragment;
import app.util.StringUtils;

/**
 * A page of the app that shows a web page: the "webViewUrl" of getWebViewArguments(), loaded in
 * the fragment's own web view (links open inside it). Without a valid URL the view stays empty.
 */
public abstract class BaseWebFragment extends BaseFragment {

    public static final String ARG_WEB_VIEW_URL = "webViewUrl";

    public WebView webView;

    /** The page's arguments; by default the fragment's own. */
    public Bundle getWebViewArguments() {
        Bundle arguments = getArguments();
        // Never null, so getString below needs no check; an empty bundle yields a null URL.
        return arguments != null ? arguments : new Bundle();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_web_view, container, false);
        webView = view.findViewById(R.id.web_view);
        String url = getWebViewArguments().getString(ARG_WEB_VIEW_URL);
        if (StringUtils.isValid(url)) {
            webView.setWebViewClient(new WebViewClient());
            webView.getSettings().setJavaScriptEnabled(true);
            webView.loadUrl(url);
        }
        return view;
    }

    /**
     * Tells the page it is visible each time it comes to the front: a page added by a fragment
     * transaction (not a pager) hears setUserVisibleHint nowhere else.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            // True is re-sent only when the hint is already true, so a page that a pager marked
            // hidden is not made visible.
            setUserVisibleHint(true);
        }
    }

    @Override
    public void onDestroyView() {
        if (webView != null) {
            // Destroyed with the view because onCreateView builds a new one each time; nulling the
            // field stops later use of a destroyed WebView.
            webView.destroy();
            webView = null;
        }
        // super runs last, after the WebView is released.
        super.onDestroyView();
    }
}
