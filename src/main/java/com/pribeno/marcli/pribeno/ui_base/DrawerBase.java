/*
 * Wraps every subclass layout in a shared navigation drawer frame. setContentView inflates the
 * frame, places the subclass view in its content_main container, and then wires up the toolbar,
 * the drawer toggle and the menu. Subclasses set mId in setSelectedId to their own menu id, which
 * picks the checked drawer entry and decides how navigation leaves the screen. Because init runs
 * from setContentView, the toggle exists only after a subclass sets its content, and both
 * onPostCreate and onConfigurationChanged depend on that.
 */
package com.pribeno.marcli.pribeno.ui_base;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.pribeno.marcli.pribeno.R;
import com.pribeno.marcli.pribeno.ui_explore_movies.ActivityExploreMovies;
import com.pribeno.marcli.pribeno.ui_explore_people.ActivityExplorePeople;
import com.pribeno.marcli.pribeno.ui_search.ActivitySearch;
import com.pribeno.marcli.pribeno.ui_watch_list.ActivityWatchList;

public abstract class DrawerBase extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener {

    private Toolbar mAppBar;
    private DrawerLayout mDrawerLayout;
    private ActionBarDrawerToggle mDrawerToggle;
    private NavigationView mNavView;
    /**
     * mId holds the menu id of the current screen as set by setSelectedId. Until it is set it
     * stays 0, which matches no menu case, so the first entry is checked.
     */
    protected int mId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

    }

    private void init() {
        mAppBar = findViewById(R.id.app_bar);
        mDrawerLayout = findViewById(R.id.drawer_layout);
        mNavView = findViewById(R.id.nav_view);

        setSupportActionBar(mAppBar);

        // The toggle ties the toolbar icon to the drawer state. Registering it as a drawer
        // listener lets the icon follow the drawer as it opens and closes.
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, mAppBar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        mDrawerLayout.addDrawerListener(mDrawerToggle);

        mNavView.setNavigationItemSelectedListener(this);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_drawer_menu);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        // This call needs mNavView, so it runs only after all the views are found.
        setCurrentlySelectedItem();
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {

        LayoutInflater inflater = getLayoutInflater();

        final ViewGroup root = getRootView(inflater);
        // Inflating with a parent but attach set to false keeps the layout's root attributes. The
        // view is then added to content_main by hand, after any earlier content there is removed.
        View v = inflater.inflate(layoutResID, root, false);

        ((ViewGroup) root.findViewById(R.id.content_main)).removeAllViews();
        ((ViewGroup) root.findViewById(R.id.content_main)).addView(v);
        super.setContentView(root);

        init();
    }

    private ViewGroup getRootView(LayoutInflater inflater) {
        return (ViewGroup) inflater.inflate(R.layout.base_drawer_activity, null, false);
    }


    @Override
    public void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // This must run after init. syncState draws the toggle icon to match the drawer's restored
        // open or closed state.
        mDrawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        // Handle navigation view item clicks here.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);

        int id = item.getItemId();

        // Choosing the entry for the current screen only closes the drawer.
        if (mId == id) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            Intent in = null;
            if (id == R.id.nav_home) {
                // The home entry finishes this screen, and in stays null, so no new activity is
                // started.
                finish();
            } else if (id == R.id.nav_explore_movies) {
                in = new Intent(this, ActivityExploreMovies.class);
            } else if (id == R.id.nav_explore_people) {
                in = new Intent(this, ActivityExplorePeople.class);
            } else if (id == R.id.nav_search) {
                in = new Intent(this, ActivitySearch.class);
            } else if (id == R.id.nav_watch_list) {
                in = new Intent(this, ActivityWatchList.class);
            }

            if (in != null) {
                // Away from home, this screen is replaced: the target starts with new-task flags
                // and this one finishes. From home, the home screen stays beneath the target, so
                // Back returns to it.
                if (mId != R.id.nav_home) {
                    in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_TASK_ON_HOME);
                    startActivity(in);
                    finish();
                } else {
                    startActivity(in);
                }

            }

            drawer.closeDrawer(GravityCompat.START);
        }
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.toolbar_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_about:
                // The about text reuses the alert with its close flag off, so OK only dismisses
                // it.
                showErrorDialog(getString(R.string.action_about), getString(R.string.label_about_desc));
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void setCurrentlySelectedItem() {
        setSelectedId();
        // The positions assume the menu lists home, explore movies, explore people, search and
        // watch list in that order, and any other id, home included, checks position 0. For
        // example, an mId of nav_search checks position 3.
        int selectedIndex = 0;
        if (mId == R.id.nav_explore_movies) {
            selectedIndex = 1;
        } else if (mId == R.id.nav_explore_people) {
            selectedIndex = 2;
        } else if (mId == R.id.nav_search) {
            selectedIndex = 3;
        } else if (mId == R.id.nav_watch_list) {
            selectedIndex = 4;
        }

        mNavView.getMenu().getItem(selectedIndex).setChecked(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning true from the item handler lets the menu mark the tapped entry, so on return
        // the entry for this screen is checked again.
        setCurrentlySelectedItem();
    }

    protected abstract void setSelectedId();

}
