package com.pridazo.mensajesdeamor;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Singleton over the category table. The first Context passed fixes the database used.
 */
public class MessageItemDao {
    private SQLiteDatabase database = null;
    private static MessageItemDao instance;

    private MessageItemDao(Context context) {
        database = DatabaseHelper.getInstance(context).getWritableDatabase();
    }

    public static MessageItemDao getInstance(Context context) {
        if(instance == null) {
            instance = new MessageItemDao(context);
        }
        return instance;
    }

    public List<MessageItem> getItems(int idiomId) {
        List<MessageItem> items = new ArrayList<MessageItem>();
        Cursor cursor = database.rawQuery("SELECT id, title FROM category where idiom = ? order by id;",
                new String[]{String.valueOf(idiomId)});
        while (cursor.moveToNext()) {
            items.add(new MessageItem(cursor.getInt(0), cursor.getString(1)));
        }
        cursor.close();
        return items;
    }
}
