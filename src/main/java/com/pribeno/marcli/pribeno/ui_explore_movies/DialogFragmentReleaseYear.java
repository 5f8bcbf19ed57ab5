/*
 * Shows a dialog with one year field that reads and writes the release year in the shared
 * MoviesFilter, pre-filling the field and reporting the typed text to the host listener on Save.
 */
package com.pribeno.marcli.pribeno.ui_explore_movies;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.pribeno.marcli.pribeno.R;

public class DialogFragmentReleaseYear extends DialogFragment {

    /**
     * Set in onAttach to the host context when it implements OnReleaseYearSavedListener, otherwise
     * to a do-nothing implementation.
     */
    private OnReleaseYearSavedListener mListener;
    private EditText yearText;

    public static DialogFragmentReleaseYear newInstance() {
        return new DialogFragmentReleaseYear();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnReleaseYearSavedListener)
            mListener = (OnReleaseYearSavedListener) context;
        else
            mListener = new OnReleaseYearSavedListener() {
                @Override
                public void OnReleaseYearSaved(String year) {

                }
            };
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_fragment_release_date_filter, null);
        yearText = view.findViewById(R.id.start_year);
        final MoviesFilter filter = MoviesFilter.getInstance();
        // A release year of 0 means no year is set, so the field is left empty instead of showing
        // "0".
        if(filter.getReleaseYear() != 0) {
            yearText.setText(String.valueOf(filter.getReleaseYear()));
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(view);
        builder.setTitle(getActivity().getString(R.string.label_year));
        builder.setPositiveButton(getActivity().getString(R.string.label_save), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The listener runs before setYear, so while it runs the filter still holds the
                // previous dates. It gets the raw text, which may be empty; an empty field makes
                // setYear clear the year.
                mListener.OnReleaseYearSaved(yearText.getText().toString());
                filter.setYear(yearText.getText().toString());
                dismiss();
            }
        });
        builder.setNegativeButton(getActivity().getString(R.string.label_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dismiss();
            }
        });

        return builder.create();
    }

    interface OnReleaseYearSavedListener {
        void OnReleaseYearSaved(String year);
    }
}
