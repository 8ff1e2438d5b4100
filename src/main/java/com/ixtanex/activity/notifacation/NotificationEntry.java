/*
 * Contract for one pending notification event, giving its type, sound, display text, creation
 * time, event count and ids, whether it was loaded from the database, and whether skip marks it
 * irrelevant.
 */
package com.ixtanex.activity.notifacation;

import android.content.Context;
import android.net.Uri;

public interface NotificationEntry {
	
	NotificationType getType();
	
	Uri getNotificationSound();
	
	String getNotificationText(Context context);
	
	long getCreatedTs();
	
	int getEventCount();
	
	String getId();
	
	int getEventId();
	
	void setEventId(int eventId);
	
	boolean isFromDataBase();

	void setFromDataBase(boolean from);
	
	void notifyManager(NotificationsManager manager);
	
	/**
	 * 
	 * @return is this entry irrelevant?
	 */
	boolean skip();

}
