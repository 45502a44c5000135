/*
 * Base for Robolectric tests that drive the real app. start runs MainActivity through its full
 * lifecycle. The helpers find a category's page by its id, lay out its list so that rows exist,
 * and read text from views. page walks the pager because ViewPager only keeps fragments for pages
 * near the current one.
 */
package com.pridazo.mensajesdeamor;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

/**
 * Starts MainActivity as the launcher does and reaches its pages. The database helper and the
 * DAOs are process-wide singletons, so each test starts and ends without them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected ActivityController<MainActivity> controller;

    @Before
    @After
    public void resetSingletons() throws Exception {
        Class<?>[] singletons = {DatabaseHelper.class, MessageDao.class, MessageCategoryDao.class,
                CategoryDao.class};
        for (Class<?> singleton : singletons) {
            // Each listed class must declare a static field named instance; if one is renamed,
            // getDeclaredField throws and every test fails.
            Field instance = singleton.getDeclaredField("instance");
            instance.setAccessible(true);
            // Only the helper is closed, since the DAOs get their database handles from it.
            if (instance.get(null) instanceof DatabaseHelper) {
                ((DatabaseHelper) instance.get(null)).close();
            }
            instance.set(null, null);
        }
    }

    protected MainActivity start() {
        // setup runs create, start, resume and visible, so by its return onCreate has copied the
        // database and added the main fragment.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get();
    }

    protected ViewPager pager() {
        return (ViewPager) controller.get().findViewById(R.id.pager);
    }

    /** Moves the pager to the page of that category and returns that page's fragment. */
    protected MessageListFragment page(int categoryId) {
        MessageMainFragment main = (MessageMainFragment) controller.get()
                .getSupportFragmentManager().getFragments().get(0);
        for (int position = 0; position < pager().getAdapter().getCount(); position++) {
            pager().setCurrentItem(position, false);
            // Idling the main looper lets the pager create the fragments for the new position
            // before they are searched.
            shadowOf(Looper.getMainLooper()).idle();
            for (Fragment fragment : main.getChildFragmentManager().getFragments()) {
                if (fragment.getArguments().getInt("id_category") == categoryId) {
                    return (MessageListFragment) fragment;
                }
            }
        }
        throw new AssertionError("no page for category " + categoryId);
    }

    protected RecyclerView list(int categoryId) {
        RecyclerView list = (RecyclerView) page(categoryId).getView().findViewById(R.id.list);
        // Without a measure and layout pass the RecyclerView binds no rows, and
        // findViewHolderForAdapterPosition would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list;
    }

    protected View row(int categoryId, int position) {
        // Throws NullPointerException when no bound holder exists at that position, for example
        // past the end of the list.
        return list(categoryId).findViewHolderForAdapterPosition(position).itemView;
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
