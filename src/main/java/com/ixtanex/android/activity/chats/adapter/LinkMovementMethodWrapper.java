/*
 * Wraps the platform LinkMovementMethod so links in a TextView stay clickable, while any Throwable
 * from its key, touch, trackball or focus handling is logged and swallowed instead of propagating.
 * Each guarded handler returns false on failure, telling the widget the event was not consumed. A
 * single shared instance is created lazily by getInstance(), and it holds the platform's own
 * shared LinkMovementMethod.
 */
package com.ixtanex.android.activity.chats.adapter;

import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.TextView;

import com.ixtanex.Log;

public class LinkMovementMethodWrapper implements MovementMethod{

	private static String LOG_TAG = "LinkMovementMethodWrapper";
	private final MovementMethod linkMovementMethod;
	private static LinkMovementMethodWrapper Instance;
	
	public static LinkMovementMethodWrapper getInstance() {
		
		// Created on the first request and reused for every later widget.
		if (Instance == null) {
			Instance = new LinkMovementMethodWrapper();
		}
		
		return Instance;
	}
	
	private LinkMovementMethodWrapper() {
		linkMovementMethod = LinkMovementMethod.getInstance();
	}
	
	@Override
	public boolean canSelectArbitrarily() {
		return linkMovementMethod.canSelectArbitrarily();
	}

	@Override
	public boolean onGenericMotionEvent(TextView widget, Spannable buffer, MotionEvent event) {
		// Generic motion events are never forwarded and are always reported as unhandled.
		return false;
	}

	@Override
	public boolean onKeyDown(TextView widget, Spannable buffer, int keyCode, KeyEvent event) {
		boolean result;
		
		try
		{
			result = linkMovementMethod.onKeyDown(widget, buffer, keyCode, event);
		}
		catch(Throwable t)
		{
			Log.e(LOG_TAG, "onKeyDown()", t);
			result =  false;
		}
		
		return result;
	}

	@Override
	public boolean onKeyOther(TextView widget, Spannable buffer, KeyEvent event) {
		boolean result;

		try
		{
			result = linkMovementMethod.onKeyOther(widget, buffer, event);
		}
		catch(Throwable t)
		{
			Log.e(LOG_TAG, "onKeyOther()", t);
			// Returning false marks the event as not handled.
			return false;
		}
		
		return result;
	}

	@Override
	public boolean onKeyUp(TextView widget, Spannable buffer, int keyCode, KeyEvent event) {
		boolean result;
		
		try
		{
			result = linkMovementMethod.onKeyUp(widget, buffer, keyCode, event);
		}
		catch(Throwable t)
		{
			Log.e(LOG_TAG, "onKeyUp()", t);
			return false;
		}
		
		return result;
	}

	@Override
	public void onTakeFocus(TextView widget, Spannable buffer, int direction) {
		try
		{
			// Focus changes have no result, so a failure is only logged.
			linkMovementMethod.onTakeFocus(widget, buffer, direction);
		}
		catch(Throwable t)
		{
			Log.e(LOG_TAG, "onTakeFocus()", t);
		}
	}

	@Override
	public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
		boolean result;
		
		try
		{
			result = linkMovementMethod.onTouchEvent(widget, buffer, event);
		}
		catch(Throwable t)
		{
			Log.e(LOG_TAG, "onTouchEvent()", t);
			return false;
		}
		
		return result;
	}

	@Override
	public boolean onTrackballEvent(TextView widget, Spannable buffer, MotionEvent event) {
		boolean result;
		
		try
		{
			result = linkMovementMethod.onTrackballEvent(widget, buffer, event);
		}
		catch(Throwable t)
		{
			Log.e(LOG_TAG, "onTrackballEvent()", t);
			return false;
		}
		
		return result;
	}

	@Override
	public void initialize(TextView widget, Spannable buffer) {
		// Unlike the handlers above, initialize and canSelectArbitrarily call through without a
		// guard, so their exceptions reach the caller.
		linkMovementMethod.initialize(widget, buffer);
	}

}
