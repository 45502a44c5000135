/*
 * Supplies one swipeable page per category of the current idiom. Each page is a
 * MessageListFragment that gets its category and idiom through arguments. The category list and
 * idiom id are read once at construction, and every page gets mainFragment as its callback.
 */
package com.pridazo.mensajesdeamor;

import android.app.Activity;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class CategoryPagerAdapter extends android.support.v4.app.FragmentStatePagerAdapter {
    private MessageMainFragment mainFragment;
    private int idiomId;

    private List<Category> categories;

    public CategoryPagerAdapter(android.support.v4.app.FragmentManager fm, MessageMainFragment mainFragment,
                                  Activity activity) {
        super(fm);
        this.mainFragment = mainFragment;
        this.idiomId = AppUtils.getIdiomId(activity);
        // When the app is not installed the list stays empty, so getCount returns 0 and no pages
        // are built.
        categories = AppUtils.isInstalled(activity) ? CategoryDao.getInstance(activity).getCategories(idiomId) : new ArrayList<Category>();
    }

    @Override
    public int getItemPosition(Object object) {
        // Every page is recreated on refresh
        return POSITION_NONE;
    }

    @Override
    public android.support.v4.app.Fragment getItem(int position) {
        // position indexes straight into categories, so it must be below getCount.
        int idCategory = categories.get(position).getId();
        MessageListFragment fragment = new MessageListFragment();
        fragment.setCallback(mainFragment);
        Bundle bundle = new Bundle();
        bundle.putInt("id_category", idCategory);
        bundle.putInt("id_idiom", idiomId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return categories.get(position).getTitle();
    }

}
