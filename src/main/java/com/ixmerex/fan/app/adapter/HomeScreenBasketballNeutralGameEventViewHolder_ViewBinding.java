/*
 * Looks up the twelve home-screen-only views of the basketball neutral game card by id and assigns
 * them to the holder after the parent binding has bound the shared basketball views. unbind nulls
 * the same twelve fields, releases its target so a repeat call throws, and then lets the parent
 * release its own fields.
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

public class HomeScreenBasketballNeutralGameEventViewHolder_ViewBinding extends BasketballNeutralGameEventViewHolder_ViewBinding {

  /**
   * Holder being bound. It is non-null only between the constructor and the first unbind.
   */
  private HomeScreenBasketballNeutralGameEventViewHolder target;

  @UiThread
  public HomeScreenBasketballNeutralGameEventViewHolder_ViewBinding(HomeScreenBasketballNeutralGameEventViewHolder target, View source) {
    // Runs the parent lookups against the same source view before the home-screen-specific ones.
    super(target, source);

    this.target = target;

    // Each lookup throws, naming the field, when the layout lacks the id or holds a view of
    // another type. A layout change that removes any of these ids therefore breaks holder
    // creation.
    target.ticketButton = Utils.findRequiredViewAsType(source, R.id.ticket_roundie, "field 'ticketButton'", ImageButton.class);
    target.background = Utils.findRequiredViewAsType(source, R.id.background, "field 'background'", ImageView.class);
    target.eventIcon = Utils.findRequiredViewAsType(source, R.id.event_icon, "field 'eventIcon'", ImageView.class);
    target.eventTitle = Utils.findRequiredViewAsType(source, R.id.event_title, "field 'eventTitle'", RobotoTextView.class);
    target.thirdPartyAudioContainer = Utils.findRequiredViewAsType(source, R.id.third_party_audio_container, "field 'thirdPartyAudioContainer'", RelativeLayout.class);
    target.thirdPartyVideoContainer = Utils.findRequiredViewAsType(source, R.id.third_party_video_container, "field 'thirdPartyVideoContainer'", RelativeLayout.class);
    target.thirdPartyAudioText = Utils.findRequiredViewAsType(source, R.id.third_party_audio_text, "field 'thirdPartyAudioText'", RobotoTextView.class);
    target.thirdPartyVideoText = Utils.findRequiredViewAsType(source, R.id.third_party_video_text, "field 'thirdPartyVideoText'", RobotoTextView.class);
    target.thirdPartyContainer = Utils.findRequiredViewAsType(source, R.id.third_party_roundies_container, "field 'thirdPartyContainer'", RelativeLayout.class);
    // The check-in and stats roundies are bound as RelativeLayout, and the ticket roundie as
    // ImageButton, so the layout's view types must match.
    target.checkInButton = Utils.findRequiredViewAsType(source, R.id.check_in_roundie, "field 'checkInButton'", RelativeLayout.class);
    target.tournamentName = Utils.findRequiredViewAsType(source, R.id.tournament_name, "field 'tournamentName'", RobotoTextView.class);
    target.statsButton = Utils.findRequiredViewAsType(source, R.id.stats_roundie, "field 'statsButton'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    HomeScreenBasketballNeutralGameEventViewHolder target = this.target;
    // Guards against double unbind. The target is cleared before the fields so a reentrant call
    // also fails.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ticketButton = null;
    target.background = null;
    target.eventIcon = null;
    target.eventTitle = null;
    target.thirdPartyAudioContainer = null;
    target.thirdPartyVideoContainer = null;
    target.thirdPartyAudioText = null;
    target.thirdPartyVideoText = null;
    target.thirdPartyContainer = null;
    target.checkInButton = null;
    target.tournamentName = null;
    target.statsButton = null;

    // The parent's fields are cleared last.
    super.unbind();
  }
}
