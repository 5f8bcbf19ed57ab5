/*
 * Robolectric tests for the popular-people grid, run against the server each test starts itself.
 * The first test lists the first page, loads the next page by scrolling to the footer, and taps a
 * person to open the cast screen with the person's id and name. The second checks that a page
 * answered while the activity was away is shown on return.
 */
package com.pribeno.marcli.pribeno.ui_explore_people;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pribeno.marcli.pribeno.R;
import com.pribeno.marcli.pribeno.ui_cast_detail.ActivityCastDetail;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static com.pribeno.marcli.pribeno.TestSupport.answerWhileAway;
import static com.pribeno.marcli.pribeno.TestSupport.finishRequests;
import static com.pribeno.marcli.pribeno.TestSupport.rowTexts;
import static com.pribeno.marcli.pribeno.TestSupport.startServer;
import static com.pribeno.marcli.pribeno.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ActivityExplorePeopleTest {

    @After
    public void tearDown() throws Exception {
        finishRequests();
    }

    @Test
    public void listsPopularPeoplePagesAndOpensAPerson() throws Exception {
        startServer();
        ActivityExplorePeople activity = Robolectric.buildActivity(ActivityExplorePeople.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.actor_recycler);
        // The first page arrives asynchronously, so the test waits until the grid has laid out at
        // least one cell.
        waitFor(() -> grid.getChildCount() > 0);
        assertEquals(Arrays.asList("Ada Moreno", "Bruno Lind", "Clara Okafor"),
                rowTexts(grid, R.id.actor_name).subList(0, 3));

        // 21 is 20 people plus the footer; scrolling to position 20 asks for page 2, and the count
        // then reaches 25.
        assertEquals(21, grid.getAdapter().getItemCount());
        grid.scrollToPosition(20);
        waitFor(() -> grid.getAdapter().getItemCount() == 25);

        grid.scrollToPosition(0);
        // After scrolling back, the test waits until "Ada Moreno" is again the first child, since
        // getChildAt(0) takes the first cell on screen.
        waitFor(() -> rowTexts(grid, R.id.actor_name).get(0).equals("Ada Moreno"));
        grid.getChildAt(0).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityCastDetail.class.getName(), started.getComponent().getClassName());
        // The started intent carries both the id (1) and the name as extras.
        assertEquals(1, started.getIntExtra("cast_id", -1));
        assertEquals("Ada Moreno", started.getStringExtra("cast_name"));
    }

    @Test
    public void aPageThatComesWhileAwayShowsOnReturn() throws Exception {
        startServer();
        ActivityExplorePeople activity = answerWhileAway(ActivityExplorePeople.class, null);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.main_frame).getVisibility());
        assertEquals(21, ((RecyclerView) activity.findViewById(R.id.actor_recycler)).getAdapter().getItemCount());
    }
}
