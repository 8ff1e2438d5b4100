/*
 * Defines a callback that turns the current row of a Cursor into one value of type E.
 */
package com.ixtanex.fdp.database;

import android.database.Cursor;

public interface CursorEntryVisitor<E> {
    E visit(Cursor cursor);
}
