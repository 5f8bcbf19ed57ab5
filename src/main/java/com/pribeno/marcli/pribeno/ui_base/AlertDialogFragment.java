/*
 * Builds a modal alert with a single OK button. Its title, message and close flag travel in the
 * fragment arguments, so they survive recreation of the fragment, which is why instances come from
 * newInstance. Pressing OK finishes the host activity when the flag is set, then dismisses the
 * dialog.
 */
package com.pribeno.marcli.pribeno.ui_base;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

public class AlertDialogFragment extends DialogFragment {

    public static final String TAG_DIALOG_TITLE = "dialog_title";
    public static final String TAG_DIALOG_MESSAGE = "dialog_message";
    public static final String TAG_DIALOG_CLOSE_FLAG = "should_close";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Back presses and taps outside do not dismiss the alert, so only the OK handler below
        // closes it.
        setCancelable(false);
    }

    public static AlertDialogFragment newInstance(String title, String message, boolean shouldClose) {
        AlertDialogFragment fragment = new AlertDialogFragment();

        final Bundle bundle = new Bundle();
        bundle.putString(TAG_DIALOG_TITLE, title);
        bundle.putString(TAG_DIALOG_MESSAGE, message);
        bundle.putBoolean(TAG_DIALOG_CLOSE_FLAG, shouldClose);
        fragment.setArguments(bundle);

        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // The values are read from the arguments rather than cached in fields, because the
        // framework restores a recreated fragment's arguments but not its fields.
        final Bundle bundle = getArguments();

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(bundle.getString(TAG_DIALOG_MESSAGE))
                .setTitle(bundle.getString(TAG_DIALOG_TITLE))
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // With the flag set, OK ends the host screen, as BaseActivity's
                        // three-argument showErrorDialog asks for.
                        if (bundle.getBoolean(TAG_DIALOG_CLOSE_FLAG)) {
                            getActivity().finish();
                        }
                        AlertDialogFragment.this.dismiss();
                    }
                });
        return builder.create();
    }
}
