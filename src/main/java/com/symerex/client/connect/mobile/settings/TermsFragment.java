/*
 * Shows the terms of service by inflating the layout in onCreateView and then, in onViewCreated,
 * putting the client dictionary's text under "terms_of_service_text" into the body view. refreshUI
 * ignores every action, so the text is set only when a view is created.
 */
package com.symerex.client.connect.mobile.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.symerex.client.connect.core.AppManager;
import com.sparklight.tv.platform.R;

import app.common.client.platform.ui.BaseFragment;

public class TermsFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_terms, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        TextView textView = view.findViewById(R.id.terms_of_service_body);

        // Looked up each time the view is created rather than cached in the fragment.
        String terms = AppManager.getDependencyProvider().provideClientDictionary().getString("terms_of_service_text");

        textView.setText(terms);
    }

    @Override
    public String getScreenName() {
        return "Settings/Terms";
    }

    @Override
    public void refreshUI(String action) {
    }
}
