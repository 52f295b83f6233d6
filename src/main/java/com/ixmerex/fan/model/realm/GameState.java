/*
 * Realm-stored live state of one game: period and clock, bonus and foul counts for each side,
 * down-and-distance strings, possession and territory strings, and nested football, baseball and
 * softball states. getBonusType turns a raw bonus count into one of three levels.
 * getSportGameState chooses between the two nested baseball-style states by sport, and it is the
 * only way to read either of them, since neither has a getter of its own.
 */
package com.ixmerex.fan.model.realm;

import com.ixmerex.fan.app.model.SportEnum;

import io.realm.RealmObject;

public class GameState extends RealmObject {

    private String period;
    private String clock;
    /**
     * Bonus counts are boxed, so a game stored without one reads as null, and getBonusType treats
     * null as NONE.
     */
    private Integer homeBonus;
    private Integer awayBonus;
    private Integer homeFouls;
    private Integer awayFouls;
    private Integer down;
    private String yardsToGo;
    private String onYardLine;
    private String homeVisitorTerritory;
    private String homeVisitorPossession;
    private String statTypePossession;
    private FootballGameState football;
    private BaseballGameState baseball;
    private BaseballGameState softball;

    public String getPeriod() {
        return period;
    }

    public String getClock() {
        return clock;
    }

    public Integer getHomeBonus() {
        return homeBonus;
    }

    public Integer getAwayBonus() {
        return awayBonus;
    }

    public Integer getHomeFouls() {
        return homeFouls;
    }

    public Integer getAwayFouls() {
        return awayFouls;
    }

    public Integer getDown() {
        return down;
    }

    public String getYardsToGo() {
        return yardsToGo;
    }

    public String getOnYardLine() {
        return onYardLine;
    }

    public String getHomeVisitorTerritory() {
        return homeVisitorTerritory;
    }

    public String getHomeVisitorPossession() {
        return homeVisitorPossession;
    }

    public String getStatTypePossession() {
        return statTypePossession;
    }

    public FootballGameState getFootball() {
        return football;
    }


    /** Basketball bonus: 0 none, 1 bonus, 2 double bonus. */
    public enum BonusType {
        NONE,
        BONUS_REG,
        BONUS_PLUS
    }

    /**
     * Null, zero and negative counts give NONE, 1 gives BONUS_REG, and any count of 2 or more
     * gives BONUS_PLUS; for example, 3 maps to BONUS_PLUS.
     */
    public static BonusType getBonusType(Integer bonus) {
        if (bonus == null || bonus <= 0) {
            return BonusType.NONE;
        }
        return bonus == 1 ? BonusType.BONUS_REG : BonusType.BONUS_PLUS;
    }

    /** The softball state for softball games, the baseball state otherwise. */
    public BaseballGameState getSportGameState(SportEnum sport) {
        // Any other sport, including null, falls through to the baseball state; either field can
        // itself be null when no nested state was stored.
        if (sport == SportEnum.SOFTBALL) {
            return softball;
        }
        return baseball;
    }
}
