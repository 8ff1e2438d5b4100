/*
 * Copies a TextView's text through android.content.ClipboardManager; ClipboardHelper.getHelper
 * creates it when Compatibility.isHoneycomb() is true.
 */
package com.ixtanex.android.activity.chat;

import android.content.ClipboardManager;
import android.content.Context;
import android.widget.TextView;

public class ClipboardHelper11 extends ClipboardHelper
{
    protected ClipboardHelper11(Context context)
    {
        super(context);
    }

    @Override
    public void copyTextToClipboard(TextView view)
    {
        ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setText(view.getText());
    }
}
