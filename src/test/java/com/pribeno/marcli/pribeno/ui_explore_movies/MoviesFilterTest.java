/*
 * Checks the request values MoviesFilter derives from its settings. Sort type and direction join
 * as field.direction; for example, RATING with ASCENDING gives "vote_average.asc". A year gives
 * its first and last day. An empty year gives year 0, INCLUDE_ALL_DATES as start and today as end.
 * Genre ids are joined with a comma after each.
 */
package com.pribeno.marcli.pribeno.ui_explore_movies;

import com.pribeno.marcli.pribeno.utils.DateUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MoviesFilterTest {

    @Test
    public void sortStringYearRangeAndGenreString() {
        MoviesFilter filter = MoviesFilter.getInstance();
        filter.setDefaults();
        assertEquals("popularity.desc", filter.getSortingString());
        filter.setSortType(MoviesFilter.SortType.ALPHABETICAL);
        filter.setSortDirection(MoviesFilter.SortDirection.ASCENDING);
        assertEquals("original_title.asc", filter.getSortingString());
        // The ASCENDING direction set just before is kept when only the type changes.
        filter.setSortType(MoviesFilter.SortType.RATING);
        assertEquals("vote_average.asc", filter.getSortingString());

        filter.setYear("1999");
        assertEquals(1999, filter.getReleaseYear());
        assertEquals("1999-01-01", filter.getStartDate());
        assertEquals("1999-12-31", filter.getEndDate());
        filter.setYear("");
        assertEquals(0, filter.getReleaseYear());
        assertEquals(DateUtils.INCLUDE_ALL_DATES, filter.getStartDate());
        assertEquals(DateUtils.formatDate(Calendar.getInstance().getTime()), filter.getEndDate());

        assertEquals("", filter.getGenreString());
        filter.getGenreList().addAll(Arrays.asList(28, 12));
        // The comma follows every id, the last one included.
        assertEquals("28,12,", filter.getGenreString());
        // Restores defaults, since the instance from getInstance is shared with the other tests.
        filter.setDefaults();
    }
}
