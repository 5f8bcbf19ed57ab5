/*
 * Opens the cast detail screen against the local TMDB server for two people and checks what it
 * shows. The checks cover the name, dates, birthplace and biography, and a roles list of five that
 * grows to eight on "show all". A tap on a role must start the movie details screen. Details that
 * arrive while the screen is paused must show once it resumes. The expected texts come from the
 * server's data.
 */
package com.pribeno.marcli.pribeno.ui_cast_detail;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pribeno.marcli.pribeno.R;
import com.pribeno.marcli.pribeno.ui_movie_details.ActivityMovieDetails;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.pribeno.marcli.pribeno.TestSupport.answerWhileAway;
import static com.pribeno.marcli.pribeno.TestSupport.finishRequests;
import static com.pribeno.marcli.pribeno.TestSupport.rowTexts;
import static com.pribeno.marcli.pribeno.TestSupport.startServer;
import static com.pribeno.marcli.pribeno.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ActivityCastDetailTest {

    private ActivityCastDetail mActivity;

    @Before
    public void setUp() throws Exception {
        // Starts the server only on the first call; later calls reuse it and the base URL already
        // set.
        startServer();
    }

    @After
    public void tearDown() throws Exception {
        finishRequests();
    }

    private static Intent intent(int castId, String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityCastDetail.class);
        intent.putExtra("cast_id", castId);
        intent.putExtra("cast_name", name);
        return intent;
    }

    private void launch(int castId, String name) throws InterruptedException {
        mActivity = Robolectric.buildActivity(ActivityCastDetail.class, intent(castId, name)).setup().get();
        // The test takes the info container becoming visible as the sign that the person's details
        // are in.
        waitFor(() -> mActivity.findViewById(R.id.cast_info_container).getVisibility() == View.VISIBLE);
    }

    private String text(int id) {
        return ((TextView) mActivity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsThePersonAndFiveRolesThenAll() throws Exception {
        launch(1, "Ada Moreno");
        assertEquals("Ada Moreno", text(R.id.cast_details_name));
        assertEquals("Jan 1, 1940", text(R.id.cast_details_birthday));
        assertEquals("Born in Lisbon, Portugal", text(R.id.cast_details_place_of_birth));
        assertEquals("Ada Moreno is an actor known for character roles.", text(R.id.cast_details_biography));
        // Person 1 has other roles, so the no-roles message stays hidden.
        assertEquals(View.GONE, mActivity.findViewById(R.id.no_other_roles_text).getVisibility());

        RecyclerView roles = mActivity.findViewById(R.id.cast_movie_recycler);
        // Five rows before "show all", eight after, and the button hides once every role is shown.
        assertEquals(5, roles.getAdapter().getItemCount());
        mActivity.findViewById(R.id.show_all_button).performClick();
        assertEquals(8, roles.getAdapter().getItemCount());
        assertEquals(View.GONE, mActivity.findViewById(R.id.show_all_button).getVisibility());

        // Waits until the recycler has rows on screen, since rowTexts reads only the children it
        // shows.
        waitFor(() -> rowTexts(roles, R.id.cast_movie_title).size() > 0);
        assertEquals("Silent River", rowTexts(roles, R.id.cast_movie_title).get(0));
        // The role row puts "As " before the character's name.
        assertEquals("As The Captain", rowTexts(roles, R.id.cast_movie_role).get(0));
        roles.getChildAt(0).performClick();
        Intent started = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(ActivityMovieDetails.class.getName(), started.getComponent().getClassName());
        // The tapped row passes movie id 100 as the movie_id extra; the -1 default would mean it
        // was missing.
        assertEquals(100, started.getIntExtra("movie_id", -1));
    }

    @Test
    public void detailsThatComeWhileAwayShowOnReturn() throws Exception {
        // The screen is paused before its request is sent and resumed after the answer came, so
        // the details must be applied on return.
        mActivity = answerWhileAway(ActivityCastDetail.class, intent(1, "Ada Moreno"));
        assertEquals(View.VISIBLE, mActivity.findViewById(R.id.cast_info_container).getVisibility());
        assertEquals("Born in Lisbon, Portugal", text(R.id.cast_details_place_of_birth));
    }

    @Test
    public void birthdayRunsToTheDeathday() throws Exception {
        launch(2, "Bruno Lind");
        // Person 2 has a deathday, so the birthday line joins both dates with " - "; person 1
        // shows only the birth date.
        assertEquals("Feb 4, 1942 - Mar 4, 2019", text(R.id.cast_details_birthday));
    }
}
