package com.pridazo.mensajesdeamor;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A tap on the row shares. A tap on the heart or the favourite area toggles the favourite. Both
 * report getAdapterPosition() at tap time.
 */
public class MessageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

    private final OnShareClickListener listener;

    private OnFavoriteClickListener favoriteListener;

    public ImageView favoriteImage;
    public TextView content;
    public TextView author;
    public TextView date;

    private LinearLayout favoriteLayout;

    public MessageViewHolder(View itemView, OnShareClickListener listener, final OnFavoriteClickListener favoriteListener, int categoryId) {
        super(itemView);
        this.listener = listener;
        this.favoriteListener = favoriteListener;
        itemView.setOnClickListener(this);
        author = (TextView) itemView.findViewById(R.id.author);
        content = (TextView) itemView.findViewById(R.id.message);
        // img_shared and lt_favorite must exist in both item layouts, or setting the listeners
        // below throws.
        favoriteImage = (ImageView) itemView.findViewById(R.id.img_shared);
        favoriteLayout = (LinearLayout) itemView.findViewById(R.id.lt_favorite);

        favoriteImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                favoriteListener.onFavoriteClick(getAdapterPosition());
            }
        });

        favoriteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                favoriteListener.onFavoriteClick(getAdapterPosition());
            }
        });


        // date exists only in the Shared layout. In any other category the field stays null.
        if(AppUtils.isSharedCategory(categoryId)) {
            date  = (TextView) itemView.findViewById(R.id.date);
        }

    }

    @Override
    public void onClick(View view) {
        // -1 is passed as target, and the fragment's handler does not read it.
        listener.onShareClick(getAdapterPosition(), -1);
    }

}
