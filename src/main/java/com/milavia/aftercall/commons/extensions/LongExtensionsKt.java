package com.milavia.aftercall.commons.extensions;

import com.milavia.aftercall.commons.ACLogger;
import com.milavia.aftercall.presentation.commons.extensions.ContextExtensionsKt;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import common.NewLines;

public final class LongExtensionsKt {
    public static final String formattedDate(long j) {
        try {
            Calendar instance = Calendar.getInstance();
            instance.setTimeInMillis(j);
            StringBuilder sb = new StringBuilder();
            // Calendar field 7 is DAY_OF_WEEK, 5 is DAY_OF_MONTH and 2 is MONTH, with style 1 for
            // the short name, so a timestamp on a Monday in March gives e.g. "Mon 3, Mar" in the
            // default locale.
            sb.append(instance.getDisplayName(7, 1, Locale.getDefault()));
            sb.append(" ");
            sb.append(instance.get(5));
            sb.append(", ");
            sb.append(instance.getDisplayName(2, 1, Locale.getDefault()));
            return sb.toString();
        } catch (Exception e) {
            ACLogger aCLogger = ACLogger.INSTANCE;
            e.printStackTrace();
            StringBuilder sb2 = new StringBuilder("Error formattedDate ");
            sb2.append(j);
            sb2.append(" error ");
            sb2.append(NewLines.newLine);
            aCLogger.logWarning(sb2.toString(), ContextExtensionsKt.getTagName(j));
            return "";
        }
    }

    /**
     * Formats as 24-hour "HH:mm" in the default locale; returns null if formatting throws.
     */
    public static final String formattedTime(long j) {
        String str = null;
        try {
            Date date = new Date(j);
            String format = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(date);
            return format;
        } catch (Exception e) {
            ACLogger aCLogger = ACLogger.INSTANCE;
            e.printStackTrace();
            StringBuilder sb = new StringBuilder("Error formattedTime ");
            sb.append(j);
            sb.append(" error ");
            sb.append(NewLines.newLine);
            aCLogger.logWarning(sb.toString(), ContextExtensionsKt.getTagName(j));
        }
        return str;
    }

    /**
     * Formats as 12-hour "hh:mm a", e.g. 14:05 gives "02:05 PM"; returns null if formatting
     * throws.
     */
    public static final String formattedTimeWithMeridiem(long j) {
        String str = null;
        try {
            Date date = new Date(j);
            String format = new SimpleDateFormat("hh:mm a", Locale.getDefault()).format(date);
            return format;
        } catch (Exception e) {
            ACLogger aCLogger = ACLogger.INSTANCE;
            e.printStackTrace();
            StringBuilder sb = new StringBuilder("Error formattedTime ");
            sb.append(j);
            sb.append(" error ");
            sb.append(NewLines.newLine);
            aCLogger.logWarning(sb.toString(), ContextExtensionsKt.getTagName(j));
        }
        return str;
    }

    /**
     * Builds a compact duration, dropping leading zero units: 3,725,000 ms gives "1h  2m  5s" and
     * 65,000 ms gives " 1m  5s".
     */
    public static final String formattedToTimeDuration(long j) {
        String str = "";
        try {
            // Hours wrap at 24, so durations of a day or more lose their whole days: 25 hours
            // shows as "1h".
            int hours = ((int) TimeUnit.MILLISECONDS.toHours(j)) % 24;
            int minutes = ((int) TimeUnit.MILLISECONDS.toMinutes(j)) % 60;
            int seconds = ((int) TimeUnit.MILLISECONDS.toSeconds(j)) % 60;
            if (hours > 0) {
                // The "%2d" width pads single-digit minutes and seconds with a space, not a zero.
                String format = String.format(Locale.getDefault(), "%dh %2dm %2ds", Arrays.copyOf(new Object[]{Integer.valueOf(hours), Integer.valueOf(minutes), Integer.valueOf(seconds)}, 3));
                return format;
            } else if (minutes > 0) {
                return String.format(Locale.getDefault(), "%2dm %2ds", Arrays.copyOf(new Object[]{Integer.valueOf(minutes), Integer.valueOf(seconds)}, 2));
            } else if (seconds >= 0) {
                return String.format(Locale.getDefault(), "%2ds", Arrays.copyOf(new Object[]{Integer.valueOf(seconds)}, 1));
            } else {
                return str;
            }
        } catch (Exception e) {
            ACLogger aCLogger = ACLogger.INSTANCE;
            e.printStackTrace();
            StringBuilder sb = new StringBuilder("Error formattedToTimeDuration ");
            sb.append(j);
            sb.append(" error ");
            sb.append(NewLines.newLine);
            aCLogger.logWarning(sb.toString(), ContextExtensionsKt.getTagName(j));
            return str;
        }
    }

    /**
     * True when j is at least 3,600,000 ms (one hour) in the past; a timestamp in the future
     * always gives false.
     */
    public static final boolean isOneHourOrMoreBeforeNow(long j) {
        try {
            return System.currentTimeMillis() - j >= 3600000;
        } catch (Exception e) {
            ACLogger aCLogger = ACLogger.INSTANCE;
            e.printStackTrace();
            StringBuilder sb = new StringBuilder("Error isOneHourOrMoreBeforeNow ");
            sb.append(j);
            sb.append(" error ");
            sb.append(NewLines.newLine);
            aCLogger.logWarning(sb.toString(), ContextExtensionsKt.getTagName(j));
            return false;
        }
    }
}
