/*
 * Turns a movie's cast list into rows showing each member's name, role and profile image. It shows
 * only the first 10 rows until showAll is called. A tapped row's cast id and name go to the
 * OnCastSelectedListener given to the constructor.
 */
package com.pribeno.marcli.pribeno.ui_movie_details;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribeno.marcli.pribeno.R;
import com.pribeno.marcli.pribeno.network.models.Cast;
import com.pribeno.marcli.pribeno.network.service.TMDBService;
import com.pribeno.marcli.pribeno.utils.UiUtils;

import java.util.List;

public class MovieCastRecyclerAdapter extends RecyclerView.Adapter<MovieCastRecyclerAdapter.CastVH> {

    /**
     * Holds the caller's list itself, not a copy, so setItems clears and refills that same list.
     */
    private List<Cast> mItems;
    private Context mContext;
    /**
     * False until showAll is called; only getItemCount reads it.
     */
    private boolean showAll;
    private OnCastSelectedListener mListener;

    interface OnCastSelectedListener {
        void onCastSelected(int id, String name);
    }

    public MovieCastRecyclerAdapter(List<Cast> items, Context context, OnCastSelectedListener listener) {
        mItems = items;
        mContext = context;
        mListener = listener;
    }

    public void setItems(List<Cast> items) {
        mItems.clear();
        mItems.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * set showAll to true to show all the items instead of the first 10
     */
    public void showAll() {
        showAll = true;
        notifyDataSetChanged();
    }

    @Override
    public CastVH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CastVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.cast_recycler_item, parent, false));
    }

    @Override
    public void onBindViewHolder(CastVH holder, final int position) {
        holder.mCastName.setText(mItems.get(position).getName());
        // The role line is "As " followed by the character name.
        holder.mCastRole.setText("As " + mItems.get(position).getCharacter());
        String url = null;
        // A null profile path passes a null URL to UiUtils.loadImage.
        if (mItems.get(position).getProfile_path() != null) {
            url = TMDBService.IMAGE_BASE_GRID + mItems.get(position).getProfile_path();
        }
        UiUtils.loadImage(url, holder.mCastImage, mContext);
        holder.mContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener reports the item at the position this row was bound to.
                mListener.onCastSelected(mItems.get(position).getId(), mItems.get(position).getName());
            }
        });
    }

    @Override
    public int getItemCount() {
        // For example, 25 items give 10 rows before showAll and 25 after; 7 items give 7 rows
        // either way.
        int size = 10;
        if (mItems.size() <= 10) {
            size = mItems.size();
        } else if (showAll) {
            size = mItems.size();
        }
        return size;
    }

    class CastVH extends RecyclerView.ViewHolder {

        TextView mCastName, mCastRole;
        ImageView mCastImage;
        LinearLayout mContainer;

        CastVH(View itemView) {
            super(itemView);
            mCastName = itemView.findViewById(R.id.cast_name);
            mCastRole = itemView.findViewById(R.id.cast_role);
            mCastImage = itemView.findViewById(R.id.cast_image);
            mContainer = itemView.findViewById(R.id.cast_item_container);
        }
    }
}
