/*
 * Robolectric tests for movie search as the user types. The first test sets text in the search bar
 * and waits for the visible results, the no-match message or the prompt shown for empty text. It
 * then taps a result to open its details. The second holds requests on a TestScheduler and pauses
 * the activity while a search is in flight, then checks that the answer is shown with the progress
 * bar hidden after resume.
 */
package com.pribeno.marcli.pribeno.ui_search;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pribeno.marcli.pribeno.R;
import com.pribeno.marcli.pribeno.ui_movie_details.ActivityMovieDetails;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import io.reactivex.schedulers.TestScheduler;

import static com.pribeno.marcli.pribeno.TestSupport.finishRequests;
import static com.pribeno.marcli.pribeno.TestSupport.holdRequests;
import static com.pribeno.marcli.pribeno.TestSupport.releaseRequests;
import static com.pribeno.marcli.pribeno.TestSupport.rowTexts;
import static com.pribeno.marcli.pribeno.TestSupport.startServer;
import static com.pribeno.marcli.pribeno.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ActivitySearchTest {

    @After
    public void tearDown() throws Exception {
        finishRequests();
    }

    @Test
    public void searchesOnceTheTextRests() throws Exception {
        startServer();
        ActivitySearch activity = Robolectric.buildActivity(ActivitySearch.class).setup().get();
        EditText searchBar = activity.findViewById(R.id.search_edit_text);
        RecyclerView results = activity.findViewById(R.id.search_recycler);
        TextView status = activity.findViewById(R.id.status_text);
        // the text watcher is added on the io thread
        Thread.sleep(300);

        // "OR" returns at least three titles, checked in this order.
        searchBar.setText("OR");
        waitFor(() -> results.getVisibility() == View.VISIBLE && results.getChildCount() > 0);
        assertEquals(Arrays.asList("Winter Orbit", "Pale Horizon", "Broken Mirror"),
                rowTexts(results, R.id.movie_title).subList(0, 3));

        searchBar.setText("zzz");
        waitFor(() -> status.getText().toString().equals(activity.getString(R.string.no_movie_found)));
        // With no match the results list is INVISIBLE, not GONE, and the status text shows the
        // not-found message.
        assertEquals(View.INVISIBLE, results.getVisibility());

        // Empty text shows the prompt to enter a movie instead of running a search.
        searchBar.setText("");
        waitFor(() -> status.getText().toString().equals(activity.getString(R.string.enter_movie_to_search)));

        searchBar.setText("hollow crown");
        waitFor(() -> results.getVisibility() == View.VISIBLE
                && rowTexts(results, R.id.movie_title).equals(Arrays.asList("Hollow Crown")));
        results.getChildAt(0).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityMovieDetails.class.getName(), started.getComponent().getClassName());
        // The single "Hollow Crown" result opens details with movie_id 106.
        assertEquals(106, started.getIntExtra("movie_id", -1));
    }

    @Test
    public void resultsThatComeWhileAwayShowOnReturn() throws Exception {
        startServer();
        // Requests are held until triggerActions, so the test chooses when each answer arrives.
        TestScheduler held = holdRequests();
        ActivitySearch activity;
        try {
            ActivityController<ActivitySearch> controller = Robolectric.buildActivity(ActivitySearch.class).setup();
            activity = controller.get();
            // adds the text watcher
            held.triggerActions();
            ((EditText) activity.findViewById(R.id.search_edit_text)).setText("hollow crown");
            // A visible progress bar shows the search has started and its answer is still held.
            waitFor(() -> activity.findViewById(R.id.progress_bar).getVisibility() == View.VISIBLE);
            controller.pause();
            // The answer is released only after pause, so it arrives while the activity is away;
            // finishRequests then lets it complete before resume.
            held.triggerActions();
            finishRequests();
            controller.resume();
        } finally {
            // Releases held requests even if a step fails, so later tests are not left waiting on
            // the TestScheduler.
            releaseRequests();
        }
        RecyclerView results = activity.findViewById(R.id.search_recycler);
        assertEquals(View.VISIBLE, results.getVisibility());
        // After resume the single result is shown and the progress bar is hidden, so the answer
        // that came while paused was not lost.
        assertEquals(1, results.getAdapter().getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.progress_bar).getVisibility());
    }
}
