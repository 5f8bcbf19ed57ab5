/*
 * Shows an indeterminate spinner dialog that the user cannot cancel. Its title and message come
 * from the arguments set by newInstance, so they are restored when the fragment is recreated.
 * BaseActivity shows it as its loading dialog and checks for this type on resume.
 */
package com.pribeno.marcli.pribeno.ui_base;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;

public class ProgressDialogFragment extends DialogFragment {

    public static final String TAG_DIALOG_TITLE = "dialog_title";
    public static final String TAG_DIALOG_MESSAGE = "dialog_message";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Back presses and taps outside leave the spinner up, so it stays until code dismisses it,
        // as BaseActivity does in hideLoadingDialog or when it replaces the dialog.
        setCancelable(false);
    }

    public static ProgressDialogFragment newInstance(String title, String message) {
        ProgressDialogFragment fragment = new ProgressDialogFragment();

        final Bundle bundle = new Bundle();
        bundle.putString(TAG_DIALOG_TITLE, title);
        bundle.putString(TAG_DIALOG_MESSAGE, message);
        fragment.setArguments(bundle);

        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // getTheme passes the fragment's dialog theme on to the framework dialog.
        ProgressDialog dialog = new ProgressDialog(getActivity(), getTheme());

        final Bundle bundle = getArguments();

        dialog.setTitle(bundle.getString(TAG_DIALOG_TITLE));
        dialog.setMessage(bundle.getString(TAG_DIALOG_MESSAGE));
        dialog.setIndeterminate(true);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        return dialog;
    }
}
