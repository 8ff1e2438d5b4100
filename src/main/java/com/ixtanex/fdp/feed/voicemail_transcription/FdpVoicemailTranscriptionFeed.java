/*
 * Defines the voicemail_transcription feed. It registers one binary reader for each field name;
 * each reader decodes a string from the stream into the matching setter. It also supplies the
 * field list, their empty defaults and the protocol version.
 */
package com.ixtanex.fdp.feed.voicemail_transcription;

import android.content.Context;

import com.ixtanex.fdp.FeedManager;
import com.ixtanex.fdp.ServiceManager;
import com.ixtanex.fdp.feed.BaseFeed;
import com.ixtanex.fdp.servlet.atom.readers.BinaryDataReader;
import com.ixtanex.meta.MetaPID;

import java.io.DataInputStream;
import java.io.IOException;

public class FdpVoicemailTranscriptionFeed extends BaseFeed<FdpVoicemailTranscriptionEntry, FdpVoicemailTranscriptionDBHelper> {

    public static final String PROTOCOL_VERSION = "1.8";

    public FdpVoicemailTranscriptionFeed(FeedManager manager, Context context, ServiceManager serviceManager){
        super(manager, new FdpVoicemailTranscriptionDBHelper(context, null), serviceManager);

        dataReaders.put("voicemailMessageKey", new BinaryDataReader<FdpVoicemailTranscriptionEntry>() {
            public void process(DataInputStream data, FdpVoicemailTranscriptionEntry entry) throws IOException {
                String cVoicemailMessageKey = readString(data, mBuffer);
                entry.setVoicemailMessageKey(cVoicemailMessageKey);
            }
        });

        dataReaders.put("messageText", new BinaryDataReader<FdpVoicemailTranscriptionEntry>() {
            public void process(DataInputStream data, FdpVoicemailTranscriptionEntry entry) throws IOException {
                String cMessageText = readString(data, mBuffer);
                entry.setMessageText(cMessageText);
            }
        });

        // Called only after both field readers are in dataReaders.
        initReaders();
    }

    /**
     * A stored version wins unless it is null or "1.8". For example, a stored "1.7" returns "1.7",
     * while null returns "1.8".
     */
    public String getFeedProtocolVersion() {
        String dbPv = this.dbHelper.getFeedProtocolVersion();
        if (dbPv != null && !"1.8".equals(dbPv)) {
            return dbPv;
        }
        return PROTOCOL_VERSION;
    }

    @Override
    public int getFeedStreamingOrder() {
        return 7007;
    }

    @Override
    public boolean isDataSourceRuntime(long dataSource) {
        // Treats every data source as runtime, whatever its value.
        return true;
    }

    /**
     * Same order as defaultValues; each field name here is also a key registered in dataReaders.
     */
    public static final String[] fields = new String[] {"voicemailMessageKey","messageText"};

    @Override
    protected FdpVoicemailTranscriptionEntry newInstance(MetaPID meta_pid) {
        return new FdpVoicemailTranscriptionEntry(meta_pid);
    }

    @Override
    public String[] getFields() {
        return fields;
    }

    @Override
    public String getName() {
        return "voicemail_transcription";
    }

    /**
     * One empty-string default per field, in the order of fields.
     */
    public static final String[] defaultValues = new String[]{
        "",
        ""
    };

    @Override
    public String[] getDefaultValues() {

        return defaultValues;
    }
}
