/*
 * Drives the share round trip: a row tap on a list page, the share screen, and the result
 * delivered back to the page. Text apps are registered with Robolectric's package manager so that
 * the share screen has icons. ShareMessageActivity is built separately from the captured request,
 * and its result is fed back by hand because Robolectric does not pass results between activities
 * on its own. Each test then checks the Favourites (2001) and Shared (2002) pages.
 */
package com.pridazo.mensajesdeamor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPackageManager;

import java.text.DateFormat;
import java.util.Date;

public class ShareMessageActivityTest extends AppTestCase {
    private static final String SECOND = "With you I learned that love is not searched for, it is found.";
    private static final ComponentName MAIL = new ComponentName("com.example.mail", "com.example.mail.Send");
    private static final ComponentName CHAT = new ComponentName("com.example.chat", "com.example.chat.Send");

    /**
     * Both the activity and an ACTION_SEND filter for text/plain are needed, or
     * AppUtils.loadShareTargets will not find the app.
     */
    private static void addTextApp(ComponentName app) throws Exception {
        ShadowPackageManager packageManager = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packageManager.addActivityIfNotPresent(app);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addDataType("text/plain");
        packageManager.addIntentFilterForActivity(app, filter);
    }

    /** Taps a row of a category page and returns the request that it started. */
    private ShadowActivity.IntentForResult tapRow(int categoryId, int position) {
        row(categoryId, position).performClick();
        // A fragment's startActivityForResult goes through its host, so the request is read from
        // MainActivity's shadow.
        return shadowOf(controller.get()).getNextStartedActivityForResult();
    }

    private static ShareMessageActivity open(Intent intent) {
        return Robolectric.buildActivity(ShareMessageActivity.class, intent).setup().get();
    }

    private static void tapHeart(ShareMessageActivity share) {
        share.findViewById(R.id.heart).performClick();
    }

    private static void tapIcon(ShareMessageActivity share, int position) {
        RecyclerView icons = (RecyclerView) share.findViewById(R.id.icons);
        // measure(0, 0) uses unspecified specs; the layout pass after it binds the icon holders.
        icons.measure(0, 0);
        icons.layout(0, 0, 480, 100);
        icons.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /**
     * The date text matches only if the Shared row was stamped today, in the default date format.
     */
    private static void assertSharedToday(View shared) {
        assertEquals(SECOND, text(shared, R.id.message));
        assertEquals("Last shared: " + DateFormat.getDateInstance().format(new Date()),
                text(shared, R.id.date));
    }

    @Test
    public void tappingARowOpensTheShareScreen() throws Exception {
        addTextApp(MAIL);
        start();
        ShadowActivity.IntentForResult request = tapRow(4, 1);
        assertEquals(ShareMessageActivity.class.getName(), request.intent.getComponent().getClassName());
        // The activity puts the fragment's index into the upper 16 bits, so request code 1 sits in
        // the lower 16.
        assertEquals(1, request.requestCode & 0xffff);
        assertEquals(SECOND, request.intent.getStringExtra("message"));
        // A default of true makes the assertion fail when the extra is missing.
        assertFalse(request.intent.getBooleanExtra("isfavorite", true));

        ShareMessageActivity share = open(request.intent);
        assertEquals(SECOND, text(share.findViewById(android.R.id.content), R.id.message));
        ImageView heart = (ImageView) share.findViewById(R.id.heart);
        assertEquals(R.drawable.heart_empty, shadowOf(heart.getDrawable()).getCreatedFromResId());
        tapHeart(share);
        assertEquals(R.drawable.heart, shadowOf(heart.getDrawable()).getCreatedFromResId());
        // One icon for the one registered text app.
        assertEquals(1, ((RecyclerView) share.findViewById(R.id.icons)).getAdapter().getItemCount());
    }

    @Test
    public void sharingSendsTheTextAndPutsTheMessageOnTheSharedPage() throws Exception {
        addTextApp(MAIL);
        addTextApp(CHAT);
        start();
        ShadowActivity.IntentForResult request = tapRow(4, 1);
        ShareMessageActivity share = open(request.intent);
        tapHeart(share);
        // Icon 1 is the second loaded target, which is why the check below compares with
        // getShareTarget(1) rather than with a fixed app.
        tapIcon(share, 1);

        Intent sent = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("text/plain", sent.getType());
        assertEquals(SECOND, sent.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(AppUtils.getShareTarget(1).activityInfo.name, sent.getComponent().getClassName());
        assertTrue(share.isFinishing());
        assertEquals(2, shadowOf(share).getResultCode());
        Intent result = shadowOf(share).getResultIntent();
        assertTrue(result.getBooleanExtra("shared", false));

        // Feeding the result back runs onActivityResult on the page that started the request.
        shadowOf(controller.get()).receiveResult(request.intent, 2, result);
        assertSharedToday(row(2002, 0));
        // The heart tapped on the share screen also made the message a favourite.
        assertEquals(1, list(2001).getAdapter().getItemCount());
    }

    @Test
    public void sharingAnUnfavouritedMessageFromTheFavouritesPageMarksThatMessage() throws Exception {
        addTextApp(MAIL);
        start();
        row(4, 1).findViewById(R.id.img_shared).performClick();
        ShadowActivity.IntentForResult request = tapRow(2001, 0);
        ShareMessageActivity share = open(request.intent);
        // The screen opens with a full heart because the message is a favourite, so this tap
        // unfavourites it.
        tapHeart(share);
        tapIcon(share, 0);

        shadowOf(controller.get()).receiveResult(request.intent, 2, shadowOf(share).getResultIntent());
        // Favourites ends empty, yet the share still reached that same message.
        assertEquals(0, list(2001).getAdapter().getItemCount());
        assertSharedToday(row(2002, 0));
    }

    @Test
    public void leavingWithoutSharingAppliesOnlyTheFavouriteChange() throws Exception {
        start();
        row(4, 1).findViewById(R.id.img_shared).performClick();
        ShadowActivity.IntentForResult request = tapRow(4, 1);
        // The earlier heart tap makes the share screen open with a full heart.
        assertTrue(request.intent.getBooleanExtra("isfavorite", false));
        ShareMessageActivity share = open(request.intent);
        tapHeart(share);
        // Back reports shared = false, so only the favourite change is applied and Shared stays
        // empty.
        share.onBackPressed();
        assertEquals(2, shadowOf(share).getResultCode());
        Intent result = shadowOf(share).getResultIntent();
        assertFalse(result.getBooleanExtra("shared", true));

        shadowOf(controller.get()).receiveResult(request.intent, 2, result);
        assertEquals(0, list(2001).getAdapter().getItemCount());
        assertEquals(0, list(2002).getAdapter().getItemCount());
    }

    @Test
    public void theResultLandsOnTheRightMessageAfterARecreation() throws Exception {
        addTextApp(MAIL);
        start();
        ShadowActivity.IntentForResult request = tapRow(4, 1);
        ShareMessageActivity share = open(request.intent);
        tapIcon(share, 0);
        // Recreation destroys the page, and the new page gets the pending messageId and position
        // back from the saved bundle.
        controller.recreate();

        // The raw request code, fragment index included, is passed again, so the recreated page at
        // that index receives the result.
        shadowOf(controller.get()).callOnActivityResult(request.requestCode, 2,
                shadowOf(share).getResultIntent());
        assertEquals(1, list(2002).getAdapter().getItemCount());
        assertSharedToday(row(2002, 0));
    }
}
