/*
 * Reads the categories of one idiom from the database that DatabaseHelper opens. The single
 * instance keeps its database handle for the rest of the process, and later getInstance calls
 * ignore the Context they pass.
 */
package com.pridazo.mensajesdeamor;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Singleton over the category table. The first Context passed fixes the database used.
 */
public class CategoryDao {
    private SQLiteDatabase database = null;
    private static CategoryDao instance;

    private CategoryDao(Context context) {
        database = DatabaseHelper.getInstance(context).getWritableDatabase();
    }

    public static CategoryDao getInstance(Context context) {
        if(instance == null) {
            instance = new CategoryDao(context);
        }
        return instance;
    }

    public List<Category> getCategories(int idiomId) {
        List<Category> categories = new ArrayList<Category>();
        // Ordering by id fixes the pager's page order, so the two special categories, whose ids
        // are above 1000, come after every ordinary one.
        Cursor cursor = database.rawQuery("SELECT id, title FROM category where idiom = ? order by id;",
                new String[]{String.valueOf(idiomId)});
        while (cursor.moveToNext()) {
            categories.add(new Category(cursor.getInt(0), cursor.getString(1)));
        }
        // The cursor is closed before returning, and the list holds the values already read from
        // it.
        cursor.close();
        return categories;
    }
}
