package com.beltator.pregnancytipsandexercisevideos.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.beltator.pregnancytipsandexercisevideos.MainActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The local store: one table of records whose columns are the MainActivity.DB_COL_* names, all
 * held as text but for DB_COL_ID, the record's own local id. Records go in and come out as
 * column-to-value maps.
 */
public class DbConnection extends SQLiteOpenHelper {
    static final String DB_NAME = "zoncon.db";
    static final String TABLE = "records";
    static final String[] TEXT_COLUMNS = {MainActivity.DB_COL_TYPE, MainActivity.DB_COL_NAME,
            MainActivity.DB_COL_SUB, MainActivity.DB_COL_CONTENT, MainActivity.DB_COL_SRV_ID,
            MainActivity.DB_COL_STREAM_SRV_ID, MainActivity.DB_COL_FOREIGN_KEY};

    SQLiteDatabase db;

    public DbConnection(Context context) {
        super(context, DB_NAME, null, 1);
        db = getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        StringBuilder sql = new StringBuilder("CREATE TABLE " + TABLE + " ("
                + MainActivity.DB_COL_ID + " INTEGER PRIMARY KEY AUTOINCREMENT");
        for (String column : TEXT_COLUMNS) {
            sql.append(", ").append(column).append(" TEXT");
        }
        db.execSQL(sql.append(")").toString());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public boolean isOpen() {
        return db != null && db.isOpen();
    }

    /**
     * Whether records can be read and written now.
     */
    public boolean isAvailale() {
        return isOpen() && !db.isReadOnly();
    }

    public long insertRecord(HashMap<String, String> map) {
        return db.insert(TABLE, null, toValues(map));
    }

    /**
     * Every record whose columns equal all the given values, in the order stored; an empty list
     * when none does.
     */
    public ArrayList<HashMap<String, String>> retrieveRecords(HashMap<String, String> match) {
        ArrayList<String> args = new ArrayList<String>();
        Cursor cursor = db.query(TABLE, null, where(match, args), args.toArray(new String[0]),
                null, null, MainActivity.DB_COL_ID);
        ArrayList<HashMap<String, String>> records = new ArrayList<HashMap<String, String>>();
        while (cursor.moveToNext()) {
            HashMap<String, String> record = new HashMap<String, String>();
            for (int i = 0; i < cursor.getColumnCount(); i++) {
                record.put(cursor.getColumnName(i), cursor.getString(i));
            }
            records.add(record);
        }
        cursor.close();
        return records;
    }

    /**
     * Sets the given values on every record that the selector matches.
     */
    public int updateRecord(HashMap<String, String> values, HashMap<String, String> selector) {
        ArrayList<String> args = new ArrayList<String>();
        return db.update(TABLE, toValues(values), where(selector, args), args.toArray(new String[0]));
    }

    private static ContentValues toValues(Map<String, String> map) {
        ContentValues values = new ContentValues();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            values.put(entry.getKey(), entry.getValue());
        }
        return values;
    }

    // Column names go into the clause, values into args.
    private static String where(Map<String, String> match, ArrayList<String> args) {
        StringBuilder where = new StringBuilder();
        for (Map.Entry<String, String> entry : match.entrySet()) {
            if (where.length() > 0) {
                where.append(" AND ");
            }
            where.append(entry.getKey()).append(" = ?");
            args.add(entry.getValue());
        }
        return where.length() > 0 ? where.toString() : null;
    }
}
