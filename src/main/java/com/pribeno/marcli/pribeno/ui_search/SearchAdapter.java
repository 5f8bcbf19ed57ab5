/*
 * Binds movie search results into rows showing a title, a formatted release date and a poster, and
 * reports the tapped row's movie id to the listener. The list is held by reference, not copied.
 * Its owner, here ActivitySearch, fills or clears that same list and then calls setItems to
 * redraw. The adapter never changes the list itself.
 */
package com.pribeno.marcli.pribeno.ui_search;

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
import com.pribeno.marcli.pribeno.utils.DateUtils;
import com.pribeno.marcli.pribeno.utils.UiUtils;

import java.util.List;

public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.SearchMovieItem> {
    /**
     * This is the very List instance the caller passed in, and its contents decide getItemCount
     * and every bind.
     */
    List<MovieOverviewInListResponse> mItems;
    Context mContext;
    OnMovieItemClickedListener mListener;

    public SearchAdapter(List<MovieOverviewInListResponse> items, Context context, OnMovieItemClickedListener listener) {
        mItems = items;
        mContext = context;
        mListener = listener;
    }

    /**
     * Takes no argument because the caller must already have updated the shared list. This only
     * tells the RecyclerView to rebind every row.
     */
    public void setItems() {
        notifyDataSetChanged();
    }

    @Override
    public SearchMovieItem onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SearchMovieItem(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_adapter, parent, false));
    }

    @Override
    public void onBindViewHolder(SearchMovieItem holder, int position) {
        holder.mMovieTitle.setText(mItems.get(position).getTitle());
        holder.mReleaseDate.setText(DateUtils.getDateString(mItems.get(position).getRelease_date()));
        // A null poster path gives a null url instead of concatenating, which in Java would append
        // the text "null" to the base.
        String url = mItems.get(position).getPoster_path() == null ? null : TMDBService.IMAGE_BASE_GRID + mItems.get(position).getPoster_path();
        UiUtils.loadImage(url, holder.mMovieImage, mContext);

        // A new listener is set on each bind, so a recycled holder reports the movie at the
        // position it was last bound to.
        holder.mContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onMovieItemClicked(mItems.get(position).getId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    class SearchMovieItem extends RecyclerView.ViewHolder {
        TextView mMovieTitle, mReleaseDate;
        ImageView mMovieImage;
        LinearLayout mContainer;

        SearchMovieItem(View itemView) {
            super(itemView);
            mMovieTitle = itemView.findViewById(R.id.movie_title);
            mReleaseDate = itemView.findViewById(R.id.release_date);
            mMovieImage = itemView.findViewById(R.id.search_movie_image);
            mContainer = itemView.findViewById(R.id.search_movie_item_container);
        }
    }

    interface OnMovieItemClickedListener {
        void onMovieItemClicked(int movieId);
    }
}
