/*
 * Shows one category's messages in a RecyclerView and turns row actions into writes to the message
 * and message_category tables. A row tap stores the message's id, position and favourite state,
 * then opens ShareMessageActivity with request code 1. The result handler later applies the share
 * and the favourite change to that stored message. After each write the fragment rebuilds its
 * cursor and adapter through createAdapter, and calls notifyIfEmpty so the parent recreates every
 * page. The stored id, state and position survive recreation through the saved-instance bundle.
 */
package com.pridazo.mensajesdeamor;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Lists the messages of one category for one idiom, with both ids read from the "id_category" and
 * "id_idiom" arguments. Favourite and share actions write through the DAOs and then rebuild the
 * adapter.
 */
public class MessageListFragment extends RecyclerListFragment implements OnDataChangeListener, OnFavoriteClickListener, OnShareClickListener{
    /**
     * The cursor behind the current adapter. createAdapter and refreshList replace it, and
     * onActivityCreated counts it to decide on the empty view.
     */
    private Cursor cursor;

    private MessageAdapter adapter;

    private int categoryId;
    private int idiomId;

    /**
     * Id of the message last opened for sharing. onShareClick sets it and the bundle restores it,
     * so a result can still be applied after recreation.
     */
    private int messageId;

    /**
     * Favourite state of that message when the share screen opened; updateFavorite compares the
     * returned state against it.
     */
    private boolean isFavorite;

    /**
     * Adapter position of that message; addToShared uses it to read the row back from the cursor.
     */
    private int position;

    private OnEmptyListener callback;

    private void refreshList() {
        // Only the Favourites category re-queries here. wasEmpty must be read before the cursor is
        // replaced, because the empty view changes only on a transition.
        if(AppUtils.isFavoritesCategory(categoryId)) {
            boolean wasEmpty = cursor.getCount() == 0;
            MessageDao.getInstance(getContext()).close();
            cursor = MessageDao.getInstance(getContext()).queryCategoryMessages(categoryId, idiomId);
            adapter.swapCursor(cursor);
            boolean isEmptyResult = cursor.getCount() == 0;
            // Example: removing the only favourite gives wasEmpty false and isEmptyResult true, so
            // the favourites empty text appears.
            if(wasEmpty && !isEmptyResult) {
                hideContent();
            } else if (!wasEmpty && isEmptyResult){
                showContent(R.string.favoriteEmpty, R.drawable.empty_category);
            }
        }
        // createAdapter reads the ids again and replaces cursor and adapter once more.
        createAdapter().notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The superclass calls createAdapter here, so cursor is already set when it is counted
        // below.
        super.onActivityCreated(savedInstanceState);

        // The key "positon" must stay spelled exactly as in the save method, or the position is
        // lost.
        if (savedInstanceState != null) {
            // These values overwrite what createAdapter just read. categoryId gets back the same
            // value, while messageId, isFavorite and position restore the share that is still
            // pending from onShareClick.
            categoryId = savedInstanceState.getInt("id_category");
            messageId = savedInstanceState.getInt("id_message");
            isFavorite = savedInstanceState.getBoolean("previous_is_favorite");
            position = savedInstanceState.getInt("positon");
        }


        // For an empty list, the shared and favourite categories show their empty text. Any other
        // category shows nothing.
        if(MessageDao.getInstance(getContext()).countRows(cursor) == 0) {
            int idEmpty;
            if(AppUtils.isSharedCategory(categoryId)) {
                idEmpty = R.string.sharedEmpty;
            } else if(AppUtils.isFavoritesCategory(categoryId)){
                idEmpty = R.string.favoriteEmpty;
            } else {
                return;
            }
            showContent(idEmpty, R.drawable.empty_category);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This is the share screen's result. Only request code 1 with result code 2 and non-null
        // data carries changes.
        if (requestCode == 1) {
            if(resultCode == 2) {
                if(data != null) {
                    boolean isFavorite = data.getBooleanExtra("isfavorite", false);
                    String value = data.getStringExtra("message");
                    // Both steps act on the messageId and position stored by onShareClick. The
                    // share is applied first, while the position still matches the cursor.
                    boolean shared = data.getBooleanExtra("shared", false);
                    if(shared) {
                        addToShared(value);
                    }
                    // This runs on both paths, so leaving the share screen with Back still saves a
                    // heart toggle.
                    updateFavorite(value, isFavorite);
                    createAdapter().notifyDataSetChanged();
                    // refreshList updates this page's own empty view; notifyIfEmpty then has the
                    // parent recreate the other pages.
                    refreshList();
                    notifyIfEmpty();
                }
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // The keys must match the ones read in the restore block above.
        savedInstanceState.putInt("id_category", categoryId);
        savedInstanceState.putInt("id_message", messageId);
        savedInstanceState.putBoolean("previous_is_favorite", isFavorite);
        savedInstanceState.putInt("positon", position);
    }

    @Override
    public void onDestroy() {
        // Closes the cursor held by the current adapter, which is the one createAdapter opened
        // last.
        MessageDao.getInstance(getActivity()).closeCursor(adapter.getCursor());
        super.onDestroy();

    }

    public void setCallback(OnEmptyListener callback) {
        this.callback = callback;
    }

    @Override
    public void onShareClick(Integer position, int target) {
        // The prior favourite state, id and position are kept so the result handler can compare
        // against them.
        final Message entity = MessageDao.getInstance(getContext()).readMessage(adapter.getCursor(), position);
        isFavorite = MessageCategoryDao.getInstance(getContext()).isFavorite(entity.getId(), idiomId);
        messageId = entity.getId();
        // The parameter shadows the field, hence this.position.
        this.position = position;
        final Intent shareIntent = new Intent(getContext(), ShareMessageActivity.class);
        shareIntent.putExtra("message", entity.getContent());
        shareIntent.putExtra("isfavorite", isFavorite);
        // Request code 1 is the one the result handler checks.
        startActivityForResult(shareIntent, 1);
    }

    public void updateFavorite(String content, boolean isFavoriteCallback) {
        // Writes only when the state changed: isFavorite holds the state before sharing and the
        // flag holds the returned one. On any path, isFavorite ends equal to the flag.
        if(!isFavorite && isFavoriteCallback) {
            // Example: the screen opened with an empty heart (isFavorite false) and returned true,
            // so for English the pair (messageId, 2001) is inserted.
            MessageCategoryDao.getInstance(getContext()).insert(new MessageCategory(messageId,
                    AppUtils.toFavoritesCategory(idiomId)));
            refreshList();
        } else if(isFavorite && !isFavoriteCallback) {
            MessageCategoryDao.getInstance(getContext()).delete(new MessageCategory(messageId,
                    AppUtils.toFavoritesCategory(idiomId)));
            createAdapter().notifyItemChanged(position);
            refreshList();
        }
        // This runs on every path, including no change, so the list is always rebuilt from the
        // current rows.
        createAdapter().notifyDataSetChanged();
        isFavorite = isFavoriteCallback;
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    @Override
    public RecyclerView.Adapter createAdapter() {
        // Every call re-reads both ids and opens a new cursor for them.
        categoryId = (Integer) getArguments().get("id_category");
        idiomId = (Integer) getArguments().get("id_idiom");
        cursor = MessageDao.getInstance(getActivity()).queryCategoryMessages(categoryId, idiomId);
        // The fragment itself serves as two of the adapter's listeners.
        adapter = new MessageAdapter(getContext(), this, this, cursor, categoryId, idiomId);
        return adapter;
    }

    public void notifyIfEmpty() {
        // The cast throws ClassCastException unless getParentFragment() returns an OnEmptyListener.
        if (getFragmentManager() != null && getChildFragmentManager() != null) {
            // The name aside, no emptiness is checked: once both managers are live the parent is
            // always told, and MessageMainFragment then recreates every page.
            if (!getFragmentManager().isDestroyed() && !getChildFragmentManager().isDestroyed() ) {
                ((OnEmptyListener)getParentFragment()).onEmpty();
            }
        }
    }

    public void addToShared(String value) {
        // Sharing adds the message to this idiom's Shared category and marks the row
        // shared. A duplicate pair is not added twice.
        MessageCategoryDao.getInstance(getContext()).insert(new MessageCategory(messageId,
                AppUtils.toSharedCategory(idiomId)));
        // The whole row is read from the cursor at the stored position and written back with only
        // its share time changed.
        Message entity = MessageDao.getInstance(getContext()).readMessage(cursor, position);
        entity.markShared();
        MessageDao.getInstance(getContext()).update(entity);
        createAdapter().notifyDataSetChanged();
    }

    @Override
    public void onDataChanged() {
        notifyIfEmpty();
    }

    @Override
    public void onFavoriteClick(int position) {
        // position is the adapter position of the tapped row, and the row is read from the
        // adapter's own cursor.
        Message entity = MessageDao.getInstance(getContext()).readMessage(adapter.getCursor(), position);
        // Toggle: a message in the Favourites category is removed, and one not in it is added.
        if(MessageCategoryDao.getInstance(getContext()).isFavorite(entity.getId(), idiomId)) {
            MessageCategoryDao.getInstance(getContext()).delete(new MessageCategory(entity.getId(),
                    AppUtils.toFavoritesCategory(idiomId)));
        } else {
            MessageCategoryDao.getInstance(getContext()).insert(new MessageCategory(entity.getId(),
                    AppUtils.toFavoritesCategory(idiomId)));
        }
        createAdapter().notifyDataSetChanged();
        refreshList();
        notifyIfEmpty();
    }

}
