package com.ixmerex.fan.model;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.Html;
import android.text.Spanned;

import com.ixmerex.fan.app.model.ArenaItem;
import com.ixmerex.fan.model.realm.Game;
import com.ixmerex.fan.model.realm.PeriodStat;
import com.ixmerex.fan.model.realm.RealmInteger;

import org.joda.time.DateTime;

import java.util.ArrayList;
import java.util.List;

public final class ModelUtil {

    private ModelUtil() {
    }

    /** Null-safe text of a value: "" for null. */
    public static String valueOf(Object o) {
        return o == null ? "" : o.toString();
    }

    /** Text of a score; a null score gives "0" when zeroForNull is set, "" otherwise. */
    public static String valueOf(Integer score, boolean zeroForNull) {
        if (score == null) {
            return zeroForNull ? "0" : "";
        }
        return score.toString();
    }

    /** The period in progress: the last one that has a score, or null when none has. */
    public static PeriodStat getCurrentPeriodStats(List<PeriodStat> periods) {
        if (periods == null) {
            return null;
        }
        for (int i = periods.size() - 1; i >= 0; i--) {
            PeriodStat period = periods.get(i);
            if (period != null && (period.getHomeScore() != null || period.getAwayScore() != null)) {
                return period;
            }
        }
        return null;
    }

    /** A side's total followed by its shootout goals in smaller type, e.g. "2 (4)". */
    public static Spanned formatPenaltyScore(String total, String shootout) {
        return Html.fromHtml(Html.escapeHtml(valueOf(total)) + " <small>(" + Html.escapeHtml(valueOf(shootout))
                + ")</small>", Html.FROM_HTML_MODE_LEGACY);
    }

    public static List<Integer> toList(List<RealmInteger> values) {
        List<Integer> list = new ArrayList<>();
        if (values != null) {
            for (RealmInteger value : values) {
                if (value != null && value.getValue() != null) {
                    list.add(value.getValue());
                }
            }
        }
        return list;
    }

    public static long epochToMillis(long epochSeconds) {
        return epochSeconds * 1000L;
    }

    /** Start of the local day, in epoch seconds. */
    public static long todayAtMidnightEpoch() {
        return DateTime.now().withTimeAtStartOfDay().getMillis() / 1000L;
    }

    /** 11:59:59 pm local time on today plus dayOffset days, in epoch seconds. */
    public static long dayOffsetFromTodayAt1159pm(int dayOffset) {
        return DateTime.now().plusDays(dayOffset).withTime(23, 59, 59, 0).getMillis() / 1000L;
    }

    /** True when the game is played at a neutral venue; false for a null game. */
    public static boolean isNeutralVenue(Game game) {
        return game != null && Boolean.TRUE.equals(game.getNeutralVenue());
    }

    public static ArenaItem findArenaItemById(List<ArenaItem> items, String id) {
        if (items != null && id != null) {
            for (ArenaItem item : items) {
                if (id.equals(item.getId())) {
                    return item;
                }
            }
        }
        return null;
    }

    /** True for a debuggable build. */
    public static boolean debugModeOn(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
