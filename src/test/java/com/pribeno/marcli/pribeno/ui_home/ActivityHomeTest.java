/*
 * Robolectric tests for the home screen's three-tab pager of movie lists, run against the server
 * started before each test. tab() selects a page and waits for that tab fragment's list to show
 * rows. The tests then check each tab's titles, paging on scroll, that a swipe refresh or a return
 * to a tab does not duplicate rows, and that a tap opens the movie. They also cover the error
 * paths: a request failing after the activity is destroyed must not reach the RxJava error
 * handler, and a stopped server must show the no-internet dialog.
 */
package com.pribeno.marcli.pribeno.ui_home;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.pribeno.marcli.pribeno.R;
import com.pribeno.marcli.pribeno.ui_movie_details.ActivityMovieDetails;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import static com.pribeno.marcli.pribeno.TestSupport.dialog;
import static com.pribeno.marcli.pribeno.TestSupport.finishRequests;
import static com.pribeno.marcli.pribeno.TestSupport.holdRequests;
import static com.pribeno.marcli.pribeno.TestSupport.releaseRequests;
import static com.pribeno.marcli.pribeno.TestSupport.restartServer;
import static com.pribeno.marcli.pribeno.TestSupport.rowTexts;
import static com.pribeno.marcli.pribeno.TestSupport.startServer;
import static com.pribeno.marcli.pribeno.TestSupport.stopServer;
import static com.pribeno.marcli.pribeno.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ActivityHomeTest {

    private ActivityHome mActivity;

    @Before
    public void setUp() throws Exception {
        startServer();
    }

    @After
    public void tearDown() throws Exception {
        finishRequests();
    }

    /**
     * Selects the page, then polls the fragments for the HomeTabFragment whose "type" argument
     * matches and whose view exists, until its recycler has rows. The pager can keep several tab
     * fragments alive, so matching on the argument picks the right one. The one-element array lets
     * the lambda store the recycler it finds.
     */
    private RecyclerView tab(int type) throws InterruptedException {
        ((ViewPager) mActivity.findViewById(R.id.home_movie_list_pager)).setCurrentItem(type);
        final RecyclerView[] recycler = new RecyclerView[1];
        waitFor(() -> {
            for (Fragment f : mActivity.getSupportFragmentManager().getFragments()) {
                if (f instanceof HomeTabFragment && f.getArguments().getInt("type") == type && f.getView() != null) {
                    recycler[0] = f.getView().findViewById(R.id.home_tab_recycler);
                }
            }
            return recycler[0] != null && recycler[0].getChildCount() > 0;
        });
        return recycler[0];
    }

    @Test
    public void tabsListNewPopularAndTopMoviesAndPageOnScroll() throws Exception {
        mActivity = Robolectric.buildActivity(ActivityHome.class).setup().get();
        TabLayout tabs = mActivity.findViewById(R.id.home_movie_list_tab);
        // Three tabs, the third labelled "Top".
        assertEquals(3, tabs.getTabCount());
        assertEquals("Top", tabs.getTabAt(2).getText().toString());

        List<String> recent = Arrays.asList("Winter Orbit", "Harbor Signal", "Paper Lanterns",
                "Crimson Garden", "Silent River");
        List<String> newTitles = rowTexts(tab(0), R.id.movie_title);
        // Only rows laid out on screen are read, so they are compared with the same-length prefix
        // of the expected list.
        assertEquals(recent.subList(0, newTitles.size()), newTitles);

        RecyclerView popular = tab(1);
        assertEquals(Arrays.asList("Broken Mirror", "Winter Orbit", "Wild Kingdom"),
                rowTexts(popular, R.id.movie_title).subList(0, 3));
        assertEquals(Arrays.asList("Hidden Station", "Hollow Crown", "Open Frontier"),
                rowTexts(tab(2), R.id.movie_title).subList(0, 3));

        // 20 movies and the footer; scrolling to the footer asks for page 2, which holds the other 6
        assertEquals(21, popular.getAdapter().getItemCount());
        popular.scrollToPosition(20);
        waitFor(() -> popular.getAdapter().getItemCount() == 27);
    }

    @Test
    public void swipeRefreshShowsEachMovieOnce() throws Exception {
        mActivity = Robolectric.buildActivity(ActivityHome.class).setup().get();
        RecyclerView top = tab(2);
        int count = top.getAdapter().getItemCount();
        List<String> titles = rowTexts(top, R.id.movie_title);

        SwipeRefreshLayout swipe = (SwipeRefreshLayout) top.getParent();
        // The refresh listener is read from the SwipeRefreshLayout's "mListener" field and called
        // directly, in place of a swipe gesture.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        finishRequests();

        // Same count and titles after the refresh, so the reloaded page replaces the rows instead
        // of being appended.
        assertEquals(count, top.getAdapter().getItemCount());
        assertEquals(titles, rowTexts(top, R.id.movie_title));
    }

    @Test
    public void aTabShowsItsMoviesOnceWhenSwipedBackTo() throws Exception {
        mActivity = Robolectric.buildActivity(ActivityHome.class).setup().get();
        int count = tab(0).getAdapter().getItemCount();
        // without a smooth scroll, so that the pager drops the New tab's view at once
        ((ViewPager) mActivity.findViewById(R.id.home_movie_list_pager)).setCurrentItem(2, false);
        // Going back to New rebuilds its view. The count must match the first visit after all
        // requests finish, so the tab does not add its movies twice.
        RecyclerView again = tab(0);
        finishRequests();
        assertEquals(count, again.getAdapter().getItemCount());
    }

    @Test
    public void aFailureThatComesAfterHomeClosesDoesNotCrash() throws Exception {
        stopServer();
        // holdRequests returns a TestScheduler; work held on it runs only when triggerActions is
        // called.
        TestScheduler held = holdRequests();
        List<Throwable> crashes = new ArrayList<>();
        // Errors reaching RxJava's global handler are collected here instead of being thrown, so
        // the test can assert that none arrived.
        RxJavaPlugins.setErrorHandler(crashes::add);
        try {
            // The activity is taken through its whole lifecycle to destroy before the held
            // requests run, so their failure comes after the screen is gone.
            Robolectric.buildActivity(ActivityHome.class).setup().pause().stop().destroy();
            held.triggerActions();
            finishRequests();
            assertEquals(Collections.emptyList(), crashes);
        } finally {
            // Releases the held requests and restarts the server even if an assertion fails, so
            // later tests run normally.
            releaseRequests();
            restartServer();
        }
    }

    @Test
    public void tappingACardOpensItsDetails() throws Exception {
        mActivity = Robolectric.buildActivity(ActivityHome.class).setup().get();

        tab(1).getChildAt(0).performClick();

        Intent started = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(ActivityMovieDetails.class.getName(), started.getComponent().getClassName());
        // The first Popular card, "Broken Mirror", opens details with movie_id 113.
        assertEquals(113, started.getIntExtra("movie_id", -1));
    }

    @Test
    public void serverDownShowsNoInternetError() throws Exception {
        stopServer();
        try {
            mActivity = Robolectric.buildActivity(ActivityHome.class).setup().get();
            // The error dialog is found by the tag "ALERT TAG", space included; its message view
            // holds the no-internet label.
            TextView message = dialog(mActivity, "ALERT TAG").findViewById(android.R.id.message);
            assertEquals(mActivity.getString(R.string.label_no_internet), message.getText().toString());
        } finally {
            restartServer();
        }
    }
}
