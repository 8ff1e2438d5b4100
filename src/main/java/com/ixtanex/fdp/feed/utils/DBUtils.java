package com.ixtanex.fdp.feed.utils;

import android.database.Cursor;

import com.ixtanex.fdp.database.CursorEntryVisitor;
import com.ixtanex.fdp.database.CursorVisitor;

/**
 * Cursor helpers. All of them accept a null cursor and then do nothing.
 */
public final class DBUtils {

    private DBUtils() {
    }

    public static void closeCursor(Cursor c) {
        if (c != null) {
            c.close();
        }
    }

    public static void deactivate(Cursor c) {
        if (c != null) {
            c.deactivate();
        }
    }

    /** Visits every row from the first, then closes the cursor. */
    public static void processCursor(Cursor c, CursorVisitor visitor) {
        try {
            processCursor2(c, visitor);
        } finally {
            closeCursor(c);
        }
    }

    /**
     * Visits every row from the first and leaves the cursor open. The loop ends on isAfterLast.
     */
    public static void processCursor2(Cursor c, CursorVisitor visitor) {
        if (c != null) {
            for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
                visitor.visit(c);
            }
        }
    }

    /**
     * Returns the first non-null value the visitor gives, walking the rows from the first, or null.
     * The cursor stays open and goes back to the row it was on.
     */
    public static <E> E getEntry(Cursor c, CursorEntryVisitor<E> visitor) {
        E result = null;
        if (c != null) {
            final int position = c.getPosition();
            try {
                for (c.moveToFirst(); result == null && !c.isAfterLast(); c.moveToNext()) {
                    result = visitor.visit(c);
                }
            } finally {
                c.moveToPosition(position);
            }
        }
        return result;
    }

    /** Same as {@link #getEntry(Cursor, CursorEntryVisitor)}. */
    public static <E> E getEntry2(Cursor c, CursorEntryVisitor<E> visitor) {
        return getEntry(c, visitor);
    }
}
