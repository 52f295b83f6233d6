/*
 * Connects each view field of BasketballNeutralGameEventViewHolder to the view with the matching
 * id in the row passed as source, and later detaches them. ButterKnife.bind in the holder's
 * constructor creates this class for that holder, so the constructor runs once per holder right
 * after the row is inflated. unbind is the only way back: it nulls each of the fields the
 * constructor set and can succeed just once per instance.
 */
package com.ixmerex.fan.app.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.devspark.robototextview.widget.RobotoTextView;
import com.ixmerex.fan.app.R;

public class BasketballNeutralGameEventViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the holder until unbind; null afterwards, which is how a second unbind is detected.
   */
  private BasketballNeutralGameEventViewHolder target;

  /**
   * Marked for the main thread, where view lookups on the row belong.
   */
  @UiThread
  public BasketballNeutralGameEventViewHolder_ViewBinding(BasketballNeutralGameEventViewHolder target,
      View source) {
    this.target = target;

    // Only nextEvent and moreEvents are optional: when the layout lacks their ids they are set to
    // null instead of failing, so a layout given to the holder's second constructor may leave them
    // out.
    target.nextEvent = Utils.findOptionalViewAsType(source, R.id.tv_next_match, "field 'nextEvent'", RobotoTextView.class);
    target.moreEvents = Utils.findOptionalViewAsType(source, R.id.tv_more_matches, "field 'moreEvents'", RobotoTextView.class);
    // Each required lookup throws IllegalStateException when the id is missing or the view is not
    // of the given class, and the field description string names the field in that message, so a
    // bad layout fails at bind time rather than later.
    target.eventDate = Utils.findRequiredViewAsType(source, R.id.tv_match_date, "field 'eventDate'", RobotoTextView.class);
    target.eventToday = Utils.findRequiredViewAsType(source, R.id.tv_game_today, "field 'eventToday'", RobotoTextView.class);
    target.eventTime = Utils.findRequiredViewAsType(source, R.id.tv_live_time, "field 'eventTime'", RobotoTextView.class);
    target.vs = Utils.findRequiredViewAsType(source, R.id.tv_vs, "field 'vs'", RobotoTextView.class);
    target.period = Utils.findRequiredViewAsType(source, R.id.tv_period, "field 'period'", RobotoTextView.class);
    // The team_a ids fill the right-hand fields and the team_b ids the left-hand ones, matching
    // the holder's declarations.
    target.rightTeamScoreView = Utils.findRequiredViewAsType(source, R.id.tv_team_a_score, "field 'rightTeamScoreView'", RobotoTextView.class);
    target.rightTeamLogo = Utils.findRequiredViewAsType(source, R.id.iv_team_a_logo, "field 'rightTeamLogo'", ImageView.class);
    target.rightTeamName = Utils.findRequiredViewAsType(source, R.id.tv_team_a_name, "field 'rightTeamName'", RobotoTextView.class);
    target.leftTeamScoreView = Utils.findRequiredViewAsType(source, R.id.tv_team_b_score, "field 'leftTeamScoreView'", RobotoTextView.class);
    target.leftTeamLogo = Utils.findRequiredViewAsType(source, R.id.iv_team_b_logo, "field 'leftTeamLogo'", ImageView.class);
    target.leftTeamName = Utils.findRequiredViewAsType(source, R.id.tv_team_b_name, "field 'leftTeamName'", RobotoTextView.class);
    target.socialButton = Utils.findRequiredViewAsType(source, R.id.i_button_social, "field 'socialButton'", ImageButton.class);
    target.audioButton = Utils.findRequiredViewAsType(source, R.id.i_button_audio, "field 'audioButton'", ImageButton.class);
    target.videoButton = Utils.findRequiredViewAsType(source, R.id.i_button_video, "field 'videoButton'", ImageButton.class);
    target.buttonContainer = Utils.findRequiredViewAsType(source, R.id.button_container, "field 'buttonContainer'", LinearLayout.class);
    // tv_home_score and tv_away_score feed the fields the holder uses for foul counts, with the
    // home id going to the left-hand field.
    target.leftTotalFouls = Utils.findRequiredViewAsType(source, R.id.tv_home_score, "field 'leftTotalFouls'", RobotoTextView.class);
    target.rightTotalFouls = Utils.findRequiredViewAsType(source, R.id.tv_away_score, "field 'rightTotalFouls'", RobotoTextView.class);
    target.leftFoulBonusContainer = Utils.findRequiredViewAsType(source, R.id.home_bonus_left, "field 'leftFoulBonusContainer'", LinearLayout.class);
    target.rightFoulBonusContainer = Utils.findRequiredViewAsType(source, R.id.away_bonus_right, "field 'rightFoulBonusContainer'", LinearLayout.class);
    target.leftFoulBonusSingleActive = Utils.findRequiredViewAsType(source, R.id.home_bonus_single_checked, "field 'leftFoulBonusSingleActive'", ImageView.class);
    target.leftFoulBonusSingleInactive = Utils.findRequiredViewAsType(source, R.id.home_bonus_single_unchecked, "field 'leftFoulBonusSingleInactive'", ImageView.class);
    target.leftFoulBonusDoubleActive = Utils.findRequiredViewAsType(source, R.id.home_bonus_double_checked, "field 'leftFoulBonusDoubleActive'", ImageView.class);
    target.leftFoulBonusDoubleInactive = Utils.findRequiredViewAsType(source, R.id.home_bonus_double_unchecked, "field 'leftFoulBonusDoubleInactive'", ImageView.class);
    target.rightFoulBonusSingleActive = Utils.findRequiredViewAsType(source, R.id.away_bonus_single_checked, "field 'rightFoulBonusSingleActive'", ImageView.class);
    target.rightFoulBonusSingleInactive = Utils.findRequiredViewAsType(source, R.id.away_bonus_single_unchecked, "field 'rightFoulBonusSingleInactive'", ImageView.class);
    target.rightFoulBonusDoubleActive = Utils.findRequiredViewAsType(source, R.id.away_bonus_double_checked, "field 'rightFoulBonusDoubleActive'", ImageView.class);
    target.rightFoulBonusDoubleInactive = Utils.findRequiredViewAsType(source, R.id.away_bonus_double_unchecked, "field 'rightFoulBonusDoubleInactive'", ImageView.class);
    target.logoBasketball = Utils.findRequiredViewAsType(source, R.id.iv_logo_basketball, "field 'logoBasketball'", ImageView.class);
    target.leftFoulBonusText = Utils.findRequiredViewAsType(source, R.id.tv_home_foul_bonus, "field 'leftFoulBonusText'", RobotoTextView.class);
    target.rightFoulBonusText = Utils.findRequiredViewAsType(source, R.id.tv_away_foul_bonus, "field 'rightFoulBonusText'", RobotoTextView.class);
    target.tournamentName = Utils.findRequiredViewAsType(source, R.id.tv_tournament, "field 'tournamentName'", RobotoTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local and the field cleared before any view field, so every later
    // call finds null and throws instead of clearing twice.
    BasketballNeutralGameEventViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to the row's views; the holder must not use
    // them after this.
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
    target.leftTotalFouls = null;
    target.rightTotalFouls = null;
    target.leftFoulBonusContainer = null;
    target.rightFoulBonusContainer = null;
    target.leftFoulBonusSingleActive = null;
    target.leftFoulBonusSingleInactive = null;
    target.leftFoulBonusDoubleActive = null;
    target.leftFoulBonusDoubleInactive = null;
    target.rightFoulBonusSingleActive = null;
    target.rightFoulBonusSingleInactive = null;
    target.rightFoulBonusDoubleActive = null;
    target.rightFoulBonusDoubleInactive = null;
    target.logoBasketball = null;
    target.leftFoulBonusText = null;
    target.rightFoulBonusText = null;
    target.tournamentName = null;
  }
}
