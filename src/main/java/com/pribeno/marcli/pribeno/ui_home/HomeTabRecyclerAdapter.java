/*
 * Binds movie overview items to grid cells that show a poster, a title and a bracketed release
 * year, and reports each tap's movie id and title to an OnClickMovieItemCallback.
 * PagingRecyclerAdapterBase carries the shared paging behaviour. The list given to the constructor
 * is kept by reference, so the fragment's appends are the items bound here.
 */
package com.pribeno.marcli.pribeno.ui_home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribeno.marcli.pribeno.R;
import com.pribeno.marcli.pribeno.network.models.MovieOverviewInListResponse;
import com.pribeno.marcli.pribeno.network.service.TMDBService;
import com.pribeno.marcli.pribeno.ui_base.PagingRecyclerAdapterBase;
import com.pribeno.marcli.pribeno.utils.DateUtils;
import com.pribeno.marcli.pribeno.utils.UiUtils;

import java.util.List;

public class HomeTabRecyclerAdapter
        extends PagingRecyclerAdapterBase<MovieOverviewInListResponse> {

    private OnClickMovieItemCallback mListener;

    public HomeTabRecyclerAdapter(List<MovieOverviewInListResponse> data, Context context,
                                  OnClickMovieItemCallback cb) {
        super(context);
        mItems = data;
        // Starts with showLoader off, so no loader row is requested at construction.
        this.showLoader = false;
        mListener = cb;
    }

    @Override
    public long getYourItemId(int position) {
        // The id equals the position, so it follows the slot rather than the movie.
        return position;
    }

    @Override
    public MovieOverviewItemHolder getNewItemView(ViewGroup parent) {
        return new MovieOverviewItemHolder(LayoutInflater.from(
                parent.getContext()).inflate(R.layout.item_recycler_movie_overview, parent, false));
    }

    @Override
    public void onBindNewViewHolder(RecyclerView.ViewHolder holder, final int position) {

        MovieOverviewItemHolder vh = (MovieOverviewItemHolder) holder;

        // The poster URL is IMAGE_BASE_GRID plus the poster path, or null when the path is null.
        String url = mItems.get(position).getPoster_path() == null ? null :
                TMDBService.IMAGE_BASE_GRID + mItems.get(position).getPoster_path();

        UiUtils.loadImage(url, vh.mMoviePoster, mContext);

        vh.mMovieTitle.setText(mItems.get(position).getTitle());

        // TextUtils.isEmpty is true for null and for "", and either case puts "XXXX" into the
        // label_brackets format. Otherwise the year comes from DateUtils.getMovieYear on the
        // release date.
        String year = TextUtils.isEmpty(mItems.get(position).getRelease_date()) ?
                mContext.getString(R.string.label_brackets, "XXXX") :
                mContext.getString(R.string.label_brackets,
                        DateUtils.getMovieYear(mItems.get(position).getRelease_date()));

        vh.mMovieYear.setText(year);

        // The handler keeps the bound position and reads mItems only at tap time, so it reports
        // the movie at that index then.
        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.launchDetails(mItems.get(position).getId(),
                        mItems.get(position).getTitle());
            }
        });
    }

    /**
     * Package-private, so only types in this package, such as ActivityHome, can implement it.
     */
    interface OnClickMovieItemCallback {

        void launchDetails(int movieId, String movieTitle);
    }

    /**
     * Finds the title, poster and year views once per inflated row and keeps them for each later
     * bind.
     */
    class MovieOverviewItemHolder extends RecyclerView.ViewHolder {
        TextView mMovieTitle;
        ImageView mMoviePoster;
        TextView mMovieYear;

        public MovieOverviewItemHolder(View itemView) {
            super(itemView);

            mMovieTitle = itemView.findViewById(R.id.movie_title);
            mMoviePoster = itemView.findViewById(R.id.movie_poster);
            mMovieYear = itemView.findViewById(R.id.movie_year);
        }
    }
}
