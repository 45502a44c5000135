package com.pridazo.mensajesdeamor;

import android.content.Context;
import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.text.DateFormat;
import java.util.Date;

/**
 * Binds rows of a message cursor. categoryId picks the layout and decides whether a last-share date
 * is shown.
 */
public class MessageAdapter extends RecyclerView.Adapter {

    private Context context;

    private OnShareClickListener listener;

    private OnFavoriteClickListener favoriteListener;

    private Cursor cursor;

    private int categoryId;

    private int idiomId;

    public MessageAdapter(Context context, OnShareClickListener listener,
                          OnFavoriteClickListener favoriteListener , Cursor cursor, int categoryId, int idiomId) {
        this.context = context;
        this.listener = listener;
        this.cursor = cursor;
        this.categoryId = categoryId;
        this.favoriteListener = favoriteListener;
        this.idiomId = idiomId;
    }

    @Override
    public int getItemCount() {
        // The count comes from whichever cursor is current. swapCursor only replaces the field and
        // notifies nothing, so callers must refresh.
        return MessageDao.getInstance(context).countRows(cursor);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createMessageViewHolder(parent, viewType);
    }

    public void swapCursor(Cursor cursor) {
        this.cursor = cursor;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((MessageViewHolder) holder, position);
    }

    public void bindViewHolder(MessageViewHolder holder, int position) {
        Message message =  MessageDao.getInstance(context).readMessage(cursor, position);

        // The heart shows whether the message is in the Favourites category for idiomId. This runs
        // one query per bound row.
        if(MessageCategoryDao.getInstance(context).isFavorite(message.getId(), idiomId)) {
            holder.favoriteImage.setImageResource(R.drawable.heart);
        } else {
            holder.favoriteImage.setImageResource(R.drawable.heart_empty);
        }
        holder.content.setText(message.getContent());
        if(message.getAuthor() == null) {
            holder.author.setText(R.string.unknown);
        } else {
            holder.author.setText(message.getAuthor());
        }
        // Only the Shared layout has a date view, and the holder leaves date null
        // otherwise. This check must match the ones in createMessageViewHolder and MessageViewHolder.
        if(AppUtils.isSharedCategory(this.categoryId)) {
            String label = context.getString(R.string.last_share_msg) + " ";
            // last_date_share is read as epoch milliseconds and formatted with the device's
            // default date format.
            holder.date.setText(label + DateFormat.getDateInstance().format(new Date(message.getLastDateShare())));
        }
    }

    public MessageViewHolder createMessageViewHolder(ViewGroup parent, int viewType) {
        int idLayout = AppUtils.isSharedCategory(this.categoryId)?
                R.layout.fragment_message_shared_item : R.layout.fragment_message_item;
        View view = LayoutInflater.from(this.context)
                .inflate(idLayout, parent, false);
        return new MessageViewHolder(view, this.listener, this.favoriteListener, this.categoryId);
    }

    public Cursor getCursor(){
        return this.cursor;
    }

}
