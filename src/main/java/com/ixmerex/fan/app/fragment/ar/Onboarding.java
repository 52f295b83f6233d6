/*
 * Inflates the shared message layout and fills it with the AR title, the onboarding text and a
 * start button.
 */
package com.ixmerex.fan.app.fragment.ar;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.activity.ar.ArActivity;
import com.ixmerex.fan.app.fragment.MessageLayout;

/**
 * First-run explanation of the AR experience on a supported device; its button starts AR.
 */
public class Onboarding extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message, container, false);
        // The button casts the host to ArActivity and calls startAr, so this fragment can only be
        // shown inside that activity.
        MessageLayout.bind(view, getString(R.string.toolbar_navigation_ar), getString(R.string.ar_onboarding_message),
                getString(R.string.ar_start), v -> ((ArActivity) getActivity()).startAr(),
                null, null);
        return view;
    }
}
