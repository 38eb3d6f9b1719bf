/*
 * Exercises the store through the application's own DbConnection. Records go in as maps and are
 * matched on every given column. They come back in id order, and an update touches only the record
 * its selector names.
 */
package com.beltator.pregnancytipsandexercisevideos.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.beltator.pregnancytipsandexercisevideos.MainActivity;
import com.beltator.pregnancytipsandexercisevideos.ZonConApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class DbConnectionTest {
    /**
     * A null sub leaves that column out of the map, so the same helper doubles as a match map that
     * filters on type and foreign key only.
     */
    private static HashMap<String, String> item(String foreignKey, String sub) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put(MainActivity.DB_COL_TYPE, MainActivity.DB_RECORD_TYPE_ITEM);
        map.put(MainActivity.DB_COL_FOREIGN_KEY, foreignKey);
        if (sub != null) {
            map.put(MainActivity.DB_COL_SUB, sub);
        }
        return map;
    }

    @Test
    public void recordsComeBackByMatchInStoredOrderAndUpdateOnlyTheSelected() {
        DbConnection db = ((ZonConApplication) RuntimeEnvironment.getApplication()).conn;
        assertTrue(db.isAvailale());
        db.insertRecord(item("1", "first"));
        db.insertRecord(item("2", "other stream"));
        db.insertRecord(item("1", "second"));

        // Matching type item with foreign key 1 selects the first and third inserts and skips the
        // stream-2 record; ordering by DB_COL_ID puts first before second.
        ArrayList<HashMap<String, String>> records = db.retrieveRecords(item("1", null));
        assertEquals(2, records.size());
        assertEquals("first", records.get(0).get(MainActivity.DB_COL_SUB));
        assertEquals("second", records.get(1).get(MainActivity.DB_COL_SUB));

        HashMap<String, String> values = new HashMap<String, String>();
        values.put(MainActivity.DB_COL_CONTENT, "changed");
        HashMap<String, String> selector = new HashMap<String, String>();
        // The id comes back as text; selecting on it alone makes the update hit exactly one row,
        // so the count is 1.
        selector.put(MainActivity.DB_COL_ID, records.get(1).get(MainActivity.DB_COL_ID));
        assertEquals(1, db.updateRecord(values, selector));

        records = db.retrieveRecords(item("1", null));
        // A column never set reads back as null, so the first record's content stays null.
        assertNull(records.get(0).get(MainActivity.DB_COL_CONTENT));
        assertEquals("changed", records.get(1).get(MainActivity.DB_COL_CONTENT));
        assertTrue(db.retrieveRecords(item("3", null)).isEmpty());
    }
}
