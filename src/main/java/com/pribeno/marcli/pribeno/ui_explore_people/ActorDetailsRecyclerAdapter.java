/*
 * Binds ActorDetailsOverview items to grid cells that show a profile picture and a name, and
 * reports taps to an OnActorClickedListener. PagingRecyclerAdapterBase carries the shared paging
 * behaviour, while this class supplies the item view, its binding and its id. The list passed to
 * the constructor is kept by reference, so the caller's later appends are the items bound here.
 */
package com.pribeno.marcli.pribeno.ui_explore_people;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribeno.marcli.pribeno.R;
import com.pribeno.marcli.pribeno.network.models.ActorDetailsOverview;
import com.pribeno.marcli.pribeno.network.service.TMDBService;
import com.pribeno.marcli.pribeno.ui_base.PagingRecyclerAdapterBase;
import com.pribeno.marcli.pribeno.utils.UiUtils;

import java.util.List;

public class ActorDetailsRecyclerAdapter
        extends PagingRecyclerAdapterBase<ActorDetailsOverview> {

    OnActorClickedListener mListener;

    public ActorDetailsRecyclerAdapter(Context context, List<ActorDetailsOverview> list,
                                       OnActorClickedListener listener) {
        super(context);
        mItems = list;
        // Starts with showLoader off, so no loader row is requested at construction.
        this.showLoader = false;
        mListener = listener;
    }

    @Override
    public long getYourItemId(int position) {
        // The id is the position itself, not the person: the row at position 3 has id 3 whoever it
        // shows.
        return position;
    }

    @Override
    public RecyclerView.ViewHolder getNewItemView(ViewGroup parent) {
        return new ActorDetailVH(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_recycler_actor_details, parent, false));
    }

    @Override
    public void onBindNewViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ActorDetailVH vh = (ActorDetailVH) holder;

        String url = TMDBService.IMAGE_BASE_GRID;
        // The picture URL is IMAGE_BASE_GRID followed by the profile path. A null path gives a
        // null URL, which is passed to loadImage unchanged.
        url = mItems.get(position).getProfile_path() == null ? null
                : url + mItems.get(position).getProfile_path();
        UiUtils.loadImage(url, vh.mActorPicture, mContext);
        vh.mActorName.setText(mItems.get(position).getName());
        // The click handler keeps the bound position and reads mItems only when tapped, so it
        // reports whatever item sits at that index then.
        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onActorClicked(mItems.get(position).getId(),
                        mItems.get(position).getName());
            }
        });
    }

    /**
     * Implemented by the host, which receives the tapped person's id and name.
     */
    public interface OnActorClickedListener {
        void onActorClicked(int id, String name);
    }

    /**
     * Looks up the name and picture views once per inflated row, so binding does not search the
     * view tree again.
     */
    class ActorDetailVH extends RecyclerView.ViewHolder {
        TextView mActorName;
        ImageView mActorPicture;

        public ActorDetailVH(View itemView) {
            super(itemView);
            mActorName = itemView.findViewById(R.id.actor_name);
            mActorPicture = itemView.findViewById(R.id.actor_picture);
        }
    }
}
