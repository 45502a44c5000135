/*
 * Reads and writes the message_category link table, which places messages in categories, including
 * the per-idiom Favourites category. One lazily built instance shares the helper's writable
 * connection. insert and delete add or remove a single (message, category) link, and isFavorite
 * checks whether such a link exists.
 */
package com.pridazo.mensajesdeamor;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;

public class MessageCategoryDao {
    private SQLiteDatabase database = null;
    private static MessageCategoryDao instance;

    private MessageCategoryDao(Context context) {
        database = DatabaseHelper.getInstance(context).getWritableDatabase();
    }

    public static MessageCategoryDao getInstance(Context context) {
        if(instance == null) {
            instance = new MessageCategoryDao(context);
        }
        return instance;
    }

    private ContentValues buildValues(MessageCategory entity) {
        ContentValues values = new ContentValues();
        values.put("id_category", entity.getCategoryId());
        values.put("id_message", entity.getMessageId());
        return  values;
    }

    public long insert(MessageCategory entity) {
        // A duplicate (message, category) pair breaks the composite primary key; if SQLite reports
        // that as SQLiteConstraintException, the method returns 0 rather than a row id.
        ContentValues values = buildValues(entity);
        long result = 0;
        try {
            result = database.insert("message_category", null, values);
        } catch (SQLiteConstraintException e) {
            //Message already saved
            return result;
        }
        return  result;
    }

    public boolean isFavorite(int idMessage, int idiomId){
        boolean result = false;
        // The category looked up is the Favourites category of idiomId. Callers pass the plain
        // idiom id.
        String query = "SELECT * FROM  message_category where id_category = " +
                Integer.toString(AppUtils.toFavoritesCategory(idiomId)) +
                " and id_message = " + Integer.toString(idMessage) + " ;";
        Cursor cursor = database.rawQuery(query, null);
        if (cursor != null) {
            // Any matching row counts as favourite; the composite primary key allows at most one.
            result = cursor.getCount() > 0;
            cursor.close();
        }
        return result;
    }

    public void delete(MessageCategory entity) {
        // The arguments follow the placeholders in order: message id first, then category id.
        String[] args = {String.valueOf(entity.getMessageId()), String.valueOf(entity.getCategoryId())};
        database.delete("message_category", "id_message =  ? and id_category =  ?", args);
    }

}
