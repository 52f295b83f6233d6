/*
 * Looks up the twelve extra views that the home-screen baseball/softball neutral game card needs
 * in the inflated item view and stores each one in the matching package-visible field of the
 * holder. The parent binding runs first, so the shared card views are set before these. unbind
 * walks the same fields in reverse: it clears this class's fields and then hands off to the
 * parent. A second unbind call throws.
 */
package com.ixmerex.fan.app.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.devspark.robototextview.widget.RobotoTextView;
import com.ixmerex.fan.app.R;

public class HomeScreenBaseballSoftballNeutralGameEventViewHolder_ViewBinding extends BaseballSoftballNeutralGameEventViewHolder_ViewBinding {

  /**
   * Kept only so unbind can reach the holder; setting it to null afterwards also marks the binding
   * as released.
   */
  private HomeScreenBaseballSoftballNeutralGameEventViewHolder target;

  @UiThread
  public HomeScreenBaseballSoftballNeutralGameEventViewHolder_ViewBinding(HomeScreenBaseballSoftballNeutralGameEventViewHolder target, View source) {
    // The parent constructor must run first on the same source view so the inherited fields are
    // filled before the home-screen ones.
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws with the quoted field name when the layout has no view with
    // this id, or when the view is not of the requested type.
    target.background = Utils.findRequiredViewAsType(source, R.id.background, "field 'background'", ImageView.class);
    target.eventIcon = Utils.findRequiredViewAsType(source, R.id.event_icon, "field 'eventIcon'", ImageView.class);
    target.eventTitle = Utils.findRequiredViewAsType(source, R.id.event_title, "field 'eventTitle'", RobotoTextView.class);
    target.thirdPartyAudioContainer = Utils.findRequiredViewAsType(source, R.id.third_party_audio_container, "field 'thirdPartyAudioContainer'", RelativeLayout.class);
    target.thirdPartyVideoContainer = Utils.findRequiredViewAsType(source, R.id.third_party_video_container, "field 'thirdPartyVideoContainer'", RelativeLayout.class);
    target.thirdPartyAudioText = Utils.findRequiredViewAsType(source, R.id.third_party_audio_text, "field 'thirdPartyAudioText'", RobotoTextView.class);
    target.thirdPartyVideoText = Utils.findRequiredViewAsType(source, R.id.third_party_video_text, "field 'thirdPartyVideoText'", RobotoTextView.class);
    target.thirdPartyContainer = Utils.findRequiredViewAsType(source, R.id.third_party_roundies_container, "field 'thirdPartyContainer'", RelativeLayout.class);
    // The check-in and stats "buttons" are RelativeLayout containers, not Button widgets, so the
    // holder must treat them as plain views.
    target.checkInButton = Utils.findRequiredViewAsType(source, R.id.check_in_roundie, "field 'checkInButton'", RelativeLayout.class);
    target.ticketButton = Utils.findRequiredViewAsType(source, R.id.ticket_roundie, "field 'ticketButton'", ImageButton.class);
    target.tournamentName = Utils.findRequiredViewAsType(source, R.id.tournament_name, "field 'tournamentName'", RobotoTextView.class);
    target.statsButton = Utils.findRequiredViewAsType(source, R.id.stats_roundie, "field 'statsButton'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    HomeScreenBaseballSoftballNeutralGameEventViewHolder target = this.target;
    // A null target means unbind has already run, so a repeated call fails instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.background = null;
    target.eventIcon = null;
    target.eventTitle = null;
    target.thirdPartyAudioContainer = null;
    target.thirdPartyVideoContainer = null;
    target.thirdPartyAudioText = null;
    target.thirdPartyVideoText = null;
    target.thirdPartyContainer = null;
    target.checkInButton = null;
    target.ticketButton = null;
    target.tournamentName = null;
    target.statsButton = null;

    // The parent fields are released only after this class's own fields are cleared.
    super.unbind();
  }
}
