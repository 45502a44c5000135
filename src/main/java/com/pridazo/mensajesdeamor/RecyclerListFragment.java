/*
 * Base for list pages. It inflates a layout holding a RecyclerView and an empty view, then wires
 * in the subclass's layout manager and adapter once the activity exists. showContent fills in and
 * shows the empty view and hideContent removes it; neither touches the list itself.
 */
package com.pridazo.mensajesdeamor;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * A RecyclerView with an empty view (image and text). Subclasses give its layout manager and
 * adapter, which are set before their onActivityCreated goes on.
 */
public abstract class RecyclerListFragment extends Fragment {
    private RecyclerView recyclerView;
    private View emptyView;

    public abstract RecyclerView.LayoutManager createLayoutManager();

    public abstract RecyclerView.Adapter createAdapter();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message_list, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.list);
        emptyView = view.findViewById(R.id.empty);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onCreateView has stored recyclerView by now. createAdapter runs at this point, when
        // fragment arguments are available.
        recyclerView.setLayoutManager(createLayoutManager());
        recyclerView.setAdapter(createAdapter());
    }

    public void showContent(int textId, int imageId) {
        ((TextView) emptyView.findViewById(R.id.empty_text)).setText(textId);
        ((ImageView) emptyView.findViewById(R.id.empty_image)).setImageResource(imageId);
        emptyView.setVisibility(View.VISIBLE);
    }

    public void hideContent() {
        // GONE, unlike INVISIBLE, also frees the space the empty view took.
        emptyView.setVisibility(View.GONE);
    }
}
