/*
 * Serves as the base adapter for paged lists, adding one loader row after the items. Subclasses
 * create and bind the item rows, while the loader row shows a spinner during a load and a
 * load-more label otherwise. onStartLoad and setItems or onLoadFinish switch that state, and
 * setLoaderStatus applies it to the loader holder that was bound most recently. A null or empty
 * list shows no rows at all, not even the loader.
 */
package com.pribeno.marcli.pribeno.ui_base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pribeno.marcli.pribeno.R;

import java.util.List;

public abstract class PagingRecyclerAdapterBase<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Context mContext;
    protected LayoutInflater mInflater;
    protected List<T> mItems;
    protected boolean showLoader;
    /**
     * This is the loader holder as last bound. It is null until the row is first bound, and until
     * then status changes only take effect at the next bind.
     */
    private LoaderViewHolder mLoader;

    private static final int VIEWTYPE_LOADER = 2;
    private static final int VIEWTYPE_ITEM = 1;

    public PagingRecyclerAdapterBase(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder viewholder = null;

        if (viewType == VIEWTYPE_LOADER) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recycler_loader_view, viewGroup, false);
            viewholder = new LoaderViewHolder(view);

        } else if (viewType == VIEWTYPE_ITEM) {
            viewholder = getNewItemView(viewGroup);
        } else {
            throw new IllegalArgumentException("Invalid ViewType: " + viewType);
        }
        return viewholder;
    }

    public abstract RecyclerView.ViewHolder getNewItemView(ViewGroup viewGroup);

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        if (viewHolder instanceof LoaderViewHolder) {
            // The holder is kept so that later status changes can reach the row without a rebind.
            mLoader = (LoaderViewHolder) viewHolder;
            setLoaderStatus();
        } else {
            onBindNewViewHolder(viewHolder, position);
        }
    }

    public abstract void onBindNewViewHolder(RecyclerView.ViewHolder viewHolder, int position);

    @Override
    public int getItemCount() {

        // For example, 20 items give 21 rows, with the loader last, while a null or empty list
        // gives 0.
        return mItems == null || mItems.size() == 0 ? 0 : mItems.size() + 1;
    }

    @Override
    public long getItemId(int position) {
        // Every row except the last takes its id from the subclass, and the loader row gets -1.
        // With 21 rows, position 20 gets -1.
        return position == 0 || position != getItemCount() - 1 ? getYourItemId(position) : -1;
    }

    public abstract long getYourItemId(int position);

    @Override
    public int getItemViewType(int position) {
        // This uses the same test as getItemId, so the last position is the only loader row.
        return position == 0 || position != getItemCount() - 1 ? VIEWTYPE_ITEM : VIEWTYPE_LOADER;
    }

    public void onStartLoad(int page) {
        showLoader = true;
        // This updates the bound row directly without notifying the adapter.
        setLoaderStatus();
    }

    public void setItems(List<T> items) {
        // The list is stored as given, and the adapter reads it on every count and bind.
        mItems = items;
        // Ending the load before notifyDataSetChanged means that rebinding the loader row already
        // reads the load-more state.
        onLoadFinish();
        notifyDataSetChanged();
    }

    public void onLoadFinish() {
        showLoader = false;
        setLoaderStatus();
    }

    private void setLoaderStatus() {
        if (mLoader != null) {
            if (showLoader) {
                mLoader.mProgressBar.setVisibility(View.VISIBLE);
                mLoader.mLoaderStatus.setText(mContext.getString(R.string.label_loading));
            } else {
                mLoader.mProgressBar.setVisibility(View.GONE);
                mLoader.mLoaderStatus.setText(mContext.getString(R.string.label_load_more));
            }
        }
    }

    public static class LoaderViewHolder extends RecyclerView.ViewHolder {

        ProgressBar mProgressBar;
        TextView mLoaderStatus;

        public LoaderViewHolder(View itemView) {
            super(itemView);
            mProgressBar = itemView.findViewById(R.id.progress_bar_recycler);
            mLoaderStatus = itemView.findViewById(R.id.load_status_text);
        }
    }
}
