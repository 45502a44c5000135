/*
 * Maps idioms and their two special categories to integer ids, picks the idiom from the device
 * language, checks whether the database file has been copied, and holds the apps that accept
 * shared text. The share list is static state shared by all callers. loadShareTargets fills it and
 * getShareTarget reads it by position, so positions only match the most recent load.
 */
package com.pridazo.mensajesdeamor;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Idiom ids of the bundled database, and the ids of each idiom's two special categories:
 * Favourites (idiomId * 1000 + 1) and Shared (idiomId * 1000 + 2).
 * Ordinary category ids stay below 1000.
 */
public class AppUtils {
    public static final int SPANISH = 1;
    public static final int ENGLISH = 2;

    /**
     * For idiom 2 (ENGLISH), Favourites is 2 * 1000 + 1 = 2001 and Shared is 2 * 1000 + 2 = 2002.
     */
    private static final int CODE_FACTOR = 1000;
    private static final int FAVORITES = 1;
    private static final int SHARED = 2;

    /**
     * Starts empty, so getShareTarget before any load throws IndexOutOfBoundsException.
     */
    private static List<ResolveInfo> shareTargets = new ArrayList<ResolveInfo>();

    public static int toFavoritesCategory(int idiomId) {
        return idiomId * CODE_FACTOR + FAVORITES;
    }

    public static int toSharedCategory(int idiomId) {
        return idiomId * CODE_FACTOR + SHARED;
    }

    public static boolean isFavoritesCategory(int categoryId) {
        // The lower bound keeps ordinary ids out: 1 % 1000 is 1, but 1 is not above 1000, so
        // category 1 is not Favourites.
        return categoryId > CODE_FACTOR && categoryId % CODE_FACTOR == FAVORITES;
    }

    public static boolean isSharedCategory(int categoryId) {
        return categoryId > CODE_FACTOR && categoryId % CODE_FACTOR == SHARED;
    }

    public static int getIdiomId(Activity activity) {
        String language = activity.getResources().getConfiguration().locale.getLanguage();
        // Every language other than English, Spanish included, maps to SPANISH.
        return "en".equals(language) ? ENGLISH : SPANISH;
    }

    public static boolean isInstalled(Activity activity) {
        return activity.getDatabasePath("messagesDB").exists();
    }

    /**
     * Loads the activities that take shared text; getShareTarget indexes this list.
     */
    public static List<ResolveInfo> loadShareTargets(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain");
        shareTargets = activity.getPackageManager().queryIntentActivities(intent, 0);
        return shareTargets;
    }

    public static ResolveInfo getShareTarget(int position) {
        return shareTargets.get(position);
    }
}
