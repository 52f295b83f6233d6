package com.ixmerex.fan.app.fragment;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;

import com.ixmerex.fan.app.widget.Updateable;

/**
 * A fragment that listens, while resumed, for data updates ("UPDATED") and venue changes
 * ("DATALOAD_UPDATE") through the receiver its subclass supplies.
 */
public abstract class UpdateableFragment extends BaseFragment implements Updateable {

    protected BroadcastReceiver updateReceiver;

    @Override
    public abstract BroadcastReceiver getUpdateReceiver();

    @Override
    public void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter();
        filter.addAction("UPDATED");
        filter.addAction("DATALOAD_UPDATE");
        getActivity().registerReceiver(getUpdateReceiver(), filter);
    }

    @Override
    public void onPause() {
        super.onPause();
        getActivity().unregisterReceiver(getUpdateReceiver());
    }
}
