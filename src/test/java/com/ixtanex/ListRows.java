package com.ixtanex;

import static org.junit.Assert.fail;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/** Finds and taps the rows a list's own adapter builds, by the text they show. */
public final class ListRows {
    private ListRows() {
    }

    /** The position of the first row showing the text, or -1. */
    public static int position(ListView list, String text) {
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            if (shows(adapter.getView(i, null, list), text)) {
                return i;
            }
        }
        return -1;
    }

    /** The row showing the text, as the adapter builds it. */
    public static View row(ListView list, String text) {
        int i = position(list, text);
        if (i < 0) {
            fail("no row showing " + text);
        }
        return list.getAdapter().getView(i, null, list);
    }

    /** Taps the row showing the text. */
    public static void click(ListView list, String text) {
        int i = position(list, text);
        if (i < 0) {
            fail("no row showing " + text);
        }
        list.performItemClick(list.getAdapter().getView(i, null, list), i, list.getAdapter().getItemId(i));
    }

    /** The row on screen (a laid-out child of the list) showing the text; the list scrolls to it as a user would. */
    public static View shown(ListView list, String text) {
        for (int pass = 0; pass < 2; pass++) {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (shows(list.getChildAt(i), text)) {
                    return list.getChildAt(i);
                }
            }
            list.setSelection(Math.max(0, position(list, text)));
            AppTestBase.runLoopers(100);
        }
        fail("no row on screen showing " + text);
        return null;
    }

    /** Whether a visible text view in the view shows the text. */
    public static boolean shows(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
