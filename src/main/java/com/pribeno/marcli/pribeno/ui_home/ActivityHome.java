/*
 * Hosts the home screen's tabbed movie lists under the navigation drawer. It also serves as the
 * callback target for the tab fragments. Their load events become loading and error dialogs, and
 * their item taps open movie details. The fragments take this activity as their listener when they
 * attach to it, because it implements both interfaces.
 */
package com.pribeno.marcli.pribeno.ui_home;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;

import com.pribeno.marcli.pribeno.R;
import com.pribeno.marcli.pribeno.ui_base.DrawerBase;
import com.pribeno.marcli.pribeno.ui_movie_details.ActivityMovieDetails;
import com.pribeno.marcli.pribeno.utils.CodeUtils;

public class ActivityHome extends DrawerBase
        implements HomeTabFragment.LoadDataListener, HomeTabRecyclerAdapter.OnClickMovieItemCallback {

    private ViewPager mPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        setTitle(getString(R.string.label_home));

        mPager = findViewById(R.id.home_movie_list_pager);
        // Pages are supplied by HomeScreenMovieAdapter through the support fragment manager.
        PagerAdapter adapter = new HomeScreenMovieAdapter(getSupportFragmentManager());
        mPager.setAdapter(adapter);

        TabLayout tabLayout = findViewById(R.id.home_movie_list_tab);
        // The tab strip takes its tabs from the pager and stays in step with its page.
        tabLayout.setupWithViewPager(mPager);
    }

    @Override
    protected void setSelectedId() {
        mId = R.id.nav_home;
    }

    @Override
    public void onLoadStart(String title, String message) {
        showLoadingDialog(title, message);
    }

    @Override
    public void onLoadFinish() {
        // A finish reported while the activity is not visible leaves the loading dialog as it is.
        if (isActivityVisible()) {
            hideLoadingDialog();
        }
    }

    @Override
    public void onLoadError(String title, String message) {
        // Each error a tab reports opens an error dialog with that tab's title and message.
        showErrorDialog(title, message);
    }

    @Override
    public void launchDetails(int movieId, String movieName) {
        // The movie id and title go to the details screen as extras under the CodeUtils keys.
        Intent intent = new Intent(this, ActivityMovieDetails.class);
        intent.putExtra(CodeUtils.MOVIE_ID_TAG, movieId);
        intent.putExtra(CodeUtils.MOVIE_TITLE_TAG, movieName);
        startActivity(intent);
    }
}
