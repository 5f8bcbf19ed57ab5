/*
 * Shows a dialog with two radio groups, one for the sort field and one for the direction, backed
 * by the shared MoviesFilter. onCreateDialog checks the buttons matching the filter's current
 * SortType and SortDirection. Save maps the checked button ids back onto those enums, and Cancel
 * dismisses without touching the filter.
 */
package com.pribeno.marcli.pribeno.ui_explore_movies;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.RadioGroup;

import com.pribeno.marcli.pribeno.R;

public class DialogFragmentSortType extends DialogFragment {

    /**
     * Set in onAttach to the host context if it implements OnSortItemSelectedListener, otherwise
     * to an empty implementation.
     */
    private OnSortItemSelectedListener mListener;
    private RadioGroup rg;
    private RadioGroup orderingRg;

    public static DialogFragmentSortType newInstance() {
        return new DialogFragmentSortType();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnSortItemSelectedListener)
            mListener = (OnSortItemSelectedListener) context;
        else
            mListener = new OnSortItemSelectedListener() {
                @Override
                public void OnSortItemSelected(int radioId, int orderId) {

                }
            };
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.sort_type_diaglog_fragment, null);
        rg = view.findViewById(R.id.sort_radio_group);
        orderingRg = view.findViewById(R.id.ordering_radio_group);
        final MoviesFilter filter = MoviesFilter.getInstance();

        // Each SortDirection value checks its own button, e.g. after setDefaults the descending
        // button starts checked.
        switch(filter.getSortDirection()){
            case ASCENDING:
                orderingRg.check(R.id.ascending_order);
                break;
            case DESCENDING:
                orderingRg.check(R.id.descending_order);
                break;
        }
        // Each of the five SortType values checks its own button; with the defaults this is the
        // popularity button.
        switch (filter.getSortType()){
            case POPULARITY:
                rg.check(R.id.popularity_radio);
                break;
            case RELEASE_DATE:
                rg.check(R.id.release_date_radio);
                break;
            case REVENUE:
                rg.check(R.id.revenue_radio);
                break;
            case ALPHABETICAL:
                rg.check(R.id.alphabetical_radio);
                break;
            case RATING:
                rg.check(R.id.rating_radio);
                break;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(view);
        builder.setTitle(getActivity().getString(R.string.label_sort_by));
        builder.setPositiveButton(getActivity().getString(R.string.label_save), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The listener gets the raw view ids of the checked buttons, not enum values. It
                // runs before the filter is updated below, so it sees the old sort settings if it
                // reads the filter.
                mListener.OnSortItemSelected(rg.getCheckedRadioButtonId(), orderingRg.getCheckedRadioButtonId());
                // getCheckedRadioButtonId returns -1 when nothing is checked, which matches no
                // case and leaves the sort type unchanged; the direction switch below behaves the
                // same way.
                switch (rg.getCheckedRadioButtonId()) {
                    case R.id.popularity_radio:
                        filter.setSortType(MoviesFilter.SortType.POPULARITY);
                        break;
                    case R.id.release_date_radio:
                        filter.setSortType(MoviesFilter.SortType.RELEASE_DATE);
                        break;
                    case R.id.alphabetical_radio:
                        filter.setSortType(MoviesFilter.SortType.ALPHABETICAL);
                        break;
                    case R.id.rating_radio:
                        filter.setSortType(MoviesFilter.SortType.RATING);
                        break;
                    case R.id.revenue_radio:
                        filter.setSortType(MoviesFilter.SortType.REVENUE);
                        break;
                }
                switch(orderingRg.getCheckedRadioButtonId()){
                    case R.id.descending_order:
                        filter.setSortDirection(MoviesFilter.SortDirection.DESCENDING);
                        break;
                    case R.id.ascending_order:
                        filter.setSortDirection(MoviesFilter.SortDirection.ASCENDING);
                        break;
                }
                dismiss();
            }
        });
        // Cancel discards the changed selection; the filter keeps its previous sort type and
        // direction.
        builder.setNegativeButton(getActivity().getString(R.string.label_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dismiss();
            }
        });

        return builder.create();
    }

    /**
     * Callback for the host, given the checked button id of the sort group and then of the
     * ordering group.
     */
    interface OnSortItemSelectedListener {
        void OnSortItemSelected(int radioId, int orderId);
    }
}
