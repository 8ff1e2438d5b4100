/*
 * Holds the state shared by every concrete notification entry: id, creation timestamp, event id
 * and a flag for entries rebuilt from the database. It supplies defaults that subclasses override:
 * no sound, count 0, never skipped, and a notifyManager that pushes the entry unless skip is true,
 * in which case it asks the manager to delete the entry.
 */
package com.ixtanex.activity.notifacation.reader;

import android.net.Uri;

import com.ixtanex.activity.notifacation.NotificationEntry;
import com.ixtanex.activity.notifacation.NotificationsManager;

public abstract class NotificationEntryBase implements NotificationEntry {
    private final String id;
    private long ts;
    private int eventId;
    private boolean fromDb;

    NotificationEntryBase(String id) {
        this.id = id;
        // New entries are stamped with the current time. Readers that rebuild entries from the
        // database overwrite this with the stored ts column.
        this.ts = System.currentTimeMillis();
        // Every entry starts with event id 20 until setEventId replaces it.
        this.eventId = 20; // default value
        this.fromDb = false;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public long getCreatedTs() {
        return ts;
    }

    public void setCreatedTs(long createdTs) {
        this.ts = createdTs;
    }

    @Override
    public Uri getNotificationSound() {
        return null;
    }

    @Override
    public void notifyManager(NotificationsManager manager) {
        // skip decides whether the manager drops the id or receives this entry under it.
        if (skip()) {
            manager.onDelete(getId());
        } else {
            manager.onPushItem(getId(), this);
        }
    }

    @Override
    public int getEventCount() {
        // Subclasses that count as one event override this value. Stored rows take their count
        // column from it.
        return 0;
    }

    @Override
    public void setFromDataBase(boolean isFromDb) {
        this.fromDb = isFromDb;
    }

    @Override
    public boolean isFromDataBase() {
        return fromDb;
    }

    @Override
    public void setEventId(int eventId) {
        this.eventId = eventId;
    }

    @Override
    public int getEventId() {
        return eventId;
    }

    @Override
    public boolean skip() {
        return false;
    }
}
