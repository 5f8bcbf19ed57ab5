/*
 * Lists saved movies as rows with a title, a poster and a delete icon. Taps on a row go to one
 * listener as "open", and taps on the icon go to it as "deleted". Unlike the search adapter, it
 * copies incoming items into the list it was constructed with. It removes a row from that list
 * itself before telling the listener, so saving the change is left to the listener.
 */
package com.pribeno.marcli.pribeno.ui_watch_list;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribeno.marcli.pribeno.R;
import com.pribeno.marcli.pribeno.network.service.TMDBService;
import com.pribeno.marcli.pribeno.utils.UiUtils;

import java.util.List;

public class WatchListAdapter extends RecyclerView.Adapter<WatchListAdapter.WatchListVH> {
    List<SavedMovieItems> mItems;
    Context mContext;
    OnMovieItemClickedListener mListener;

    public WatchListAdapter(List<SavedMovieItems> items, Context context, OnMovieItemClickedListener listener) {
        mItems = items;
        mContext = context;
        mListener = listener;
    }

    /**
     * Clears and then adds all, so the list passed to the constructor stays the one bound. An
     * empty argument leaves no rows.
     */
    public void setItems(List<SavedMovieItems> items) {
        mItems.clear();
        mItems.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public WatchListVH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new WatchListVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_watch_list_movie, parent, false));
    }

    @Override
    public void onBindViewHolder(final WatchListVH holder, final int position) {
        holder.mMovieTitle.setText(mItems.get(position).getMovieTitle());
        String url = null;
        // Both null and empty paths leave url null, so no URL is built from the bare base.
        if (!TextUtils.isEmpty(mItems.get(position).getMovieUrl())) {
            url = TMDBService.IMAGE_BASE_GRID + mItems.get(position).getMovieUrl();
        }
        UiUtils.loadImage(url, holder.mMovieImage, mContext);

        holder.mContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onMovieItemClicked(mItems.get(position).getMovieId());
            }
        });

        // Removes the row locally and rebinds every row with notifyDataSetChanged, which gives the
        // remaining holders fresh positions for their click handlers.
        holder.mDeleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // read the id before removing, so the deleted movie is reported
                int movieId = mItems.get(position).getMovieId();
                mItems.remove(position);
                notifyDataSetChanged();
                mListener.onMovieItemDeleted(movieId);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    class WatchListVH extends RecyclerView.ViewHolder {
        ImageView mMovieImage;
        TextView mMovieTitle;
        LinearLayout mContainer;
        ImageView mDeleteIcon;

        public WatchListVH(View itemView) {
            super(itemView);
            mMovieImage = itemView.findViewById(R.id.saved_movie_image);
            mMovieTitle = itemView.findViewById(R.id.saved_movie_title);
            mContainer = itemView.findViewById(R.id.saved_movie_item_container);
            mDeleteIcon = itemView.findViewById(R.id.delete_from_watchlist);
        }
    }

    /**
     * Implemented by the hosting activity. onMovieItemDeleted is called after the row has already
     * been removed from mItems.
     */
    interface OnMovieItemClickedListener {
        void onMovieItemClicked(int movieId);

        void onMovieItemDeleted(int movieId);
    }
}
