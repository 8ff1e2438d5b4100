/*
 * Defines a callback that is handed a Cursor and returns nothing.
 */
package com.ixtanex.fdp.database;

import android.database.Cursor;

public interface CursorVisitor {
    void visit(Cursor cursor);
}
