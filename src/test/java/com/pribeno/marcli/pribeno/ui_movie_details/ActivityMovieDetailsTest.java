/*
 * Robolectric tests for the movie details screen and the trailer screen it opens, run against the
 * server started before each test. Each test launches the details activity with a movie_id extra
 * and waits for main_frame. The tests check the shown fields and the cast list with its show-all
 * button, and that details answered while away show on return. They also check that the play
 * button appears only for some movies, that the watch-list toggle saves and removes the movie in
 * preferences, and that a tapped trailer row opens the player. Preferences are cleared before each
 * test so the watch list starts empty.
 */
package com.pribeno.marcli.pribeno.ui_movie_details;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribeno.marcli.pribeno.R;
import com.pribeno.marcli.pribeno.ui_cast_detail.ActivityCastDetail;
import com.pribeno.marcli.pribeno.utils.PreferencesUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static com.pribeno.marcli.pribeno.TestSupport.answerWhileAway;
import static com.pribeno.marcli.pribeno.TestSupport.finishRequests;
import static com.pribeno.marcli.pribeno.TestSupport.rowTexts;
import static com.pribeno.marcli.pribeno.TestSupport.startServer;
import static com.pribeno.marcli.pribeno.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ActivityMovieDetailsTest {

    private ActivityMovieDetails mActivity;

    @Before
    public void setUp() throws Exception {
        startServer();
        // Without this a movie saved by one test would still be in the watch list in the next, and
        // the blank-box check would fail.
        PreferencesUtils.clearAll(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        finishRequests();
    }

    private static Intent intent(int movieId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityMovieDetails.class);
        intent.putExtra("movie_id", movieId);
        return intent;
    }

    /**
     * Each call builds a new activity and replaces mActivity, so a second launch in one test reads
     * only the newest screen.
     */
    private void launch(int movieId) throws InterruptedException {
        mActivity = Robolectric.buildActivity(ActivityMovieDetails.class, intent(movieId)).setup().get();
        waitFor(() -> mActivity.findViewById(R.id.main_frame).getVisibility() == View.VISIBLE);
    }

    private String text(int id) {
        return ((TextView) mActivity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheMovieAndItsCastWithShowAll() throws Exception {
        launch(107);
        assertEquals("Golden Tide", text(R.id.movie_title));
        assertEquals("Aug 9, 1989", text(R.id.movie_release_date));
        assertEquals("134 min", text(R.id.movie_runtime));
        assertEquals("A story about golden tide.", text(R.id.details_movie_overview));
        assertEquals("DE", text(R.id.details_movie_language));
        // Budget and revenue are shown in millions with two decimals and a dollar sign.
        assertEquals("$38.00 million", text(R.id.details_movie_budget));
        assertEquals("$18.09 million", text(R.id.details_movie_revenue));
        assertEquals("Released", text(R.id.details_movie_status));
        assertEquals("Family, Science Fiction", text(R.id.details_movie_genre));
        assertEquals("Casa Lumen", text(R.id.production_companies));
        assertEquals("8.4", text(R.id.movie_rating));
        assertEquals(View.GONE, mActivity.findViewById(R.id.play_trailer_button).getVisibility());

        RecyclerView cast = mActivity.findViewById(R.id.movie_details_cast_recycler);
        // Ten cast members show at first; show-all expands to all twelve and hides its own button.
        assertEquals(10, cast.getAdapter().getItemCount());
        View showAll = mActivity.findViewById(R.id.show_all_button);
        showAll.performClick();
        assertEquals(12, cast.getAdapter().getItemCount());
        assertEquals(View.GONE, showAll.getVisibility());

        // Idles the main looper so the expanded list is laid out before its rows are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Ada Moreno", rowTexts(cast, R.id.cast_name).get(0));
        // The click goes to cast_item_container inside the row, not the row view itself.
        cast.getChildAt(0).findViewById(R.id.cast_item_container).performClick();
        Intent started = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(ActivityCastDetail.class.getName(), started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra("cast_id", -1));
        assertEquals("Ada Moreno", started.getStringExtra("cast_name"));
    }

    @Test
    public void detailsThatComeWhileAwayShowOnReturn() throws Exception {
        mActivity = answerWhileAway(ActivityMovieDetails.class, intent(107));
        waitFor(() -> mActivity.findViewById(R.id.main_frame).getVisibility() == View.VISIBLE);
        assertEquals("Golden Tide", text(R.id.movie_title));
    }

    @Test
    public void playButtonShowsOnlyWithAYouTubeVideo() throws Exception {
        // Movie 101 shows no play button while movie 100 does, each checked on a freshly launched
        // activity.
        launch(101);
        assertEquals(View.GONE, mActivity.findViewById(R.id.play_trailer_button).getVisibility());
        launch(100);
        assertEquals(View.VISIBLE, mActivity.findViewById(R.id.play_trailer_button).getVisibility());
    }

    @Test
    public void watchListToggleSavesAndRemovesTheMovie() throws Exception {
        launch(103);
        ImageView icon = mActivity.findViewById(R.id.watch_list_icon);
        View toggle = mActivity.findViewById(R.id.add_to_watch_list);
        // The icon's resource id tells the empty box from the filled one.
        assertEquals(R.drawable.ic_check_box_outline_blank, shadowOf(icon.getDrawable()).getCreatedFromResId());

        toggle.performClick();
        assertEquals(R.drawable.ic_check_box_filled, shadowOf(icon.getDrawable()).getCreatedFromResId());
        // Saving stores the id in one list and the movie's item, with its title, in another; both
        // are read back from preferences.
        assertEquals(Arrays.asList(103), PreferencesUtils.getSavedMovieList(mActivity));
        assertEquals("Winter Orbit", PreferencesUtils.getSavedMovieItems(mActivity).get(0).getMovieTitle());

        toggle.performClick();
        assertEquals(R.drawable.ic_check_box_outline_blank, shadowOf(icon.getDrawable()).getCreatedFromResId());
        // A second tap removes the id again and restores the empty box.
        assertFalse(PreferencesUtils.getSavedMovieList(mActivity).contains(103));
    }

    @Test
    public void trailersListTheYouTubeVideosAndPlayTheTappedOne() throws Exception {
        launch(100);
        mActivity.findViewById(R.id.play_trailer_button).performClick();
        Intent intent = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(ShowTrailerActivity.class.getName(), intent.getComponent().getClassName());

        ShowTrailerActivity trailers = Robolectric.buildActivity(ShowTrailerActivity.class, intent).setup().get();
        waitFor(() -> trailers.findViewById(R.id.main_frame).getVisibility() == View.VISIBLE);
        RecyclerView list = trailers.findViewById(R.id.trailer_recycler);
        // Three items: a header row, then two video rows. The header is the trailer-list label
        // formatted with the count 2.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(trailers.getString(R.string.label_title_trailer_recycler, 2),
                ((TextView) list.getChildAt(0)).getText().toString());
        assertEquals(Arrays.asList("Official Trailer", "Clip"), rowTexts(list, R.id.trailer_title));

        // Child 2 is the second video row, "Clip"; idling the looper lets the fragment transaction
        // run.
        list.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TextView player = (TextView) trailers.getFragmentManager().findFragmentById(R.id.main_frame).getView();
        // The fragment placed in main_frame has a TextView as its view, holding "yt100B" for the
        // tapped row.
        assertEquals("yt100B", player.getText().toString());
        assertTrue(player.isShown());
    }
}
