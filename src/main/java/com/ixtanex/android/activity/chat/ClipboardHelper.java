/*
 * Copies a TextView's text to the system clipboard; getHelper picks ClipboardHelper11 when
 * Compatibility.isHoneycomb() is true and otherwise this class, which uses the older
 * android.text.ClipboardManager.
 */
package com.ixtanex.android.activity.chat;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.ClipboardManager;
import android.widget.TextView;

import com.ixtanex.utils.Compatibility;

public class ClipboardHelper
{
    public static final ClipboardHelper getHelper(Context context)
    {
        return Compatibility.isHoneycomb() ? new ClipboardHelper11(context) : new ClipboardHelper(context);
    }

    protected final Context mContext;

    protected ClipboardHelper(Context context)
    {
        mContext = context;
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD_MR1)
    public void copyTextToClipboard(TextView view)
    {
        ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setText(view.getText());
    }
}
