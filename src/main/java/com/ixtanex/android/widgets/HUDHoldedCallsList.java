/*
 * Fills a LinearLayout in the calls activity with one row per held call read from
 * HoldedCallCursor, and acts on a held call when its row is tapped. refreshGUI clears the layout,
 * requeries the cursor and builds each row through getChildView. getChildView binds the name, a
 * running timer, the contact image and the call id. onClick reads that id back from the row's
 * tags. init runs from the constructor and must come first, because it looks up the image helper,
 * the inflater and the target layout.
 */
package com.ixtanex.android.widgets;

import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtanex.HUDmApplication;
import com.ixtanex.Log;
import com.ixtanex.android.activity.calls.CallsActivity;
import com.ixtanex.android.activity.calls.adapter.HoldedCallCursor;
import com.ixtanex.android.activity.image.ImageServiceHelper;
import com.ixtanex.fdp.feed.mycalls.IMycall;
import com.ixtanex.fdp.softphone.PhoneAPI;
import com.ixtanex.hudm.R;
import com.ixtanex.meta.MetaPID;

/**
 * Render list of current mycalls in the hold queue. 
 */
public class HUDHoldedCallsList implements View.OnClickListener
{
	private static String THIS_FILE = HUDHoldedCallsList.class.getSimpleName();
	
	private final            CallsActivity      activity;
	private final            HoldedCallCursor   holdedCallsCursor;
	private                  ImageServiceHelper imgHelper;
	private                  LayoutInflater     inflater;
	/**
	 * Static and overwritten for every row built, so it only refers to the last row; each row
	 * keeps its own holder as its view tag, and onClick reads that tag instead.
	 */
	private static ViewHolder      holder;
	private		LinearLayout root;
	
	public HUDHoldedCallsList(final CallsActivity activity,
	                          final HoldedCallCursor holdedCallsCursor)
	{
		this.activity           = activity;
		this.holdedCallsCursor  = holdedCallsCursor;
		init();
	}

	/**
	 * Create the child view
	 * @param mycall the held call to display
	 * @return the inflated view
	 */
	private View getChildView(final IMycall mycall)
	{
		// Inflated against root only for layout parameters and not attached; refreshGUI adds it at
		// the cursor position.
		View newView = inflater.inflate(R.layout.holded_call_item, root, false);
		
		holder = new ViewHolder();
		holder.nameText         = (TextView)     newView.findViewById(R.holded_call_item.name);
		holder.time             = (Chronometer)  newView.findViewById(R.holded_call_item.time);
		holder.img              = (ImageView)    newView.findViewById(R.holded_call_item.img);
		holder.idText           = (TextView)     newView.findViewById(R.holded_call_item._id);


		newView.setTag(holder);

		newView.setOnClickListener(this);

		holder.nameText.setText(mycall.getDisplayName());
		// Moving the base back by the call's computed duration makes the timer count from the
		// call's creation rather than from when the row was built.
		holder.time.setBase(SystemClock.elapsedRealtime() - HUDmApplication.getInstance().getDuration(mycall.getCreated()));
		holder.time.start();
		
		// set the tag
		holder.idText.setTag(mycall.getId());

		// set the contact image
		imgHelper.setImage(holder.img, mycall.getContactId());

		return newView;
	}

	/**
	 * @param pos position in the held calls cursor
	 * @return creation time of the call, or -1 if there is no such position
	 */
	public long getCreated(final int pos)
	{
		// Positions at or past the end return -1; a valid position moves the shared cursor before
		// the entry is read.
		if(holdedCallsCursor.getCount() <= pos)
			return -1;
		
		holdedCallsCursor.moveToPosition(pos);
		final IMycall mycall;
		mycall = holdedCallsCursor.getEntry();
		return mycall.getCreated();
	}

	private void init()
	{
		imgHelper = ImageServiceHelper.getInstance(this.activity);
		inflater  = LayoutInflater.from(this.activity);
				
		root      = (LinearLayout)activity.findViewById(R.x_calls.hold_list);
	}
	
	private static class ViewHolder
	{		
		TextView          nameText;
		Chronometer       time;
		ImageView         img;		
		TextView          idText;
	}
	
	@Override
    public void onClick(final View v)
    {
		final HUDmApplication app;
		
		app = (HUDmApplication)this.activity.getApplication();
		app.stopVoicamailPlayer();
		
		// The holder and the MetaPID come from the tags set in getChildView, so this listener only
		// works for views built there.
		final ViewHolder holder = (ViewHolder) v.getTag();
		final TextView text = holder.idText;
		final MetaPID callPid = (MetaPID)text.getTag();

		final PhoneAPI phoneApi;
		
		phoneApi = HUDmApplication.getInstance().getPhoneApi();
		
		// When the softphone API is enabled, the currently active call is put on hold before
		// doActionHold is called with false for the tapped call.
		if(phoneApi.isEnabledAPI())
		{
			phoneApi.putActiveCallOnHold();
		}
		
		phoneApi.doActionHold(callPid, false);			
    }
	
	public void refreshGUI()
	{
		// Views are removed before the requery, so an empty result leaves the list blank.
		root.removeAllViews();
		
		holdedCallsCursor.requery();
		if (holdedCallsCursor.getCount() != 0)
		{
			try
            {
				if(holdedCallsCursor.isFirst() == false)
				{
					holdedCallsCursor.moveToFirst();
				}
				
				while(holdedCallsCursor.isAfterLast() == false)
				{
					final IMycall mycall;
					mycall = holdedCallsCursor.getEntry();
					
					// The cursor position is used as the child index, which keeps rows in cursor
					// order because root was emptied first.
					root.addView(getChildView(mycall), holdedCallsCursor.getPosition());
					holdedCallsCursor.moveToNext();
				}
            } 
			catch (Throwable e)
            {
	            Log.e(THIS_FILE, "processCursor", e);
            }
		}
	}
}
