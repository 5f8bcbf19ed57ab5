/*
 * Robolectric tests drive the explore-movies screen against the server started in setUp and read
 * what it shows. They open the filter panel, change sort, genre and year through tagged dialogs,
 * press update and wait for the list to reload. They also page by scrolling to the footer, open a
 * movie by tapping a row, check that a page answered while the activity was away shows on return,
 * and check that each dialog reopens with the saved choice. launch must run before text, open,
 * showList or any use of mList, since it sets mActivity and mList.
 */
package com.pribeno.marcli.pribeno.ui_explore_movies;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.pribeno.marcli.pribeno.R;
import com.pribeno.marcli.pribeno.ui_movie_details.ActivityMovieDetails;
import com.pribeno.marcli.pribeno.utils.DateUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static com.pribeno.marcli.pribeno.TestSupport.dialog;
import static com.pribeno.marcli.pribeno.TestSupport.answerWhileAway;
import static com.pribeno.marcli.pribeno.TestSupport.finishRequests;
import static com.pribeno.marcli.pribeno.TestSupport.rowTexts;
import static com.pribeno.marcli.pribeno.TestSupport.startServer;
import static com.pribeno.marcli.pribeno.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ActivityExploreMoviesTest {

    /**
     * The instance from getInstance is the one the activity reads: values set on it before launch
     * appear in the screen's labels, as dialogsShowTheSavedChoiceWhenReopened checks. A value left
     * by one test would therefore carry into the next.
     */
    private final MoviesFilter mFilter = MoviesFilter.getInstance();
    private ActivityExploreMovies mActivity;
    private RecyclerView mList;

    @Before
    public void setUp() throws Exception {
        startServer();
        // Resets the shared filter before every test, and clears the year explicitly, because
        // dialogsShowTheSavedChoiceWhenReopened sets 1999 and filtersReloadTheListFromPageOne
        // expects no year at start.
        mFilter.setDefaults();
        mFilter.setYear("");
    }

    @After
    public void tearDown() throws Exception {
        // JUnit runs this after every test, failed ones too, so finishRequests always runs before
        // the next test starts.
        finishRequests();
    }

    private void launch() throws InterruptedException {
        // setup() takes the activity through create, start and resume; the first page is requested
        // asynchronously, so the list may still be empty when this returns.
        mActivity = Robolectric.buildActivity(ActivityExploreMovies.class).setup().get();
        mList = mActivity.findViewById(R.id.filter_movie_recycler);
        // Waiting for main_frame to become visible is what lets the first test read row 0 right
        // after launch.
        waitFor(() -> mActivity.findViewById(R.id.main_frame).getVisibility() == View.VISIBLE);
    }

    /**
     * Waits until the list holds just these titles, checking the rows on screen.
     */
    private void showList(List<String> titles) throws InterruptedException {
        // Passes only when the adapter holds the titles plus one footer row (four titles give five
        // items) and the rows on screen are a prefix of the titles. The prefix is needed because
        // only laid-out rows are read. The non-empty check stops an unlaid list from matching,
        // since subList(0, 0) equals an empty list.
        waitFor(() -> {
            List<String> shown = rowTexts(mList, R.id.filter_movie_title);
            return mList.getAdapter().getItemCount() == titles.size() + 1 && !shown.isEmpty()
                    && shown.equals(titles.subList(0, shown.size()));
        });
    }

    private String text(int id) {
        return ((TextView) mActivity.findViewById(id)).getText().toString();
    }

    /**
     * Clicks the row that opens a dialog, then fetches it through dialog() by its tag, such as
     * SORT_TAG.
     */
    private AlertDialog open(int row, String tag) throws InterruptedException {
        mActivity.findViewById(row).performClick();
        return dialog(mActivity, tag);
    }

    private static void save(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles the main looper after the click, so work posted by the dialog runs before the test
        // reads the label it updates.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void filtersReloadTheListFromPageOne() throws Exception {
        launch();
        // With default filters, "Midnight Archive" is the first row.
        assertEquals("Midnight Archive", rowTexts(mList, R.id.filter_movie_title).get(0));
        View panel = mActivity.findViewById(R.id.filter_dropdown_container);
        // Clicking the header shows the filter panel; update_filter_button hides it again (GONE),
        // as checked further on.
        mActivity.findViewById(R.id.filter_clickable_container).performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());

        AlertDialog sort = open(R.id.sort_by_container, "SORT_TAG");
        ((RadioGroup) sort.findViewById(R.id.sort_radio_group)).check(R.id.release_date_radio);
        ((RadioGroup) sort.findViewById(R.id.ordering_radio_group)).check(R.id.ascending_order);
        save(sort);
        // Release date with ascending order gives the label "Ascending Release date": direction
        // first, then the field.
        assertEquals("Ascending Release date", text(R.id.sort_by_attribute));

        AlertDialog genre = open(R.id.filter_genre_container, "GENRE_TAG");
        ((CheckBox) genre.findViewById(R.id.documentary_checkbox)).setChecked(true);
        save(genre);
        assertEquals("Documentary", text(R.id.show_genre_attribute));

        mActivity.findViewById(R.id.update_filter_button).performClick();
        assertEquals(View.GONE, panel.getVisibility());
        // Ascending release date plus Documentary yields exactly these four titles in this order.
        showList(Arrays.asList("Iron Road", "Midnight Archive", "Salt Waltz", "Winter Orbit"));

        // The panel is shown again before the year row is clicked.
        mActivity.findViewById(R.id.filter_clickable_container).performClick();
        AlertDialog year = open(R.id.filter_release_date_container, "RELEASE_DATE_TAG");
        ((EditText) year.findViewById(R.id.start_year)).setText("2019");
        save(year);
        assertEquals("2019", text(R.id.filter_release_date_attribute));
        mActivity.findViewById(R.id.update_filter_button).performClick();
        // Adding the year 2019 on top of Documentary leaves one title.
        showList(Collections.singletonList("Midnight Archive"));

        mActivity.findViewById(R.id.filter_clickable_container).performClick();
        year = open(R.id.filter_release_date_container, "RELEASE_DATE_TAG");
        ((EditText) year.findViewById(R.id.start_year)).setText("");
        // Clearing the year is only saved, not applied with update. Both the label ("All") and the
        // filter's start date still change at once.
        save(year);
        assertEquals(mActivity.getString(R.string.label_all), text(R.id.filter_release_date_attribute));
        assertEquals(DateUtils.INCLUDE_ALL_DATES, mFilter.getStartDate());
    }

    @Test
    public void scrollingLoadsTheNextPageAndATapOpensTheMovie() throws Exception {
        launch();
        // 21 is 20 movies plus the footer row.
        assertEquals(21, mList.getAdapter().getItemCount());
        // Scrolling to position 20, the footer, asks for the next page; the count then grows from
        // 21 to 24.
        mList.scrollToPosition(20);
        waitFor(() -> mList.getAdapter().getItemCount() == 24);

        mList.scrollToPosition(0);
        // getChildAt(0) is the first row on screen, not adapter position 0, so the test waits
        // until the list is back at the top before tapping.
        waitFor(() -> rowTexts(mList, R.id.filter_movie_title).get(0).equals("Midnight Archive"));
        mList.getChildAt(0).performClick();
        Intent started = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(ActivityMovieDetails.class.getName(), started.getComponent().getClassName());
        // The tapped "Midnight Archive" row opens the details screen with movie_id 122.
        assertEquals(122, started.getIntExtra("movie_id", -1));
    }

    @Test
    public void aPageThatComesWhileAwayShowsOnReturn() throws Exception {
        // answerWhileAway is given a null intent; the returned activity must already show
        // main_frame and the first 21 items.
        mActivity = answerWhileAway(ActivityExploreMovies.class, null);
        assertEquals(View.VISIBLE, mActivity.findViewById(R.id.main_frame).getVisibility());
        assertEquals(21, ((RecyclerView) mActivity.findViewById(R.id.filter_movie_recycler)).getAdapter().getItemCount());
    }

    @Test
    public void dialogsShowTheSavedChoiceWhenReopened() throws Exception {
        mFilter.setSortType(MoviesFilter.SortType.RATING);
        mFilter.setSortDirection(MoviesFilter.SortDirection.ASCENDING);
        // Genre ids 18 and 10770 are shown as "Drama, TV Movie".
        mFilter.getGenreList().addAll(Arrays.asList(18, 10770));
        mFilter.setYear("1999");
        launch();
        assertEquals("Ascending Average rating", text(R.id.sort_by_attribute));
        assertEquals("Drama, TV Movie", text(R.id.show_genre_attribute));
        assertEquals("1999", text(R.id.filter_release_date_attribute));

        AlertDialog sort = open(R.id.sort_by_container, "SORT_TAG");
        assertEquals(R.id.rating_radio, ((RadioGroup) sort.findViewById(R.id.sort_radio_group)).getCheckedRadioButtonId());
        assertEquals(R.id.ascending_order, ((RadioGroup) sort.findViewById(R.id.ordering_radio_group)).getCheckedRadioButtonId());
        // Dismissed without saving, so the filter keeps RATING and ASCENDING.
        sort.dismiss();

        AlertDialog genre = open(R.id.filter_genre_container, "GENRE_TAG");
        int checked = 0;
        // Counts the checked boxes over all nineteen genres, so the test fails if any box beyond
        // the two saved genres is also checked.
        for (int id : new int[]{R.id.action_checkbox, R.id.adventure_checkbox, R.id.animation_checkbox,
                R.id.comedy_checkbox, R.id.crime_checkbox, R.id.documentary_checkbox, R.id.drama_checkbox,
                R.id.family_checkbox, R.id.fantasy_checkbox, R.id.history_checkbox, R.id.horror_checkbox,
                R.id.music_checkbox, R.id.mystery_checkbox, R.id.romance_checkbox, R.id.scifi_checkbox,
                R.id.tvmovie_checkbox, R.id.thriller_checkbox, R.id.war_checkbox, R.id.western_checkbox}) {
            checked += ((CheckBox) genre.findViewById(id)).isChecked() ? 1 : 0;
        }
        assertEquals(2, checked);
        assertTrue(((CheckBox) genre.findViewById(R.id.drama_checkbox)).isChecked());
        assertTrue(((CheckBox) genre.findViewById(R.id.tvmovie_checkbox)).isChecked());
        genre.dismiss();

        AlertDialog year = open(R.id.filter_release_date_container, "RELEASE_DATE_TAG");
        assertEquals("1999", ((EditText) year.findViewById(R.id.start_year)).getText().toString());
    }
}
