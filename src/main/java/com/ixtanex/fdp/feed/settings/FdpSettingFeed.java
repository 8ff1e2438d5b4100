/*
 * Defines the settings feed. It decodes incoming binary fields into setting entries, stores them
 * through FdpSettingDBHelper and sends delete, update and updateAvatar actions. The constructor
 * registers one reader for each of the three field names and then calls initReaders. Each reader
 * decodes a string with the feed's shared mBuffer and passes it to the matching setter.
 */
package com.ixtanex.fdp.feed.settings;

import android.content.Context;

import com.ixtanex.fdp.FeedManager;
import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.BaseFeed;
import com.ixtanex.fdp.servlet.atom.readers.BinaryDataReader;
import com.ixtanex.meta.MetaPID;

import java.io.DataInputStream;
import java.io.IOException;

public class FdpSettingFeed extends BaseFeed<FdpSettingEntry, FdpSettingDBHelper> {

    public static final String PROTOCOL_VERSION = "1.3";

    /**
     * fields and defaultValues run in parallel by index; each of the three fields defaults to an
     * empty string.
     */
    public static final String[] fields = { "settingName", "settingValue", "instanceId" };

    public static final String[] defaultValues = { "", "", "" };

    public FdpSettingFeed(FeedManager feedManager, Context context, ServiceManager serviceManager) {
        // The helper's database name comes from the feed manager, so this feed's table is created
        // in that manager's database.
        super(feedManager, new FdpSettingDBHelper(context, feedManager.getDatabaseName()), serviceManager);

        dataReaders.put("settingName", new BinaryDataReader<FdpSettingEntry>() {

            @Override
            public void process(DataInputStream data, FdpSettingEntry entry) throws IOException {
                // Every reader decodes into the same mBuffer, so strings must be read one after
                // another, never at the same time.
                final String cSettingName = readString(data, FdpSettingFeed.this.mBuffer);
                entry.setSettingName(cSettingName);
            }
        });

        dataReaders.put("settingValue", new BinaryDataReader<FdpSettingEntry>() {

            @Override
            public void process(DataInputStream data, FdpSettingEntry entry) throws IOException {
                final String cSettingValue = readString(data, FdpSettingFeed.this.mBuffer);
                entry.setSettingValue(cSettingValue);
            }
        });

        dataReaders.put("instanceId", new BinaryDataReader<FdpSettingEntry>() {

            @Override
            public void process(DataInputStream data, FdpSettingEntry entry) throws IOException {
                final String cInstanceId = readString(data, FdpSettingFeed.this.mBuffer);
                entry.setInstanceId(cInstanceId);
            }
        });

        // This call comes after all three readers are put into dataReaders, so it runs with the
        // full set registered.
        initReaders();
        
    }

    @Override
    protected FdpSettingEntry newInstance(MetaPID entryId) {
        return new FdpSettingEntry(entryId);
    }

    /**
     * Parameter names and values are paired by index, so both arrays must stay the same length and
     * in the same order.
     */
    public void doActionDelete(String settingName) {
        doAction("delete", new String[] { "name" }, new String[] { settingName });
    }

    public void doActionUpdate(String settingName, String settingValue) {
        doAction("update", new String[] { "name", "value" }, new String[] { settingName, settingValue });
    }
    
    public void doActionUpdateAvatar(MetaPID taskPid) {
       // The task id is sent as the string form of taskPid, from its toString.
       doAction("updateAvatar", new String[] { "taskId" }, new String[] { taskPid.toString() });
    }

    @Override
    public String getName() {
        return "settings";
    }

    @Override
    public String[] getFields() {
        return fields;
    }

    @Override
    public String[] getDefaultValues() {
        return defaultValues;
    }

    @Override
    public String getFeedProtocolVersion() {
        String dbProtocolVersion = dbHelper.getFeedProtocolVersion();
        return dbProtocolVersion == null || PROTOCOL_VERSION.equals(dbProtocolVersion) ? PROTOCOL_VERSION
                : dbProtocolVersion;
    }

    @Override
    public int getFeedStreamingOrder() {
        return 1;
    }

    @Override
    public boolean isDataSourceRuntime(long source) {
        return false;
    }

}
