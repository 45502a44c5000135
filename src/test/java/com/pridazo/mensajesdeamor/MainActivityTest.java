/*
 * Checks the main screen against the bundled data: the database copy, page titles and order, row
 * contents, favourite toggling, and the empty texts of the special pages. Category 4 is an
 * ordinary English page with three messages. 2001 and 2002 are the English Favourites and Shared
 * pages, and 1001 is the Spanish Favourites page.
 */
package com.pridazo.mensajesdeamor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

public class MainActivityTest extends AppTestCase {

    /**
     * Returns the resource the heart image was created from, heart or heart_empty, taken from the
     * view with id img_shared.
     */
    private static int drawableOf(View row) {
        return shadowOf(((ImageView) row.findViewById(R.id.img_shared)).getDrawable())
                .getCreatedFromResId();
    }

    @Test
    public void firstStartCopiesTheDatabaseAndShowsOnePagePerCategory() {
        MainActivity activity = start();
        assertTrue(activity.getDatabasePath("messagesDB").exists());
        // Three ordinary categories plus Favourites and Shared, in id order.
        assertEquals(5, pager().getAdapter().getCount());
        String[] titles = {"Love", "Romantic", "Good morning", "Favourites", "Shared"};
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], pager().getAdapter().getPageTitle(i));
        }
    }

    @Test
    public void withoutACopiedFileTheHelperCreatesTheSchemaAndUpgradesIt() {
        Application app = RuntimeEnvironment.getApplication();
        DatabaseHelper helper = DatabaseHelper.getInstance(app);
        // Without start nothing is copied, so the helper builds an empty schema and the English
        // category list is empty.
        assertEquals(0, CategoryDao.getInstance(app).getCategories(AppUtils.ENGLISH).size());
        // Calling onUpgrade directly from 1 to 2 must leave the schema queryable: the message
        // query still runs and finds no rows.
        helper.onUpgrade(helper.getWritableDatabase(), 1, 2);
        assertEquals(0, MessageDao.getInstance(app).queryCategoryMessages(4, AppUtils.ENGLISH).getCount());
    }

    @Test
    public void aLaterStartKeepsTheCopiedDatabase() throws Exception {
        start();
        // Tapping the heart makes the first message of category 4 a favourite in the copied file.
        row(4, 0).findViewById(R.id.img_shared).performClick();
        // With the singletons dropped, the second start must reopen the file, so the favourite can
        // only come from disk; because the file exists, MainActivity skips the copy.
        resetSingletons();
        start();
        assertEquals(1, list(2001).getAdapter().getItemCount());
    }

    @Test
    public void aCategoryPageListsTextAuthorAndAnEmptyHeart() {
        start();
        assertEquals(3, list(4).getAdapter().getItemCount());
        View first = row(4, 0);
        assertEquals("You are the reason I smile every morning.", text(first, R.id.message));
        assertEquals("Anonymous", text(first, R.id.author));
        assertEquals(R.drawable.heart_empty, drawableOf(first));
        assertEquals("Unknown", text(row(4, 1), R.id.author));
    }

    @Test
    public void theHeartAndTheFavouriteAreaToggleTheFavourite() {
        start();
        // The tap rebuilds the list, so row(4, 1) is looked up again to see the new heart.
        row(4, 1).findViewById(R.id.img_shared).performClick();
        assertEquals(R.drawable.heart, drawableOf(row(4, 1)));
        assertEquals(1, list(2001).getAdapter().getItemCount());
        assertEquals("With you I learned that love is not searched for, it is found.",
                text(row(2001, 0), R.id.message));

        // The favourite area toggles the same state back off, which empties Favourites again.
        row(4, 1).findViewById(R.id.lt_favorite).performClick();
        assertEquals(R.drawable.heart_empty, drawableOf(row(4, 1)));
        assertEquals(0, list(2001).getAdapter().getItemCount());
    }

    @Test
    public void emptyFavouritesAndSharedPagesShowTheirTextsAndOrdinaryPagesNone() {
        start();
        View favourites = page(2001).getView();
        assertEquals(View.VISIBLE, favourites.findViewById(R.id.empty).getVisibility());
        assertEquals("You have no favourite messages yet", text(favourites, R.id.empty_text));
        assertEquals(R.drawable.empty_category, shadowOf(((ImageView) favourites
                .findViewById(R.id.empty_image)).getDrawable()).getCreatedFromResId());
        View shared = page(2002).getView();
        assertEquals(View.VISIBLE, shared.findViewById(R.id.empty).getVisibility());
        assertEquals("You have not shared any message yet", text(shared, R.id.empty_text));
        // Ordinary pages never show the empty view.
        assertEquals(View.GONE, page(4).getView().findViewById(R.id.empty).getVisibility());
    }

    @Test
    @Config(qualifiers = "es")
    public void aSpanishDeviceGetsTheSpanishIdiom() {
        start();
        assertEquals(5, pager().getAdapter().getCount());
        assertEquals("Amor", pager().getAdapter().getPageTitle(0));
        assertEquals("Compartidos", pager().getAdapter().getPageTitle(4));
        assertEquals("Desconocido", text(row(1, 1), R.id.author));
        assertEquals("Aún no tienes mensajes favoritos", text(page(1001).getView(), R.id.empty_text));
    }
}
