/*
 * Reads messages from the shared database and updates them. queryCategoryMessages returns a cursor
 * over one category's messages in one idiom. MessageAdapter reads that cursor row by row through
 * countRows and readMessage, and closeCursor closes a cursor it is given.
 */
package com.pridazo.mensajesdeamor;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class MessageDao {
    private SQLiteDatabase database = null;
    private static MessageDao instance;
    private Cursor cursor;

    private MessageDao(Context context) {
        database = DatabaseHelper.getInstance(context).getWritableDatabase();
    }

    public static MessageDao getInstance(Context context) {
        if(instance == null) {
            instance = new MessageDao(context);
        }
        return instance;
    }

    private ContentValues buildValues(Message entity) {
        ContentValues values = new ContentValues();
        values.put("id", entity.getId());
        values.put("content", entity.getContent());
        values.put("author", entity.getAuthor());
        values.put("last_date_share", entity.getLastDateShare());
        values.put("idiom", entity.getIdiom());
        return  values;
    }

    public int countRows(Cursor cursor) {
        return cursor.getCount();
    }

    public Cursor queryCategoryMessages(int categoryId, int idiomId){
        // The bare id in the join condition resolves to message.id because message_category has no
        // id column. SELECT * therefore lists the message columns before the link columns.
        String query = "SELECT * FROM  message inner join message_category on message_category.id_message = id where id_category = " +
                Integer.toString(categoryId) + " and idiom = " + Integer.toString(idiomId) +  " ;";
        return database.rawQuery(query, null);
    }

    public Message readMessage(Cursor cursor, int position) {
        if (cursor == null) {
            return null;
        }
        // moveToPosition fails for a position outside 0 to count-1, and the method then returns
        // null.
        if (cursor.moveToPosition(position)) {
            // Columns are read by index; for the message table as DatabaseHelper creates it, 0 is
            // id, 1 author, 2 content, 3 idiom and 4 last_date_share.
            return new Message(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getLong
                    (4), cursor.getInt(3));
        }
        return null;
    }

    public void close() {
        if (cursor != null){
            cursor.close();
            cursor = null;
        }
    }

    public void update(final Message entity) {
        ContentValues values = buildValues(entity);
        String[] args = {String.valueOf(entity.getId())};
        // buildValues includes id, so the row keeps its key while every other listed column is
        // overwritten from entity.
        database.update("message", values, "id = ?", args);
    }

    public void closeCursor(Cursor cursor) {
        if (cursor != null) {
            cursor.close();
        }
    }

}
