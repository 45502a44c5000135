/*
 * Fills a RecyclerView with one image button per share target and passes the tapped position to an
 * OnIconSelectListener. The icons array decides only how many rows exist. Each button's drawable
 * is loaded from the share target at the same position, through the activity's package manager.
 */
package com.pridazo.mensajesdeamor;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

public class IconAdapter extends RecyclerView.Adapter {

    private Activity activity;

    private Integer[] icons;

    private OnIconSelectListener listener;

    public IconAdapter(Activity activity, Integer[] icons, OnIconSelectListener listener) {
        this.activity = activity;
        this.icons = icons;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // This count must not exceed the number of share targets AppUtils can return, because
        // bindIcon looks one up for each position.
        return icons.length;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createIconViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindIcon((IconViewHolder) holder, position);
    }

    public void bindIcon(IconViewHolder holder, int position) {
        // loadIcon asks the package manager for the target's icon again on every bind.
        holder.button.setImageDrawable(AppUtils.getShareTarget(position).loadIcon(activity.getPackageManager()));
    }

    public IconViewHolder createIconViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity)
                .inflate(R.layout.dialog_share_icon_item, parent, false);
        // Every holder gets the same listener that was given to the adapter.
        return new IconViewHolder(view, listener);
    }

    public class IconViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageButton button;

        private OnIconSelectListener listener;

        public IconViewHolder(View itemView, OnIconSelectListener listener) {
            super(itemView);
            // The inflated layout must contain this button; otherwise button is null and setting
            // its click listener throws.
            button = (ImageButton) itemView.findViewById(R.id.imgBtn_share_icon);
            this.listener = listener;
            button.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Reports getAdapterPosition() at tap time, which can differ from the bound position
            // after changes.
            listener.onIconSelected(getAdapterPosition());
        }
    }

}
