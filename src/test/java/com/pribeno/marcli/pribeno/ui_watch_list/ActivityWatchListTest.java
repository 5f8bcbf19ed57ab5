/*
 * Robolectric tests of the watch list screen. Movies saved through PreferencesUtils must appear as
 * rows in the order they were saved, and a row click must open the details screen with that
 * movie's id. The row's delete button and the clear-list menu item must remove movies from
 * storage, not just from the screen. With nothing saved, the placeholder text must show instead of
 * the recycler. Each test starts from an emptied store and builds the screen through launch().
 */
package com.pribeno.marcli.pribeno.ui_watch_list;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pribeno.marcli.pribeno.R;
import com.pribeno.marcli.pribeno.ui_movie_details.ActivityMovieDetails;
import com.pribeno.marcli.pribeno.utils.PreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

import static com.pribeno.marcli.pribeno.TestSupport.rowTexts;
import static com.pribeno.marcli.pribeno.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ActivityWatchListTest {

    private final Context mContext = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // PreferencesUtils keeps its lists in static fields as well as in preferences (UtilsTest
        // resets savedList and the others by reflection), so they can carry over between tests
        // unless cleared here.
        PreferencesUtils.clearAll(mContext);
    }

    private ActivityWatchList launch() {
        // setup() drives the activity through create, start and resume, so the recycler is
        // attached before any lookup.
        return Robolectric.buildActivity(ActivityWatchList.class).setup().get();
    }

    @Test
    public void listsOpensDeletesAndClearsSavedMovies() throws Exception {
        PreferencesUtils.saveMovieToPref(mContext, 100, "/poster100.jpg", "Silent River");
        PreferencesUtils.saveMovieToPref(mContext, 104, "/poster104.jpg", "Paper Lanterns");
        PreferencesUtils.saveMovieToPref(mContext, 110, "/poster110.jpg", "Glass Engine");
        ActivityWatchList activity = launch();
        RecyclerView list = activity.findViewById(R.id.watch_list_recycler);
        // The order check below reads child views, so all three rows must be laid out first.
        waitFor(() -> list.getChildCount() == 3);
        assertEquals(Arrays.asList("Silent River", "Paper Lanterns", "Glass Engine"),
                rowTexts(list, R.id.saved_movie_title));

        // Row 1 is "Paper Lanterns", saved with id 104, which is why the started intent must carry
        // movie_id 104.
        list.getChildAt(1).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityMovieDetails.class.getName(), started.getComponent().getClassName());
        assertEquals(104, started.getIntExtra("movie_id", -1));

        // A second activity is launched after the delete to prove that id 104 left the stored
        // list, not only the adapter of the first screen.
        list.getChildAt(1).findViewById(R.id.delete_from_watchlist).performClick();
        waitFor(() -> list.getChildCount() == 2);
        RecyclerView reopened = launch().findViewById(R.id.watch_list_recycler);
        waitFor(() -> reopened.getChildCount() == 2);
        assertEquals(Arrays.asList("Silent River", "Glass Engine"), rowTexts(reopened, R.id.saved_movie_title));

        // The menu item is clicked on the first activity, whose recycler and empty text are
        // checked, and the store must end up empty too.
        shadowOf(activity).clickMenuItem(R.id.action_clear_list);
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_saved_movies_text).getVisibility());
        assertEquals(Collections.emptyList(), PreferencesUtils.getSavedMovieItems(mContext));
    }

    @Test
    public void showsTheEmptyTextWhenNothingIsSaved() {
        ActivityWatchList activity = launch();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_saved_movies_text).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.watch_list_recycler).getVisibility());
    }
}
