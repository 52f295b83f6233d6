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
   * Stays -1 unless setPosition is called before onCreateView, which is when the ad reads it.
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
      ad.setPosition(position);
      // Uses the context passed to the factory; after the no-argument constructor it is null.
      ad.init(dfp.getDefaultDfpServer(context));
      ad.bind();
    }

    return v;
  }

  public void setPosition(int position) {
    this.position = position;
  }

  public DfpAdFragment(Context context) {
    this.context = context;
  }
}
