/*
 * Feed of groups whose single field, "name", is decoded from a binary stream into each GroupEntry
 * by the reader registered in the constructor. Entries persist through GroupDBHelper. Each
 * doAction method sends a named server action with an array of parameter names and an equal-length
 * array of string values. MetaPIDs go out through toString and group types through
 * getSerializedForm. The feed streams at order 10 and reports no data source as runtime.
 */
package com.ixtanex.fdp.feed.groups;

import android.content.Context;

import com.ixtanex.fdp.FDPGroupType;
import com.ixtanex.fdp.FeedManager;
import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.BaseFeed;
import com.ixtanex.fdp.servlet.atom.readers.BinaryDataReader;
import com.ixtanex.meta.MetaPID;

import java.io.DataInputStream;
import java.io.IOException;

public class GroupFeed extends BaseFeed<GroupEntry, GroupDBHelper> {

    public static final String PROTOCOL_VERSION = "1.5";

    /**
     * Parallel to defaultValues: the default for "name" is the empty string.
     */
    public static final String[] fields = new String[] { "name" };

    public static final String[] defaultValues = new String[] { "" };

    public GroupFeed(final FeedManager _feedManager, final Context context, final ServiceManager serviceManager) {
        super(_feedManager, new GroupDBHelper(context, _feedManager.getDatabaseName()), serviceManager);
        
        // The reader is keyed by the same "name" listed in fields and is registered before
        // initReaders is called.
        dataReaders.put("name", new BinaryDataReader<GroupEntry>() {

            @Override
            public void process(final DataInputStream data, final GroupEntry entry) throws IOException {
                // Reads one string from the stream and stores it as the entry's name; an
                // IOException propagates to the caller.
                final String cName = readString(data, mBuffer);
                entry.setName(cName);
            }
        });
        initReaders();
    }
    
    public void doActionAdd(final String name) {
        doAction("add", new String[] {"name"}, new String[] {name});
    }

    public void doActionAddContactToWorkgroup(final MetaPID _groupId, final MetaPID _contactId) {
        doAction("addContactToWorkgroup", new String[] {"groupId", "contactId"},
                new String[] {_groupId.toString(), _contactId.toString()});
    }

    /**
     * Four parameters are sent; the type goes out as the decimal string of its serialized form.
     */
    public void doActionAddWorkgroup(final String name, final FDPGroupType _type, final String _description, final MetaPID _contactIds) {
        doAction("addWorkgroup", new String[] { "name", "type", "description",
                "contactIds" },
                new String[] { name, Integer.toString(_type.getSerializedForm()), _description, _contactIds.toString() });
    }

    public void doActionChangeWorkgroupType(final MetaPID _groupId, final FDPGroupType _type) {
        doAction("changeWorkgroupType", new String[] { "groupId", "type" },
                new String[] {_groupId.toString(), Integer.toString(_type.getSerializedForm()) });
    }

    public void doActionDelete(final MetaPID groupId) {
        doAction("delete", new String[] {"groupId"}, new String[] {groupId.toString()});
    }

    public void doActionDeleteGroups(final MetaPID _groupIds, final MetaPID _targetGroupId) {
        // deleteGroups and mergeGroups send identical parameter lists and differ only in the
        // action name.
        doAction("deleteGroups", new String[] { "groupIds", "targetGroupId" },
                new String[] { _groupIds.toString(), _targetGroupId.toString() });
    }

    public void doActionIntercom(final MetaPID contactId, final MetaPID _groupId) {
        doAction("intercom", new String[] {"contactId", "groupId"}, new String[] {contactId.toString(), _groupId.toString()});
    }

    public void doActionMergeGroups(final MetaPID _groupIds, final MetaPID _targetGroupId) {
        doAction("mergeGroups", new String[] { "groupIds", "targetGroupId" },
                new String[] { _groupIds.toString(), _targetGroupId.toString() });
    }

    public void doActionMoveContact(final MetaPID _groupId, final MetaPID _contactId) {
        doAction("moveContact", new String[] { "groupId", "contactId" },
                new String[] { _groupId.toString(), _contactId.toString() });
    }

    public void doActionMoveContacts(final MetaPID _groupId, final MetaPID _contactIds) {
        doAction("moveContacts", new String[] { "groupId", "contactIds" },
                new String[] { _groupId.toString(), _contactIds.toString() });
    }

    public void doActionPage(final MetaPID _contactId, final MetaPID _groupId) {
        doAction("page", new String[] { "contactId", "groupId" },
                new String[] { _contactId.toString(), _groupId.toString() });
    }

    public void doActionRemoveWorkgroup(final MetaPID _groupId, final String _message) {
        doAction("removeWorkgroup", new String[] { "groupId", "message" },
                new String[] { _groupId.toString(), _message });
    }

    public void doActionRename(final MetaPID _groupId, final String _name) {
        doAction("rename", new String[] { "groupId", "name" },
                new String[] {_groupId.toString(), _name });

    }

    public void doActionResetDepartmentGroups() {
        // Sends the action with empty name and value arrays.
        doAction("resetDepartmentGroups", new String[0], new String[0]);
    }

    public void doActionUpdateWorkgroup(final MetaPID _groupId, final String _name, final FDPGroupType _type,
            final String _description, final MetaPID _contactIds) {
        // Names and values are matched by index, so adding a parameter means extending both arrays
        // at the same position.
        doAction("updateWorkgroup", new String[] { "groupId", "name", "type", "description",
                "contactIds" }, new String[] { _groupId.toString(), _name,
                Integer.toString(_type.getSerializedForm()), _description, _contactIds.toString() });
    }

    public void doActionVoicemail(final MetaPID contactId, final MetaPID groupId) {
        doAction("voicemail", new String[] { "contactId", "groupId" },
                new String[] {contactId.toString(), groupId.toString()});
    }

    @Override
    public String[] getDefaultValues() {
        return defaultValues;
    }

    @Override
    public String getFeedProtocolVersion() {
        // The version stored in the database is used when present. A null falls back to
        // PROTOCOL_VERSION "1.5", and any other stored value is returned unchanged; for example, a
        // stored "1.4" stays "1.4".
        String result = dbHelper.getFeedProtocolVersion();
        if (result == null || PROTOCOL_VERSION.equals(result)) {
            result = PROTOCOL_VERSION;
        }
        return result;
    }

    @Override
    public int getFeedStreamingOrder() {
        return 10;
    }

    @Override
    public String[] getFields() {
        return fields;
    }

    @Override
    public String getName() {
        return "groups";
    }

    @Override
    public boolean isDataSourceRuntime(final long _dataSourceId) {
        return false;
    }

    @Override
    protected GroupEntry newInstance(final MetaPID id) {
        // Creates a blank entry for the id; the name is set afterwards by the "name" reader.
        return new GroupEntry(id);
    }
}
