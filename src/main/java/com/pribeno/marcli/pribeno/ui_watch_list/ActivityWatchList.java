/*
 * Shows the user's saved movies from shared preferences, or a "no saved movies" text when there
 * are none, and rereads them in onCreate, onResume and after the clear-all menu action. A tap
 * opens the movie details screen with the movie id as an extra. Deletes come from the adapter,
 * which has already removed the row, so this class only removes the id from preferences.
 */
package com.pribeno.marcli.pribeno.ui_watch_list;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.pribeno.marcli.pribeno.R;
import com.pribeno.marcli.pribeno.ui_base.DrawerBase;
import com.pribeno.marcli.pribeno.ui_movie_details.ActivityMovieDetails;
import com.pribeno.marcli.pribeno.utils.CodeUtils;
import com.pribeno.marcli.pribeno.utils.PreferencesUtils;

import java.util.ArrayList;
import java.util.List;

public class ActivityWatchList extends DrawerBase implements WatchListAdapter.OnMovieItemClickedListener {
    private RecyclerView mWatchListItemsRecycler;
    private WatchListAdapter mAdapter;
    private TextView mNoSavedMovies;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_watch_list);
        setTitle(getString(R.string.label_watch_list));

        mNoSavedMovies = findViewById(R.id.no_saved_movies_text);
        mWatchListItemsRecycler = findViewById(R.id.watch_list_recycler);
        mWatchListItemsRecycler.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with its own empty list and is attached to the recycler only in
        // refreshLayout, once at least one movie is saved.
        mAdapter = new WatchListAdapter(new ArrayList<>(), this, this);

        refreshLayout();
    }

    /**
     * This method calls when activity is starting or when resuming. If user has no movie in his list, we show no
     * movie text. Otherwise we show the recycler view containing users movies.
     */
    private void refreshLayout() {
        // Read afresh on every call, so the screen matches preferences after resuming or clearing.
        List<SavedMovieItems> savedMovies = PreferencesUtils.getSavedMovieItems(this);
        if (savedMovies.size() < 1) {
            mWatchListItemsRecycler.setVisibility(View.GONE);
            mNoSavedMovies.setVisibility(View.VISIBLE);
        } else {
            mNoSavedMovies.setVisibility(View.GONE);
            mWatchListItemsRecycler.setVisibility(View.VISIBLE);
            // Items are copied into the adapter's own list before the adapter is attached again.
            mAdapter.setItems(savedMovies);
            mWatchListItemsRecycler.setAdapter(mAdapter);
        }
    }

    @Override
    protected void setSelectedId() {
        super.mId = R.id.nav_watch_list;
    }

    @Override
    public void onMovieItemClicked(int movieId) {
        Intent intent = new Intent(ActivityWatchList.this, ActivityMovieDetails.class);
        intent.putExtra(CodeUtils.MOVIE_ID_TAG, movieId);
        startActivity(intent);
    }

    @Override
    public void onMovieItemDeleted(int movieId) {
        // The row is already gone from the adapter, so only persisted data changes here, and the
        // visibility toggle does not run again.
        PreferencesUtils.deleteMovieFromList(this, movieId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshLayout();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.clear_watch_list_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_clear_list:
                // After clearing, refreshLayout finds an empty list and hides the recycler, so the
                // adapter's old rows are never visible.
                PreferencesUtils.clearAll(this);
                refreshLayout();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
