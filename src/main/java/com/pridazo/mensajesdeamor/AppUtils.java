package com.pridazo.mensajesdeamor;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Idiom ids of the bundled database, and the ids of each idiom's two special categories:
 * Favourites (base code, idiomId * 1000 + 1) and Shared (alternate code, idiomId * 1000 + 2).
 * Ordinary category ids stay below 1000.
 */
public class AppUtils {
    public static final int SPANISH = 1;
    public static final int ENGLISH = 2;

    private static final int CODE_FACTOR = 1000;
    private static final int BASE_CODE = 1;
    private static final int ALTERNATE_CODE = 2;

    private static List<ResolveInfo> shareTargets = new ArrayList<ResolveInfo>();

    public static int toBaseIdiomCode(int idiomId) {
        return idiomId * CODE_FACTOR + BASE_CODE;
    }

    public static int toAlternateIdiomCode(int idiomId) {
        return idiomId * CODE_FACTOR + ALTERNATE_CODE;
    }

    public static boolean isBaseIdiomCode(int categoryId) {
        return categoryId > CODE_FACTOR && categoryId % CODE_FACTOR == BASE_CODE;
    }

    public static boolean isAlternateIdiomCode(int categoryId) {
        return categoryId > CODE_FACTOR && categoryId % CODE_FACTOR == ALTERNATE_CODE;
    }

    public static int getIdiomId(Activity activity) {
        String language = activity.getResources().getConfiguration().locale.getLanguage();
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
