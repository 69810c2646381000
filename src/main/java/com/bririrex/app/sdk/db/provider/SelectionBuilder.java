/*
 * Collects a table name and AND-joined WHERE clauses with their arguments, then hands both to
 * SQLiteDatabase query, update or delete; a builder has no reset, so it carries one statement's
 * state.
 */
package com.bririrex.app.sdk.db.provider;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Builds the table and WHERE clause of a query, update or delete step by step: each where() adds
 * a clause, joined to the others by AND, with its arguments in order.
 */
public class SelectionBuilder {
    private String table;
    private final StringBuilder selection = new StringBuilder();
    /**
     * Arguments keep the order of their clauses, so they line up with the ? placeholders in the
     * joined selection.
     */
    private final List<String> selectionArgs = new ArrayList<>();

    public SelectionBuilder table(String table) {
        this.table = table;
        return this;
    }

    /**
     * Adds a clause; an empty one adds nothing, and then no arguments may come with it.
     */
    public SelectionBuilder where(String where, String... args) {
        if (TextUtils.isEmpty(where)) {
            // An argument with no clause would have no placeholder to bind to.
            if (args != null && args.length > 0) {
                throw new IllegalArgumentException("Valid selection required when including arguments");
            }
            return this;
        }
        if (selection.length() > 0) {
            selection.append(" AND ");
        }
        // Each clause is wrapped so an OR inside it stays inside: where("a=? OR b=?", "1",
        // "2").where("c=?", "3") gives "(a=? OR b=?) AND (c=?)" with arguments 1, 2, 3.
        selection.append('(').append(where).append(')');
        if (args != null) {
            selectionArgs.addAll(Arrays.asList(args));
        }
        return this;
    }

    public String getSelection() {
        return selection.toString();
    }

    public String[] getSelectionArgs() {
        // A new array on each call.
        return selectionArgs.toArray(new String[0]);
    }

    private String requireTable() {
        if (table == null) {
            throw new IllegalStateException("Table not specified");
        }
        return table;
    }

    /**
     * With no clause the selection is "", which SQLiteDatabase treats as no WHERE, so every row is
     * read; update and delete then touch every row too.
     */
    public Cursor query(SQLiteDatabase db, String[] columns, String orderBy) {
        return db.query(requireTable(), columns, getSelection(), getSelectionArgs(), null, null, orderBy);
    }

    public int update(SQLiteDatabase db, ContentValues values) {
        return db.update(requireTable(), values, getSelection(), getSelectionArgs());
    }

    public int delete(SQLiteDatabase db) {
        return db.delete(requireTable(), getSelection(), getSelectionArgs());
    }

    @Override
    public String toString() {
        return "SelectionBuilder[table=" + table + ", selection=" + getSelection() + ", selectionArgs=" + selectionArgs + "]";
    }
}
