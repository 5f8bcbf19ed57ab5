/*
 * Tests the navigation drawer that the app's screens share, against the local TMDB server. From
 * the home screen, each drawer item must start its own screen, and that screen must show its own
 * item checked. The About menu item must open the about dialog. tearDown waits out the requests
 * each test leaves running, so none spill into the next.
 */
package com.pribeno.marcli.pribeno.ui_base;

import android.app.Activity;
import android.support.design.widget.NavigationView;
import android.widget.TextView;

import com.pribeno.marcli.pribeno.R;
import com.pribeno.marcli.pribeno.ui_explore_movies.ActivityExploreMovies;
import com.pribeno.marcli.pribeno.ui_explore_people.ActivityExplorePeople;
import com.pribeno.marcli.pribeno.ui_home.ActivityHome;
import com.pribeno.marcli.pribeno.ui_search.ActivitySearch;
import com.pribeno.marcli.pribeno.ui_watch_list.ActivityWatchList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.pribeno.marcli.pribeno.TestSupport.dialog;
import static com.pribeno.marcli.pribeno.TestSupport.finishRequests;
import static com.pribeno.marcli.pribeno.TestSupport.startServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DrawerBaseTest {

    @After
    public void tearDown() throws Exception {
        finishRequests();
    }

    @Test
    public void eachItemOpensItsScreenWithItsItemChecked() throws Exception {
        startServer();
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        NavigationView nav = home.findViewById(R.id.nav_view);
        // Home is the menu's first item, at index 0.
        assertTrue(nav.getMenu().getItem(0).isChecked());
        // items and screens are parallel arrays; item i sits at menu index i + 1, after home.
        int[] items = {R.id.nav_explore_movies, R.id.nav_explore_people, R.id.nav_search, R.id.nav_watch_list};
        Class<?>[] screens = {ActivityExploreMovies.class, ActivityExplorePeople.class, ActivitySearch.class,
                ActivityWatchList.class};
        for (int i = 0; i < items.length; i++) {
            // Calls the listener directly instead of tapping the drawer, then reads the Intent
            // that Robolectric recorded rather than started.
            home.onNavigationItemSelected(nav.getMenu().findItem(items[i]));
            assertEquals(screens[i].getName(),
                    shadowOf(home).getNextStartedActivity().getComponent().getClassName());

            // The target screen is built on its own from its class, so its drawer state can be
            // read.
            Activity screen = Robolectric.buildActivity(screens[i].asSubclass(Activity.class)).setup().get();
            NavigationView screenNav = screen.findViewById(R.id.nav_view);
            assertTrue(screenNav.getMenu().getItem(i + 1).isChecked());
            // Checking the id as well as the checked state makes a reordered menu fail here.
            assertEquals(items[i], screenNav.getMenu().getItem(i + 1).getItemId());
        }
    }

    @Test
    public void aboutShowsTheAboutDialog() throws Exception {
        startServer();
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        finishRequests();
        shadowOf(home).clickMenuItem(R.id.action_about);
        // dialog waits until the DialogFragment tagged "ALERT TAG" is showing;
        // android.R.id.message is the platform's message view inside an AlertDialog.
        TextView message = dialog(home, "ALERT TAG").findViewById(android.R.id.message);
        assertEquals(home.getString(R.string.label_about_desc), message.getText().toString());
    }
}
