package com.ixtanex.android.activity.chats.adapter;

import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.TextView;

import com.ixtanex.Log;

/**
 * Delegates to LinkMovementMethod. Any Throwable from key, touch, trackball and focus handling is
 * logged and swallowed, and the event is reported as not handled.
 */
public class LinkMovementMethodWrapper implements MovementMethod{

	private static String LOG_TAG = "LinkMovementMethodWrapper";
	private final MovementMethod linkMovementMethod;
	/**
	 * Created lazily on the first getInstance call and shared after that.
	 */
	private static LinkMovementMethodWrapper Instance;
	
	public static LinkMovementMethodWrapper getInstance() {
		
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
	public boolean onGenericMotionEvent(TextView arg0, Spannable arg1, MotionEvent arg2) {
		// Always false without delegating, so generic motion events are left to the view.
		return false;
	}

	@Override
	public boolean onKeyDown(TextView arg0, Spannable arg1, int arg2, KeyEvent arg3) {
		boolean result;
		
		try
		{
			result = linkMovementMethod.onKeyDown(arg0, arg1, arg2, arg3);
		}
		catch(Throwable t)
		{
			Log.e(LOG_TAG, "onKeyDown()", t);
			result =  false;
		}
		
		return result;
	}

	@Override
	public boolean onKeyOther(TextView arg0, Spannable arg1, KeyEvent arg2) {
		boolean result;

		try
		{
			result = linkMovementMethod.onKeyOther(arg0, arg1, arg2);
		}
		catch(Throwable t)
		{
			Log.e(LOG_TAG, "onKeyOther()", t);
			return false;
		}
		
		return result;
	}

	@Override
	public boolean onKeyUp(TextView arg0, Spannable arg1, int arg2, KeyEvent arg3) {
		boolean result;
		
		try
		{
			result = linkMovementMethod.onKeyUp(arg0, arg1, arg2, arg3);
		}
		catch(Throwable t)
		{
			Log.e(LOG_TAG, "onKeyUp()", t);
			return false;
		}
		
		return result;
	}

	@Override
	public void onTakeFocus(TextView arg0, Spannable arg1, int arg2) {
		try
		{
			linkMovementMethod.onTakeFocus(arg0, arg1, arg2);
		}
		catch(Throwable t)
		{
			Log.e(LOG_TAG, "onTakeFocus()", t);
		}
	}

	@Override
	public boolean onTouchEvent(TextView arg0, Spannable arg1, MotionEvent arg2) {
		boolean result;
		
		try
		{
			result = linkMovementMethod.onTouchEvent(arg0, arg1, arg2);
		}
		catch(Throwable t)
		{
			Log.e(LOG_TAG, "onTouchEvent()", t);
			return false;
		}
		
		return result;
	}

	@Override
	public boolean onTrackballEvent(TextView arg0, Spannable arg1, MotionEvent arg2) {
		boolean result;
		
		try
		{
			result = linkMovementMethod.onTrackballEvent(arg0, arg1, arg2);
		}
		catch(Throwable t)
		{
			Log.e(LOG_TAG, "onTrackballEvent()", t);
			return false;
		}
		
		return result;
	}

	@Override
	public void initialize(TextView arg0, Spannable arg1) {
		// Not wrapped, so exceptions here reach the caller.
		linkMovementMethod.initialize(arg0, arg1);
	}

}
