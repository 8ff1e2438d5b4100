/*
 * A four-screen Workspace for queue details: statistics, calls, agents and messages, each added
 * with a title, plus checks for which screen is current.
 */
package com.ixtanex.android.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.ixtanex.hudm.R;

public class HUDQueueDetailsWidgets extends Workspace
{
	/**
	 * Matches the four views added in addViews.
	 */
	public static final int ITEMS_COUNT = 4;
	
	/**
	 * These indexes follow the order of the addView calls in addViews; changing one without the
	 * other breaks the selection checks.
	 */
	public static final int WIDGET_POSITION_STATISTICS = 0;
	public static final int WIDGET_POSITION_CALLS = 1;
	public static final int WIDGET_POSITION_AGENTS = 2;
	public static final int WIDGET_POSITION_MESSAGES = 3;
	
	public HUDQueueDetailsWidgets(final Context context,
	        final AttributeSet attrs)
	{
		super(context, attrs);
		addViews(context);
	}

	@Override
	protected int getDefaultScreen()
	{
		// Opens on the agents screen, index 2.
		return WIDGET_POSITION_AGENTS;
	}
	
	private void addViews(Context context)
	{
		addView(R.layout.queue_details_stat, R.string.stat);
		addView(R.layout.queue_details_calls, R.string.calls);
		addView(R.layout.queue_details_agents, R.string.agents);			
		addView(R.layout.queue_details_messages, R.string.messages);
	}	
	
	public boolean isMessageWidgetSelected()
	{
		return getCurrentScreen() == WIDGET_POSITION_MESSAGES;
	}
	
	public boolean isCallsWidgetSelected()
	{
		return getCurrentScreen() == WIDGET_POSITION_CALLS;
	}
	
	public boolean isAgentWidgetSelected()
	{
		return getCurrentScreen() == WIDGET_POSITION_AGENTS;
	}
	
	public boolean isStatisticWidgetSelected()
	{
		return getCurrentScreen() == WIDGET_POSITION_STATISTICS;
	}	
}
