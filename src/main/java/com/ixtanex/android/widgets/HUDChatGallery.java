/*
 * A gallery that starts taking touches away from its children once it sees any gesture event other
 * than down, up or cancel. It stops again on up or cancel. cancelTouch sends a made-up cancel
 * event to reset that flag and the gallery's own touch handling.
 */
package com.ixtanex.android.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class HUDChatGallery extends HUDGallery {
	
	/**
	 * Set by onTouchEvent and returned as-is by onInterceptTouchEvent.
	 */
	private boolean intercept = false;

	public HUDChatGallery(Context context) {	
		super(context);
	}
	
	public HUDChatGallery(Context context, AttributeSet attrSet) {
		super(context, attrSet);
	}
	
	public HUDChatGallery(Context context, AttributeSet attrSet, int defStyle) {
		super(context, attrSet, defStyle);
	}
	
	public void cancelTouch() {
		// A made-up cancel event with zero times and coordinates. It is recycled after use, since
		// obtain takes it from a shared pool.
		MotionEvent ev = MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0, 0, 0);
		onTouchEvent(ev);
		ev.recycle();
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// The flag only changes for events that reach this view's own onTouchEvent.
		return intercept;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			break;
		case MotionEvent.ACTION_UP:
			intercept = false;
			break;
		case MotionEvent.ACTION_CANCEL:
			intercept = false;
			break;	
		// Catches ACTION_MOVE and any other action code, for example a second finger going down.
		default:
			intercept = true;
			break;
		}
		return super.onTouchEvent(event);
	}

}
