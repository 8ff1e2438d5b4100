/*
 * A Gallery that replaces the real fling speed with a small fixed velocity, so a fling moves the
 * strip by a short, even step. init starts the selection at position 1 and derives a base speed
 * from the display width. onFling takes the direction from the incoming velocity and drops the
 * magnitude to 1 at position 1 or the second-to-last position. It then caps the magnitude at
 * SINGLE_MOVE_VELOCITY before handing it to Gallery.
 */
package com.ixtanex.android.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CursorAdapter;
import android.widget.Gallery;

import com.ixtanex.android.activity.utils.GUIUtils;

public class HUDGallery extends Gallery
{
	private static final int	SINGLE_MOVE_VELOCITY		= 20;	/* pixels per seconds */
	/**
	 * Display width times 1.7, e.g. 480 px gives 816; it stays 0 if no window manager was found,
	 * and flings then carry no speed.
	 */
	private float				modifiedVelocityX;

	public HUDGallery(Context context)
	{
		super(context);
		init();
	}
	
	public HUDGallery(Context context,
	        AttributeSet attrs)
	{
		super(context, attrs);
		init();
	}

	public HUDGallery(Context context,
	        AttributeSet attrs,
	        int defStyle)
	{
		super(context, attrs, defStyle);
		init();
	}
	
	protected void init()
	{
		final WindowManager windowManager;
		
		windowManager = (WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE);			
		if(windowManager != null)
		{
			setSelection(1);
			Display display = windowManager.getDefaultDisplay();			
			int height = display.getWidth();
			modifiedVelocityX = (float) (((double)height) * 1.7);
		}
	}
	
	
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
	{
		float modifiedVelX;
		
		// A zero velocity is treated as positive.
		if(velocityX < 0)
		{
			modifiedVelX = -modifiedVelocityX;
		}
		else
		{
			modifiedVelX = modifiedVelocityX;
		}
		
		if(getSelectedItemPosition() == 1 || getSelectedItemPosition() == (getAdapter().getCount() - 2))
		{
			if(velocityX < 0)
			{
				modifiedVelX = -1;
			}
			else
			{
				modifiedVelX = 1;
			}	
		}
		
		// Caps the magnitude at 20, so the 816 from a 480 px display becomes 20 or -20; the edge
		// value of 1 passes through unchanged.
		if(Math.abs(modifiedVelX) > SINGLE_MOVE_VELOCITY)
		{
			if(modifiedVelX < 0)
			{
				modifiedVelX = -SINGLE_MOVE_VELOCITY;
			}
			else
			{
				modifiedVelX = SINGLE_MOVE_VELOCITY;
			}
		}
		
		return super.onFling(e1, e2, modifiedVelX, velocityY);
	}
	
	public void requery()
	{
		// The adapter must be a CursorAdapter, or the cast throws ClassCastException.
		GUIUtils.refreshAdapter((CursorAdapter)getAdapter());
	}
	
	@Override
	public boolean showContextMenuForChild(View originalView)
	{
		// Let the parent show its context menu instead.
		return getParent() != null && getParent().showContextMenuForChild(originalView);
	}
}
