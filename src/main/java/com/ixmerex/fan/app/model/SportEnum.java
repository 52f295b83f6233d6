package com.ixmerex.fan.app.model;

import android.content.Context;

import com.ixmerex.fan.app.R;

import java.util.Locale;

/**
 * The sports the event rows know, matched from a game's sport text. getSport never returns null:
 * an unknown sport is OTHER.
 * neutralViewType is the event row type of a neutral-venue game (4 basketball, 5 generic, 6 baseball
 * and softball, 7 volleyball; 0 = no neutral view); regulationPeriods counts the periods before
 * overtime (0 = no overtime).
 */
public enum SportEnum {
    VOLLEYBALL("volleyball", 7, 0),
    BASKETBALL("basketball", 4, 4),
    SOFTBALL("softball", 6, 0),
    BASEBALL("baseball", 6, 0),
    FOOTBALL("football", 5, 4),
    SOCCER("soccer", 5, 2),
    OTHER(null, 0, 0);

    private final String keyword;
    private final int neutralViewType;
    private final int regulationPeriods;

    SportEnum(String keyword, int neutralViewType, int regulationPeriods) {
        this.keyword = keyword;
        this.neutralViewType = neutralViewType;
        this.regulationPeriods = regulationPeriods;
    }

    public static SportEnum getSport(String sport) {
        if (sport != null) {
            String text = sport.toLowerCase(Locale.US);
            for (SportEnum value : values()) {
                if (value.keyword != null && text.contains(value.keyword)) {
                    return value;
                }
            }
        }
        return OTHER;
    }

    public static boolean isSportNeutralViewEnabled(String sport) {
        return getSport(sport).neutralViewType != 0;
    }

    /**
     * One of the neutral row types 4 to 7; a sport without its own neutral view gets the generic 5.
     */
    public static int getEventViewTypeFromSport(String sport) {
        int type = getSport(sport).neutralViewType;
        return type == 0 ? 5 : type;
    }

    /**
     * Bitmap placeholder for a team card of this sport.
     */
    public int getSportCardPlaceholder() {
        return R.drawable.img_placeholder_teams;
    }

    public boolean isVolleyball() {
        return this == VOLLEYBALL;
    }

    public boolean isSoccer() {
        return this == SOCCER;
    }

    public boolean isFootball() {
        return this == FOOTBALL;
    }

    /**
     * A numeric period as an ordinal ("3rd"), or as overtime past regulation ("OT", "2OT"); any
     * other text is shown as it is.
     */
    public String getPeriodDesc(Context context, String period) {
        return periodDesc(context, period, regulationPeriods);
    }

    public String getPeriodDescBasketball(Context context, String period) {
        return periodDesc(context, period, BASKETBALL.regulationPeriods);
    }

    /**
     * The set number alone; the caller's text adds the word for set.
     */
    public String getPeriodDescVolleyball(Context context, String period) {
        return period == null ? "" : period.trim();
    }

    private static String periodDesc(Context context, String period, int regulation) {
        if (period == null) {
            return "";
        }
        int number;
        try {
            number = Integer.parseInt(period.trim());
        } catch (NumberFormatException e) {
            return period;
        }
        if (regulation > 0 && number > regulation) {
            int overtime = number - regulation;
            return overtime == 1 ? context.getString(R.string.period_overtime)
                    : context.getString(R.string.period_overtime_numbered, overtime);
        }
        return ordinal(number);
    }

    private static String ordinal(int number) {
        int lastTwo = number % 100;
        String suffix;
        if (lastTwo >= 11 && lastTwo <= 13) {
            suffix = "th";
        } else if (number % 10 == 1) {
            suffix = "st";
        } else if (number % 10 == 2) {
            suffix = "nd";
        } else if (number % 10 == 3) {
            suffix = "rd";
        } else {
            suffix = "th";
        }
        return number + suffix;
    }
}
