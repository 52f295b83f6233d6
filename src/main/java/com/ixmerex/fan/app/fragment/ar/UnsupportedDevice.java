/*
 * Inflates the shared message layout with the AR title, the unsupported-device text and a close
 * button.
 */
package com.ixmerex.fan.app.fragment.ar;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.fragment.MessageLayout;

/**
 * Tells the user the device cannot run AR; its button leaves the screen.
 */
public class UnsupportedDevice extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message, container, false);
        // The button finishes the whole hosting activity rather than just removing this fragment.
        MessageLayout.bind(view, getString(R.string.toolbar_navigation_ar), getString(R.string.ar_unsupported_message),
                getString(R.string.action_close), v -> getActivity().finish(),
                null, null);
        return view;
    }
}
