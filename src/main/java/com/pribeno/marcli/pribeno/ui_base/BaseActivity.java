/*
 * Tracks at most one dialog per screen in mDialog, either a progress spinner or an alert. It shows
 * or dismisses that dialog only while the activity is visible, because a fragment transaction
 * committed after the state is saved throws. Visibility turns true in onCreate and onResume and
 * false in onPause. On resume, a leftover spinner is cleared once NetworkLoader reports no pending
 * request.
 */
package com.pribeno.marcli.pribeno.ui_base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;

import com.pribeno.marcli.pribeno.network.service.NetworkLoader;
import com.pribeno.marcli.pribeno.ui_movie_details.ShowTrailerActivity;

public abstract class BaseActivity extends AppCompatActivity {

    protected DialogFragment mDialog;
    private boolean activityVisible = false;

    protected void showLoadingDialog(String title, String message) {
        if (isActivityVisible()) {
            // The previous dialog is dismissed first because mDialog can track only one dialog, so
            // an older one would otherwise stay on screen out of reach.
            if (mDialog != null)
                mDialog.dismiss();
            mDialog = ProgressDialogFragment.newInstance(title, message);
            mDialog.show(getSupportFragmentManager(), "LOADING TAG");
        }
    }

    protected void hideLoadingDialog() {
        // While the screen is hidden the dismissal is skipped, and onResume retries it for a
        // spinner.
        if (mDialog != null && isActivityVisible()) {
            mDialog.dismiss();
        }
    }


    protected void showErrorDialog(String title, String message) {
        if (isActivityVisible()) {
            // The two-argument form leaves the screen open when OK is pressed.
            showErrorDialog(title, message, false);
        }
    }

    protected void showErrorDialog(String title, String message, boolean shouldCloseOnOkay) {
        if (isActivityVisible()) {
            if (mDialog != null)
                mDialog.dismiss();
            mDialog = AlertDialogFragment.newInstance(title, message, shouldCloseOnOkay);
            mDialog.show(getSupportFragmentManager(), "ALERT TAG");
        }
    }


    protected boolean isDialogShowing() {
        return mDialog != null && mDialog.getDialog() != null && mDialog.getDialog().isShowing();
    }

    @Override
    protected void onPause() {
        super.onPause();

        activityVisible = false;
    }

    @Override
    protected void onResume() {
        super.onResume();

        activityVisible = true;
        // Hide the loader on return only when no request is in flight. An alert stays until it is
        // answered. ShowTrailerActivity keeps its own.
        if (NetworkLoader.getInstance().getPendingRequests().size() < 1 && !(this instanceof ShowTrailerActivity)
                && mDialog instanceof ProgressDialogFragment)
            hideLoadingDialog();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Visibility is set at creation so that dialogs requested from a subclass's onCreate,
        // before onResume runs, are still shown.
        activityVisible = true;
        super.onCreate(savedInstanceState);

    }

    protected boolean isActivityVisible() {
        return activityVisible;
    }
}
