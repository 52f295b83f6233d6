package com.ixmerex.fan.app.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixmerex.fan.app.App;
import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.widget.DFPAd;
import com.ixmerex.fan.model.realm.DfpConfiguration;

/**
 * Hosts a single DFP ad view whose slot position is set by the caller before the view is created.
 */
public class DfpAdFragment extends Fragment {
  /**
   * Stays -1 unless setPosition is called before onCreateView, which is when the ad reads it
   * (from the arguments, which a recreation keeps).
   */
  private int position = -1;

  private Context context;

  @BindView(R.id.dfp_ad)
  DFPAd ad;

  public DfpAdFragment() {}

  public static DfpAdFragment newInstance(Context context) {
    return new DfpAdFragment(context);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View v =  inflater.inflate(R.layout.fragment_dfp_ad, container, false);

    ButterKnife.bind(this, v);

    DfpConfiguration dfp = App.dataService().fetchDfpConfiguration();

    // With no stored ad configuration the ad view is left uninitialized and unbound.
    if (dfp != null) {
      // The position set before a recreation is kept in the arguments.
      ad.setPosition(getArguments() != null ? getArguments().getInt("position", position) : position);
      // Uses the hosting activity, which the system's no-argument recreation also has.
      ad.init(dfp.getDefaultDfpServer(getActivity()));
      ad.bind();
    }

    return v;
  }

  public void setPosition(int position) {
    this.position = position;
    Bundle arguments = new Bundle();
    arguments.putInt("position", position);
    setArguments(arguments);
  }

  public DfpAdFragment(Context context) {
    this.context = context;
  }
}
