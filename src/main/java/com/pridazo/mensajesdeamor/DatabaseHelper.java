/*
 * Opens the app's SQLite database, messagesDB, through one shared helper. On first use it creates
 * the idiom, message, category and message_category tables; when the version rises it drops and
 * recreates them. getInstance builds the helper lazily and opens a writable connection at once.
 * copyDatabaseFromAssets can instead place a prebuilt database file at the same path.
 */
package com.pridazo.mensajesdeamor;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DatabaseHelper extends SQLiteOpenHelper {

    private String createSql;
    private String dropSql;

    /**
     * getInstance fills this right after construction with the connection opened by the first
     * getWritableDatabase call.
     */
    private SQLiteDatabase database = null;

    private static DatabaseHelper instance;

    private DatabaseHelper(Context context, String name,
                           int version, String createSql, String dropSql) {
        super(context, name, null, version);
        this.createSql = createSql;
        this.dropSql = dropSql;
    }

    public static DatabaseHelper getInstance(Context context) {
        if(instance == null) {
            instance  = new DatabaseHelper(context, "messagesDB",
                    1, "create table  if not exists idiom (id integer primary key autoincrement ," +
                    "name text unique  );create table  if not exists message (id integer primary key " +
                    "autoincrement ,author text ,content text unique , idiom integer , " +
                    "last_date_share date ,  foreign key (idiom) references idiom (id) );create table  if" +
                    " not exists category (id integer primary key autoincrement ,title text unique ,idiom " +
                    "integer ,  foreign key (idiom) references idiom (id) );create table  if not exists " +
                    "message_category (id_message integer  ,id_category integer  , foreign key (id_message)" +
                    " references message (id), foreign key (id_category) references category (id), primary " +
                    "key (id_message,id_category));", "drop table if exists idiom;" +
                    "drop table if exists message;" +
                    "drop table if exists category;" +
                    "drop table if exists message_category");
            // If the database file is new, getWritableDatabase runs onCreate here, so the tables
            // exist before any DAO queries them.
            instance.database = instance.getWritableDatabase();
        }
        return instance;
    }

    private static void copyStream(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[1024];
        int read;
        // in.read returns -1 only at end of stream, and each pass writes just the bytes read, at
        // most 1024.
        while((read = in.read(buffer)) != -1){
            out.write(buffer, 0, read);
        }
        in.close();
        out.close();
    }

    public static void copyDatabaseFromAssets(Context context) throws IOException {
        // This is the same path the helper opens, and FileOutputStream overwrites any file already
        // there.
        File destinationPath = context.getDatabasePath("messagesDB");

        destinationPath.getParentFile().mkdirs();
        InputStream in = context.getAssets().open("databases/" + "messages.db");
        OutputStream out = new FileOutputStream(destinationPath);
        copyStream(in, out);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // execSQL runs one statement at a time, so the script is split on semicolons; split drops
        // the empty piece after the final semicolon.
        for (String sql : this.createSql.split(";")) {
            db.execSQL(sql);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // All four tables are dropped and then rebuilt, so rows from the old version do not
        // survive an upgrade.
        for (String sql : this.dropSql.split(";")) {
            db.execSQL(sql);
        }
        onCreate(db);
    }
}
