/*
 * Defines the conference feed. It sets up its DB helper and one binary reader per field name, and
 * each reader decodes one value from a DataInputStream into a conference entry. The fields and
 * defaultValues arrays line up by index. The feed also sends named actions, such as joining,
 * leaving, muting or recording, through doAction as parallel arrays of parameter names and values.
 * It reports its protocol version by preferring any version stored in the database.
 */
package com.ixtanex.fdp.feed.conferences;

import android.content.Context;

import com.ixtanex.fdp.FeedManager;
import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.BaseFeed;
import com.ixtanex.fdp.servlet.atom.readers.BinaryDataReader;
import com.ixtanex.meta.FeedIdFactory;
import com.ixtanex.meta.MetaPID;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Conference {@link Feed}.
 * 
 */
public class FdpConferenceFeed extends BaseFeed<FdpConferenceEntry,FdpConferenceDBHelper>
{
    /**
     * Used when the database holds no protocol version; see getFeedProtocolVersion.
     */
    public static final String PROTOCOL_VERSION = "1.1";

    //--------------------------------------------------------------------------

    public static final String[] fields =
    {
        "description",
        "serverNumber",
        "name",
        "roomNumber",
        "phone",
        "extensionNumber"
    };

    /**
     * Lines up with fields by index, for example roomNumber at index 3 defaults to "0" and every
     * other field to an empty string.
     */
    public static final String[] defaultValues =
    {
        "",
        "",
        "",
        "0",
        "",
        ""
    };

    public FdpConferenceFeed( final FeedManager feedMgr, final Context context, final ServiceManager serviceManager )
    {
        // The DB helper opens the feed manager's database name, so this feed shares that database
        // with any other feed using the same name.
        super( feedMgr, new FdpConferenceDBHelper( context, feedMgr.getDatabaseName() ), serviceManager );

        // readers
        dataReaders.put( DESCRIPTION, new BinaryDataReader<FdpConferenceEntry>()  {
                @Override
                public void process( final DataInputStream data, final FdpConferenceEntry entry ) throws IOException
                {
                    // readString works through the reader's mBuffer, which it supplies.
                    String cDescription = readString(data,mBuffer);
                	entry.setDescription( cDescription );

                }
        } );

        dataReaders.put( SERVER_NUMBER, new BinaryDataReader<FdpConferenceEntry>()  {
            @Override
            public void process( final DataInputStream data, final FdpConferenceEntry entry ) throws IOException
            {
                // Reads two longs in order; createPID takes the source id first and the entry id
                // second, so the stream must send source before id.
                MetaPID pid = FeedIdFactory.createPID(data.readLong(), data.readLong());
                entry.setServerNumber( pid );

            }
        } );

        dataReaders.put( NAME, new BinaryDataReader<FdpConferenceEntry>()  {
            @Override
            public void process( final DataInputStream data, final FdpConferenceEntry entry ) throws IOException
            {
                String cName = readString(data,mBuffer);
            	entry.setName( cName );

            }
        } );

        dataReaders.put( ROOM_NUMBER, new BinaryDataReader<FdpConferenceEntry>()  {
            @Override
            public void process( final DataInputStream data, final FdpConferenceEntry entry ) throws IOException
            {
                 // Reads a 4-byte big-endian int, as DataInputStream does.
                 entry.setRoomNumber( data.readInt() );

            }
        } );

        dataReaders.put( PHONE_NUMBER, new BinaryDataReader<FdpConferenceEntry>()  {
            @Override
            public void process( final DataInputStream data, final FdpConferenceEntry entry ) throws IOException
            {
                String cPhone = readString(data,mBuffer);
                 entry.setPhone( cPhone );

            }
        } );

        dataReaders.put( EXTENSION_NUMBER, new BinaryDataReader<FdpConferenceEntry>()  {
            @Override
            public void process( final DataInputStream data, final FdpConferenceEntry entry ) throws IOException
            {
                String cExtensionNumber = readString(data,mBuffer);
                 entry.setExtensionNumber( cExtensionNumber );

            }
        } );

        // Runs after all field readers are put into dataReaders, so it sees the full set.
        initReaders();
    }

    //--------------------------------------------------------------------------

    @Override
    public String getName()
    {
        return "conferences";
    }

    @Override
    public String[] getFields()
    {
        return fields;
    }

    public static final String
        DESCRIPTION = "description",
        SERVER_NUMBER = "serverNumber",
        NAME = "name",
        PHONE_NUMBER = "phone",
        ROOM_NUMBER = "roomNumber",
        EXTENSION_NUMBER = "extensionNumber";

    @Override
	public int getFeedStreamingOrder()
	{
        // A fixed position of 6 in the feed streaming sequence.
        return 6;
    }

    @Override
    protected FdpConferenceEntry newInstance( final MetaPID pid )
    {
        return new FdpConferenceEntry( pid );
    }

    public void doActionJoinCall( final MetaPID conferenceId, final MetaPID contactId )
    {
        // Parameter names and values are parallel arrays; each name matches the value at the same
        // index.
        doAction( "joinCall", new String[] { "conferenceId", "contactId" }, new String[] { conferenceId.toString(), contactId.toString() } );
    }

    public void doActionJoinContact( final MetaPID conferenceId, final MetaPID contactId, final MetaPID locationId )
    {
        doAction( "joinContact", new String[] { "conferenceId", "contactId", "locationId" }, new String[] { conferenceId.toString(), contactId.toString(), locationId.toString() } );
    }

    public void doActionJoinContacts( final MetaPID conferenceId, final MetaPID contactList, final MetaPID myLocationId, final String agenda )
    {
        // Every MetaPID argument is turned into a string with toString, so a null id throws
        // NullPointerException; agenda is passed as given.
        doAction( "joinContacts", new String[] { "conferenceId", "contactList", "myLocationId", "agenda" }, new String[] { conferenceId.toString(), contactList.toString(), myLocationId.toString(), agenda } );
    }

    public void doActionJoinPhone( final MetaPID conferenceId, final String phone )
    {
        // phone is passed as given, with no checking here.
        doAction( "joinPhone", new String[] { "conferenceId", "phone" }, new String[] { conferenceId.toString(), phone } );
    }

    public void doActionKickMember( final MetaPID memberId )
    {
        // Member actions take only the member id, with no conference id.
        doAction( "kickMember", new String[] { "memberId" }, new String[] { memberId.toString() } );
    }

    public void doActionLeave( final MetaPID conferenceId )
    {
        doAction( "leave", new String[] { "conferenceId" }, new String[] { conferenceId.toString() } );
    }

    public void doActionMuteMember( final MetaPID memberId )
    {
        doAction( "muteMember", new String[] { "memberId" }, new String[] { memberId.toString() } );
    }

    public void doActionStartRecord( final MetaPID conferenceId )
    {
        doAction( "startRecord", new String[] { "conferenceId" }, new String[] { conferenceId.toString() } );
    }

    public void doActionStopRecord( final MetaPID conferenceId )
    {
        doAction( "stopRecord", new String[] { "conferenceId" }, new String[] { conferenceId.toString() } );
    }

    public void doActionUnmuteMember( final MetaPID memberId )
    {
        doAction( "unmuteMember", new String[] { "memberId" }, new String[] { memberId.toString() } );
    }

    @Override
    public String getFeedProtocolVersion()
    {
        String dbProtocolVersion = dbHelper.getFeedProtocolVersion();
        // A missing or equal stored version yields "1.1"; any other stored value, for example
        // "1.0", is returned as is.
        return dbProtocolVersion == null || PROTOCOL_VERSION.equals( dbProtocolVersion ) ? PROTOCOL_VERSION : dbProtocolVersion;
    }

    @Override
    public String[] getDefaultValues()
    {
        return defaultValues;
    }

    @Override
    public boolean isDataSourceRuntime( final long srcId )
    {
        // Always false, so no conference source is treated as queried at runtime.
        return false;
    }
}
