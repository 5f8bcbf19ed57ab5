/*
 * Shows a dialog of genre checkboxes that edits the genre list held in the shared MoviesFilter.
 * onAttach picks the listener. onCreateDialog then binds the checkboxes, ticks each one whose
 * integer code is already in the filter's list, and wires the two buttons. Save rebuilds that
 * shared list from the ticked boxes and hands it to the listener. Cancel only dismisses, leaving
 * the filter as it was.
 */
package com.pribeno.marcli.pribeno.ui_explore_movies;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;

import com.pribeno.marcli.pribeno.R;

import java.util.List;

public class DialogFragmentGenre extends DialogFragment {

    /**
     * Set in onAttach to the host context when it implements OnGenreSavedListener, otherwise to an
     * empty implementation, so the Save handler can call it without a null check.
     */
    private OnGenreSavedListener mListener;
    private CheckBox action;
    private CheckBox adventure;
    private CheckBox animation;
    private CheckBox comedy;
    private CheckBox crime;
    private CheckBox documentary;
    private CheckBox drama;
    private CheckBox family;
    private CheckBox fantasy;
    private CheckBox history;
    private CheckBox horror;
    private CheckBox music;
    private CheckBox mystery;
    private CheckBox romance;
    private CheckBox scifi;
    private CheckBox tvmovie;
    private CheckBox thriller;
    private CheckBox war;
    private CheckBox western;


    public static DialogFragmentGenre newInstance() {
        return new DialogFragmentGenre();
    }

    /**
     * Runs before onCreateDialog in the fragment lifecycle, so mListener is already set by the
     * time Save can be pressed.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnGenreSavedListener)
            mListener = (OnGenreSavedListener) context;
        else
            mListener = new OnGenreSavedListener() {
                @Override
                public void onGenreSaved(List<Integer> genre) {

                }
            };
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Inflated with no parent because the view is handed to the AlertDialog through setView
        // below rather than attached to a container here.
        View view = getActivity().getLayoutInflater().inflate(R.layout.genre_dialog_fragment, null);
        action = view.findViewById(R.id.action_checkbox);
        adventure = view.findViewById(R.id.adventure_checkbox);
        animation = view.findViewById(R.id.animation_checkbox);
        comedy = view.findViewById(R.id.comedy_checkbox);
        crime = view.findViewById(R.id.crime_checkbox);
        documentary = view.findViewById(R.id.documentary_checkbox);
        drama = view.findViewById(R.id.drama_checkbox);
        family = view.findViewById(R.id.family_checkbox);
        fantasy = view.findViewById(R.id.fantasy_checkbox);
        history = view.findViewById(R.id.history_checkbox);
        horror = view.findViewById(R.id.horror_checkbox);
        music = view.findViewById(R.id.music_checkbox);
        mystery = view.findViewById(R.id.mystery_checkbox);
        romance = view.findViewById(R.id.romance_checkbox);
        scifi = view.findViewById(R.id.scifi_checkbox);
        tvmovie = view.findViewById(R.id.tvmovie_checkbox);
        thriller = view.findViewById(R.id.thriller_checkbox);
        war = view.findViewById(R.id.war_checkbox);
        western = view.findViewById(R.id.western_checkbox);

        // This is the same singleton the Save handler writes to; it is final so the anonymous
        // click listener can capture it.
        final MoviesFilter filter = MoviesFilter.getInstance();

        // Every code in the current filter ticks its matching box, e.g. a list of [28, 12] ticks
        // action and adventure; a code with no case here ticks nothing.
        List<Integer> genres = filter.getGenreList();
        for (Integer genre : genres){
            switch (genre){
                case 12:
                    adventure.setChecked(true);
                    break;
                case 14:
                    fantasy.setChecked(true);
                    break;
                case 16:
                    animation.setChecked(true);
                    break;
                case 18:
                    drama.setChecked(true);
                    break;
                case 27:
                    horror.setChecked(true);
                    break;
                case 28:
                    action.setChecked(true);
                    break;
                case 35:
                    comedy.setChecked(true);
                    break;
                case 36:
                    history.setChecked(true);
                    break;
                case 37:
                    western.setChecked(true);
                    break;
                case 53:
                    thriller.setChecked(true);
                    break;
                case 80:
                    crime.setChecked(true);
                    break;
                case 99:
                    documentary.setChecked(true);
                    break;
                case 878:
                    scifi.setChecked(true);
                    break;
                case 9648:
                    mystery.setChecked(true);
                    break;
                case 10402:
                    music.setChecked(true);
                    break;
                case 10749:
                    romance.setChecked(true);
                    break;
                case 10751:
                    family.setChecked(true);
                    break;
                case 10752:
                    war.setChecked(true);
                    break;
                case 10770:
                    tvmovie.setChecked(true);
                    break;
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(view);
        builder.setTitle(getActivity().getString(R.string.label_select_genre));
        builder.setPositiveButton(getActivity().getString(R.string.label_save), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Clearing and re-adding works on the list object the filter owns, so the filter
                // sees the new selection at once, and any code that had no checkbox is dropped
                // here. The rebuilt list follows the order of these checks, not the order boxes
                // were ticked, e.g. ticking western then action gives [28, 37].
                filter.getGenreList().clear();
               if(action.isChecked())
                   filter.getGenreList().add(28);
                if(adventure.isChecked())
                    filter.getGenreList().add(12);
                if(animation.isChecked())
                    filter.getGenreList().add(16);
                if(comedy.isChecked())
                    filter.getGenreList().add(35);
                if(crime.isChecked())
                    filter.getGenreList().add(80);
                if(documentary.isChecked())
                    filter.getGenreList().add(99);
                if(drama.isChecked())
                    filter.getGenreList().add(18);
                if(family.isChecked())
                    filter.getGenreList().add(10751);
                if(fantasy.isChecked())
                    filter.getGenreList().add(14);
                if(history.isChecked())
                    filter.getGenreList().add(36);
                if(horror.isChecked())
                    filter.getGenreList().add(27);
                if(music.isChecked())
                    filter.getGenreList().add(10402);
                if(mystery.isChecked())
                    filter.getGenreList().add(9648);
                if(romance.isChecked())
                    filter.getGenreList().add(10749);
                if(scifi.isChecked())
                    filter.getGenreList().add(878);
                if(tvmovie.isChecked())
                    filter.getGenreList().add(10770);
               if(thriller.isChecked())
                   filter.getGenreList().add(53);
                if(war.isChecked())
                    filter.getGenreList().add(10752);
                if(western.isChecked())
                    filter.getGenreList().add(37);

                // The listener receives the filter's own list rather than a copy, so later changes
                // to the filter show up in whatever the listener keeps.
                mListener.onGenreSaved(filter.getGenreList());
                dismiss();
            }
        });
        // Cancel only closes the dialog; boxes changed since it opened are discarded and the
        // filter keeps its previous genres.
        builder.setNegativeButton(getActivity().getString(R.string.label_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dismiss();
            }
        });

        return builder.create();
    }

    /**
     * Callback a host activity implements to learn which codes were saved; the list is empty when
     * no box is ticked.
     */
    interface OnGenreSavedListener {
        void onGenreSaved(List<Integer> ids);
    }
}
