/*
 * Shows the About settings screen by inflating its layout and letting AboutUiHelper fill it
 * through a view holder made from that view. The helper is given the activity as well, and
 * refreshUI ignores every action.
 */
package com.symerex.client.connect.mobile.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sparklight.tv.platform.R;

import app.common.client.platform.core.about.AboutUiHelper;
import app.common.client.platform.ui.BaseFragment;

public class AboutFragment extends BaseFragment {

    public static final String TAG = AboutFragment.class.getSimpleName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_about, container, false);
        AboutUiHelper aboutHelper = new AboutUiHelper();
        // Filled before the view is returned, so the content is in place when the view is
        // attached.
        aboutHelper.setupUI(aboutHelper.createViewHolder(view), getActivity());
        return view;
    }

    @Override
    public String getScreenName() {
        return "Settings/About";
    }

    @Override
    public void refreshUI(String action) {
    }
}
