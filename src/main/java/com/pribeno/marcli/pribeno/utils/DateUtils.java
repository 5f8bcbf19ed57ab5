package com.pribeno.marcli.pribeno.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as TMDB takes and gives them ("yyyy-MM-dd"), and as people read them.
 */
public class DateUtils {

    /**
     * A start date before any film, so a range from it includes every release.
     */
    public static final String INCLUDE_ALL_DATES = "1800-01-01";

    private static final String TMDB_DATE_FORMAT = "yyyy-MM-dd";
    private static final String READABLE_DATE_FORMAT = "MMM d, yyyy";

    public static String formatDate(Date date) {
        return new SimpleDateFormat(TMDB_DATE_FORMAT, Locale.US).format(date);
    }

    /**
     * "2010-07-16" gives "2010".
     */
    public static String getMovieYear(String date) {
        return date.substring(0, 4);
    }

    /**
     * "2010-07-16" gives "Jul 16, 2010". A null or empty date gives "", and text that is not a
     * TMDB date is returned as it is.
     */
    public static String getDateString(String date) {
        if (TextUtils.isEmpty(date)) {
            return "";
        }
        try {
            Date parsed = new SimpleDateFormat(TMDB_DATE_FORMAT, Locale.US).parse(date);
            return new SimpleDateFormat(READABLE_DATE_FORMAT, Locale.US).format(parsed);
        } catch (ParseException e) {
            return date;
        }
    }
}
