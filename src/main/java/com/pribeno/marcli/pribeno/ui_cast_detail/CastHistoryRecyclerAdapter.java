/*
 * Binds a list of movie roles to rows showing the title, "As <character>" and a poster, and
 * reports row taps through a listener with the movie's id. The constructor keeps the given list
 * itself rather than a copy, and setItems changes that list in place.
 */
package com.pribeno.marcli.pribeno.ui_cast_detail;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribeno.marcli.pribeno.R;
import com.pribeno.marcli.pribeno.network.models.CastIndividualMovie;
import com.pribeno.marcli.pribeno.network.service.TMDBService;
import com.pribeno.marcli.pribeno.utils.UiUtils;

import java.util.List;

public class CastHistoryRecyclerAdapter extends RecyclerView.Adapter<CastHistoryRecyclerAdapter.CastMovieItem> {

    /**
     * Implemented by ActivityCastDetail to open the tapped movie.
     */
    interface OnMovieItemClickedListener{
        void onMovieItemClicked(int movieId);
    }

    private List<CastIndividualMovie> mItems;
    private Context mContext;
    private OnMovieItemClickedListener mListener;

    public CastHistoryRecyclerAdapter(List<CastIndividualMovie> mItems, Context mContext, OnMovieItemClickedListener listener) {
        this.mItems = mItems;
        this.mContext = mContext;
        mListener = listener;
    }

    /**
     * Refills the held list in place and then rebinds every row. The argument must not be that
     * same list object, because clear would empty it before addAll ran and the adapter would end
     * up empty.
     */
    public void setItems(List<CastIndividualMovie> items){
        mItems.clear();
        mItems.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public CastMovieItem onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CastMovieItem(LayoutInflater.from(parent.getContext()).inflate(R.layout.cast_movies_recycler_item, parent, false));
    }

    @Override
    public void onBindViewHolder(CastMovieItem holder, final int position) {
        holder.mMovieTitle.setText(mItems.get(position).getTitle());
        holder.mCastRole.setText("As " + mItems.get(position).getCharacter());
        // A null poster path passes null to loadImage rather than a URL.
        String image = mItems.get(position).getPoster_path() == null ? null : TMDBService.IMAGE_BASE_GRID +mItems.get(position).getPoster_path();
        UiUtils.loadImage(image, holder.mCastMovieImage, mContext);

        // The listener captures the position at bind time and is replaced on every rebind. After
        // setItems, notifyDataSetChanged rebinds the rows, so each id still matches its row.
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

    /**
     * Looks up the row's views once per inflated row, so binding only sets their contents.
     */
    class CastMovieItem extends RecyclerView.ViewHolder {

        TextView mMovieTitle;
        TextView mCastRole;
        ImageView mCastMovieImage;
        LinearLayout mContainer;

        CastMovieItem(View itemView) {
            super(itemView);
            mMovieTitle = itemView.findViewById(R.id.cast_movie_title);
            mCastRole = itemView.findViewById(R.id.cast_movie_role);
            mCastMovieImage = itemView.findViewById(R.id.cast_movie_image);
            mContainer = itemView.findViewById(R.id.cast_movie_item_container);
        }
    }
}
