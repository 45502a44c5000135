/*
 * Hosts the pager of category pages, which CategoryPagerAdapter builds on the child fragment
 * manager. It is also the OnEmptyListener that the list pages reach through getParentFragment, and
 * it answers every report by refreshing the pager adapter.
 */
package com.pridazo.mensajesdeamor;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The main screen: one pager page per category of the device's idiom.
 */
public class MessageMainFragment extends Fragment implements OnEmptyListener {
    private CategoryPagerAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message_main, container, false);
        // Using the child fragment manager makes the pages children of this fragment, which is
        // what lets MessageListFragment cast its parent to OnEmptyListener.
        adapter = new CategoryPagerAdapter(getChildFragmentManager(), this, getActivity());
        ((ViewPager) view.findViewById(R.id.pager)).setAdapter(adapter);
        return view;
    }

    @Override
    public void onEmpty() {
        // Every page is recreated, so a change made on one page shows on the others.
        adapter.notifyDataSetChanged();
    }
}
