/*
 * Fills filter_movie_recycler_item rows with MovieOverviewInListResponse items from the paging
 * base class and reports the clicked movie's id to the listener passed to the constructor.
 * getNewItemView creates each FilterMovieItem row, and onBindNewViewHolder fills it from the
 * inherited mItems list at the given position.
 */
package com.pribeno.marcli.pribeno.ui_explore_movies;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribeno.marcli.pribeno.R;
import com.pribeno.marcli.pribeno.network.models.MovieOverviewInListResponse;
import com.pribeno.marcli.pribeno.network.service.TMDBService;
import com.pribeno.marcli.pribeno.ui_base.PagingRecyclerAdapterBase;
import com.pribeno.marcli.pribeno.utils.DateUtils;
import com.pribeno.marcli.pribeno.utils.UiUtils;

public class FilteredMoviesAdapter extends PagingRecyclerAdapterBase<MovieOverviewInListResponse> {

    /**
     * Set once in the constructor and used only from the row click handlers.
     */
    OnMovieItemClickedListener mListener;

    class FilterMovieItem extends RecyclerView.ViewHolder {

        TextView mMovieTitle;
        TextView mOverview;
        TextView mReleaseDate;
        ImageView mMoviePoster;
        TextView mRating;
        LinearLayout mContainer;
        TextView mGenre;

        FilterMovieItem(View itemView) {
            super(itemView);
            mMovieTitle = itemView.findViewById(R.id.filter_movie_title);
            mOverview = itemView.findViewById(R.id.filter_movie_overview_text);
            mReleaseDate = itemView.findViewById(R.id.filter_movie_release_date);
            mMoviePoster = itemView.findViewById(R.id.filter_movie_image);
            mRating = itemView.findViewById(R.id.movie_rating);
            mContainer = itemView.findViewById(R.id.filter_movie_item_container);
            mGenre = itemView.findViewById(R.id.genre_text);
        }
    }

    public FilteredMoviesAdapter(Context context, OnMovieItemClickedListener listener) {
        super(context);
        mListener = listener;
    }

    /**
     * The position itself serves as the item id, so an item's id changes whenever items before it
     * are inserted or removed.
     */
    @Override
    public long getYourItemId(int position) {
        return position;
    }

    @Override
    public RecyclerView.ViewHolder getNewItemView(ViewGroup parent) {
        return new FilterMovieItem(LayoutInflater.from(parent.getContext()).inflate(R.layout.filter_movie_recycler_item, parent, false));
    }

    @Override
    public void onBindNewViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        FilterMovieItem vh = (FilterMovieItem) holder;
        // A null poster path is passed on as null rather than appended to the image base, which
        // would produce a string ending in "null".
        UiUtils.loadImage((mItems.get(position).getPoster_path() == null) ? null :TMDBService.IMAGE_BASE_GRID + mItems.get(position).getPoster_path(), vh.mMoviePoster ,mContext);
        vh.mMovieTitle.setText(mItems.get(position).getOriginal_title());
        vh.mOverview.setText(mItems.get(position).getOverview());
        vh.mReleaseDate.setText(DateUtils.getDateString(mItems.get(position).getRelease_date()));
        vh.mGenre.setText(UiUtils.parseGenres(mItems.get(position).getGenre_ids()));
        vh.mRating.setText(String.valueOf(mItems.get(position).getVote_average()));
        // The handler captures the position given at bind time and looks the item up in mItems
        // only when clicked, so the reported id belongs to whatever sits at that index then.
        vh.mContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onMovieClicked(mItems.get(position).getId());
            }
        });
    }

    interface OnMovieItemClickedListener{
        void onMovieClicked(int id);
    }
}
