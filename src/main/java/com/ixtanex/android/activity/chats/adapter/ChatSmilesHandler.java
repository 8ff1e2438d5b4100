/*
 * Turns smile codes in a TextView's text into inline images. process() scans the plain text for
 * codes from ChatSmileImageServiceHelper and records non-overlapping ranges. It then covers each
 * range that has a bitmap with an ImageSpan, scaled by a density factor fixed at construction.
 */
package com.ixtanex.android.activity.chats.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.DisplayMetrics;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class ChatSmilesHandler
{

    private final ChatSmileImageServiceHelper helper;
    private final float multiplier;

    public ChatSmilesHandler(Context context) {
        helper = ChatSmileImageServiceHelper.getInstance(context);
        final DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        multiplier = getSimleSizeMultiplier(metrics.densityDpi);
    }

    /**
     * Scale by densityDpi: low 0.5, high 2, 320 dpi (twice medium) 4, anything else 1.
     */
    private float getSimleSizeMultiplier(int densityDpi) {
        float r = 1f;
        switch (densityDpi)
        {
        case DisplayMetrics.DENSITY_LOW:
            r = 0.5f;
            break;
        case DisplayMetrics.DENSITY_HIGH:
            r = 2f;
            break;
        case DisplayMetrics.DENSITY_MEDIUM * 2:
            r = 4f;
            break;
default:
    	break;
        }

        return r;
    }

    public void process(TextView textview) {

        List<Range> ranges = new ArrayList<Range>();

        Set<String> codes = helper.getSmileCodes();
        String str = textview.getText().toString();

        // At each position the first matching code the set yields wins, so overlapping codes
        // depend on the set's iteration order. After a match i skips past it: a 2-char code at 5
        // leaves i at 6, and scanning resumes at 7.
        for (int i = 0; i < str.length(); i++) {
            for (String code : codes) {
                if (str.startsWith(code, i)) {
                    ranges.add(new Range(i, i + code.length(), code));
                    i += code.length() - 1;
                    break;
                }
            }
        }

        // The text must already be Spannable, or this cast throws ClassCastException.
        Spannable spannable = (Spannable) textview.getText();

        for (int i = 0; i < ranges.size(); i++) {
            Range range = ranges.get(i);
            Bitmap bitmap = helper.getImage(range.smileCode);

            // Codes without an image stay as plain text.
            if (bitmap == null) {
                continue;
            }

            // A message made of only this smile is bottom-aligned; otherwise the image sits on the
            // baseline.
            ImageSpan span = new ImageSpan(bitmap, (spannable.length() == range.end - range.start) ? ImageSpan.ALIGN_BOTTOM
                    : ImageSpan.ALIGN_BASELINE);

            // resize
            Drawable d = span.getDrawable();
            int h = d.getIntrinsicHeight();
            int w = d.getIntrinsicWidth();
            d.setBounds(0, 0, (int) (w * multiplier), (int) (h * multiplier));

            spannable.setSpan(span, range.start, range.end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        }

    }

    private class Range
    {
        int start;
        int end;
        String smileCode;

        Range(int start, int end, String code) {
            this.start = start;
            this.end = end;
            this.smileCode = code;
        }
    }

}
