/*
 * Connects each view field of BaseballSoftballNeutralGameEventViewHolder to its view by id in the
 * inflated layout, and clears those fields again on unbind. The constructor looks up required
 * views, which must exist, and optional ones, which may be absent. It also groups the ball, strike
 * and out icons into ordered lists. unbind may run only once; a second call throws.
 */
package com.ixmerex.fan.app.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.devspark.robototextview.widget.RobotoTextView;
import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.widget.BaseballDiamondView;

/**
 * Holds the bound holder until unbind; a null target marks the bindings as already cleared.
 */
public class BaseballSoftballNeutralGameEventViewHolder_ViewBinding implements Unbinder {
  private BaseballSoftballNeutralGameEventViewHolder target;

  /**
   * Must run on the UI thread, as the annotation marks, since it reads views from source.
   */
  @UiThread
  public BaseballSoftballNeutralGameEventViewHolder_ViewBinding(BaseballSoftballNeutralGameEventViewHolder target,
      View source) {
    this.target = target;

    // An optional lookup gives null when the id is missing, which is why these two fields are
    // Nullable in the holder. The quoted field name labels any lookup error.
    target.nextEvent = Utils.findOptionalViewAsType(source, R.id.next_event, "field 'nextEvent'", RobotoTextView.class);
    target.moreEvents = Utils.findOptionalViewAsType(source, R.id.more_events, "field 'moreEvents'", RobotoTextView.class);
    // A required lookup throws an exception naming the field when the id is absent or the view has
    // another type. Any layout passed to the holder must therefore contain every id from here on,
    // with matching view classes.
    target.eventDate = Utils.findRequiredViewAsType(source, R.id.event_date, "field 'eventDate'", RobotoTextView.class);
    target.eventToday = Utils.findRequiredViewAsType(source, R.id.event_today, "field 'eventToday'", RobotoTextView.class);
    target.eventTime = Utils.findRequiredViewAsType(source, R.id.event_time, "field 'eventTime'", RobotoTextView.class);
    target.vs = Utils.findRequiredViewAsType(source, R.id.versus, "field 'vs'", RobotoTextView.class);
    target.period = Utils.findRequiredViewAsType(source, R.id.period, "field 'period'", RobotoTextView.class);
    target.rightTeamScoreView = Utils.findRequiredViewAsType(source, R.id.right_team_score, "field 'rightTeamScoreView'", RobotoTextView.class);
    target.rightTeamLogo = Utils.findRequiredViewAsType(source, R.id.right_team_logo, "field 'rightTeamLogo'", ImageView.class);
    target.rightTeamName = Utils.findRequiredViewAsType(source, R.id.right_team_name, "field 'rightTeamName'", RobotoTextView.class);
    target.leftTeamScoreView = Utils.findRequiredViewAsType(source, R.id.left_team_score, "field 'leftTeamScoreView'", RobotoTextView.class);
    target.leftTeamLogo = Utils.findRequiredViewAsType(source, R.id.left_team_logo, "field 'leftTeamLogo'", ImageView.class);
    target.leftTeamName = Utils.findRequiredViewAsType(source, R.id.left_team_name, "field 'leftTeamName'", RobotoTextView.class);
    target.socialButton = Utils.findRequiredViewAsType(source, R.id.iv_fav_button, "field 'socialButton'", ImageButton.class);
    target.audioButton = Utils.findRequiredViewAsType(source, R.id.iv_audio_button, "field 'audioButton'", ImageButton.class);
    target.videoButton = Utils.findRequiredViewAsType(source, R.id.iv_video_button, "field 'videoButton'", ImageButton.class);
    target.buttonContainer = Utils.findRequiredViewAsType(source, R.id.roundies_container, "field 'buttonContainer'", LinearLayout.class);
    target.logobaseball = Utils.findRequiredViewAsType(source, R.id.logo_baseball, "field 'logobaseball'", ImageView.class);
    // The diamond is looked up as the app's own BaseballDiamondView, so the layout must use that
    // class for base_diamond.
    target.baseDiamond = Utils.findRequiredViewAsType(source, R.id.base_diamond, "field 'baseDiamond'", BaseballDiamondView.class);
    target.liveGameInfo = Utils.findRequiredViewAsType(source, R.id.live_game_info, "field 'liveGameInfo'", RelativeLayout.class);
    target.nonLiveGameInfo = Utils.findRequiredViewAsType(source, R.id.non_live_game_info, "field 'nonLiveGameInfo'", LinearLayout.class);
    target.inningIcon = Utils.findRequiredViewAsType(source, R.id.inning_icon, "field 'inningIcon'", ImageView.class);
    target.inning = Utils.findRequiredViewAsType(source, R.id.inning, "field 'inning'", RobotoTextView.class);
    target.leftBatterOrPitcher = Utils.findRequiredViewAsType(source, R.id.left_batter_or_pitcher, "field 'leftBatterOrPitcher'", RobotoTextView.class);
    target.rightBatterOrPitcher = Utils.findRequiredViewAsType(source, R.id.right_batter_or_pitcher, "field 'rightBatterOrPitcher'", RobotoTextView.class);
    target.tournamentName = Utils.findRequiredViewAsType(source, R.id.tournament_name, "field 'tournamentName'", RobotoTextView.class);
    // The list keeps out_1 to out_3 in this order and drops nulls; setupOuts relies on index i
    // being the i-th out icon.
    target.outs = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.out_1, "field 'outs'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.out_2, "field 'outs'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.out_3, "field 'outs'", ImageView.class));
    target.strikes = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.strike_1, "field 'strikes'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.strike_2, "field 'strikes'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.strike_3, "field 'strikes'", ImageView.class));
    // Four ball views, so setupBalls can fill indexes 0 through 3.
    target.balls = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.ball_1, "field 'balls'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.ball_2, "field 'balls'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.ball_3, "field 'balls'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.ball_4, "field 'balls'", ImageView.class));
  }

  /**
   * CallSuper requires any overriding unbind to call this one, so the fields still get cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Checks target and then clears it before touching any field, so a second unbind fails with
    // IllegalStateException instead of running again.
    BaseballSoftballNeutralGameEventViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field lets the views be freed while the holder lives on; the holder must not
    // use these fields after this point.
    target.nextEvent = null;
    target.moreEvents = null;
    target.eventDate = null;
    target.eventToday = null;
    target.eventTime = null;
    target.vs = null;
    target.period = null;
    target.rightTeamScoreView = null;
    target.rightTeamLogo = null;
    target.rightTeamName = null;
    target.leftTeamScoreView = null;
    target.leftTeamLogo = null;
    target.leftTeamName = null;
    target.socialButton = null;
    target.audioButton = null;
    target.videoButton = null;
    target.buttonContainer = null;
    target.logobaseball = null;
    target.baseDiamond = null;
    target.liveGameInfo = null;
    target.nonLiveGameInfo = null;
    target.inningIcon = null;
    target.inning = null;
    target.leftBatterOrPitcher = null;
    target.rightBatterOrPitcher = null;
    target.tournamentName = null;
    target.outs = null;
    target.strikes = null;
    target.balls = null;
  }
}
