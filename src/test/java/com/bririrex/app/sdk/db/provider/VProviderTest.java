/*
 * Note and NoteTable supply what BaseTable asks for: a name, a version, the data columns and the
 * mappings between a cursor row and an entity. The test registers VProvider under the
 * package-based authority before it builds the table. It then checks counts and values after each
 * insert, query, update and delete.
 */
package com.bririrex.app.sdk.db.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * A table served by VProvider, as a BaseTable subclass uses it: it is created when first made,
 * and its rows are inserted, read back by id and by selection, updated and deleted through the
 * provider's Uris.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class VProviderTest {

    /**
     * Holds only the two data columns. The row id travels in the _id inherited from BaseEntity.
     */
    static class Note extends BaseEntity {
        String text;
        int stars;
    }

    static class NoteTable extends BaseTable<Note> {
        NoteTable(Context context) {
            super(context);
        }

        @Override
        protected int getTableVersion() {
            return 1;
        }

        @Override
        protected String getTableName() {
            return "test_notes";
        }

        @Override
        protected List getColumns() {
            // Only the data columns are listed here, and the _id read in fromCursor is not among
            // them.
            List<TableColumn> columns = new ArrayList<>();
            columns.add(new TableColumn("text", "VARCHAR", null));
            columns.add(new TableColumn("stars", "INTEGER", 0));
            return columns;
        }

        @Override
        protected BaseEntity fromCursor(Cursor cr) {
            Note n = new Note();
            // Columns are found by name with getColumnIndexOrThrow, so a renamed column throws
            // instead of reading the wrong index.
            n._id = cr.getLong(cr.getColumnIndexOrThrow(_ID));
            n.text = cr.getString(cr.getColumnIndexOrThrow("text"));
            n.stars = cr.getInt(cr.getColumnIndexOrThrow("stars"));
            return n;
        }

        @Override
        protected ContentValues toValues(BaseEntity entity) {
            Note n = (Note) entity;
            // _id is not put into the values, so the row id is never written from here. The
            // assigned id is read back through fromCursor.
            ContentValues v = new ContentValues();
            v.put("text", n.text);
            v.put("stars", n.stars);
            return v;
        }
    }

    @Test
    public void rowsGoInAndComeBackThroughTheProvider() {
        Context context = RuntimeEnvironment.getApplication();
        // VProvider is registered under the package name plus this suffix before the table is
        // made, so that the table's Uris resolve to it.
        Robolectric.setupContentProvider(VProvider.class, context.getPackageName() + "_beltetix.sdk.authority");
        NoteTable table = new NoteTable(context);

        Note a = new Note();
        a.text = "first";
        a.stars = 2;
        Note b = new Note();
        b.text = "second";
        b.stars = 5;
        long idA = table.insert(a);
        long idB = table.insert(b);
        assertTrue(idA > 0);
        // Ids follow insert order, so the second row's id is one more than the first's.
        assertEquals(idA + 1, idB);
        assertEquals(2, table.queryCount());

        Note back = table.queryById(idB);
        assertEquals("second", back.text);
        assertEquals(5, back.stars);

        // The item Uri and a selection narrow the query together.
        Cursor c = context.getContentResolver().query(table.CONTENT_URI.buildUpon().appendPath(String.valueOf(idA)).build(),
                null, "stars>?", new String[]{"1"}, null);
        // Row idA has 2 stars, so stars>1 leaves its one row and stars>3 below leaves none.
        assertEquals(1, c.getCount());
        c.close();
        c = context.getContentResolver().query(table.CONTENT_URI.buildUpon().appendPath(String.valueOf(idA)).build(),
                null, "stars>?", new String[]{"3"}, null);
        assertEquals(0, c.getCount());
        c.close();

        // Both rows have at least 2 stars, and stars desc puts "second" (5) ahead of "first" (2).
        List<Note> many = table.query("stars>=?", new String[]{"2"}, "stars desc");
        assertEquals(2, many.size());
        assertEquals("second", many.get(0).text);

        a.stars = 9;
        // a is changed in place and written back, and update reports the 1 row it matched by a's
        // id.
        assertEquals(1, table.update(a));
        assertEquals(9, table.queryById(idA).stars);

        assertEquals(1, table.deleteById(idB));
        // After the delete, queryById gives null for the removed id and the count drops to 1.
        assertNull(table.queryById(idB));
        assertEquals(1, table.queryCount());
    }
}
