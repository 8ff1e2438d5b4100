/*
 * Builds binary sync replies byte by byte in memory and hands them to the app's own feeds, then
 * checks what reached each feed's database and the services' models. The helpers str, feed, push
 * and message append to one shared buffer in the order the reader expects: a feed count byte, then
 * for each feed its name and block. read consumes the whole buffer and clears it, so one test can
 * send several replies in turn. Each test calls initModel(true) before writing its first reply.
 */
package com.ixtanex.fdp.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.ixtanex.FreshAppRunner;
import com.ixtanex.HUDmApplication;
import com.ixtanex.android.activity.calllog.adapter.CallLogCursor;
import com.ixtanex.android.activity.chats.adapter.ChatSessionCursor;
import com.ixtanex.fdp.feed.calllog.CallLogServiceSimple;
import com.ixtanex.fdp.feed.calllog.model.CallLogModel;
import com.ixtanex.fdp.feed.chatsessions.ChatSessionServiceSimple;
import com.ixtanex.fdp.feed.contacts.ContactsServiceSimple;
import com.ixtanex.fdp.servlet.atom.readers.BinaryDataReader;
import com.ixtanex.meta.FeedIdFactory;
import com.ixtanex.meta.MetaPID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

/** One binary /v1/sync reply read as VersionCheckService reads it: BaseFeed.processStream → FeedBinaryReader → DB and model. */
@RunWith(FreshAppRunner.class)
public class SyncReplyTest {
    /**
     * Source 4294967297, that is 1 << 32 plus 1. Every block here names only this source, and the
     * pids in the other tests, such as 4294967297_1001, start with it.
     */
    static final long PBX = (1L << 32) | 1;

    /**
     * Shared by all the helpers, which append to it; read empties it once a reply has been
     * consumed.
     */
    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    private final DataOutputStream out = new DataOutputStream(bytes);

    private void str(String s) throws IOException {
        // The prefix counts UTF-8 bytes, not characters, matching FdpStubServer.str: "hi" gives
        // the count 2 followed by two bytes.
        byte[] b = s.getBytes(StandardCharsets.UTF_8);
        out.writeInt(b.length);
        out.write(b);
    }

    /** Starts a feed block with a header naming its fields, and one source. */
    private void feed(String name, int syncType, String version, int items, String... fields) throws IOException {
        str(name);
        // Header marker 1, then the protocol version and the field names, as FdpStubServer.header
        // lays them out.
        out.writeByte(1);
        str("1.0");
        out.writeInt(fields.length);
        for (String field : fields) {
            str(field);
            // -1 is the tag FdpStubServer.header writes for string fields.
            out.writeByte(-1);
        }
        out.writeBoolean(false);
        // Exactly one source per block, followed by its sync type, its version and the number of
        // item records the caller must write next.
        out.writeInt(1);
        out.writeLong(PBX);
        // Sync type as the stub writes it: 1 for a FULL snapshot of the source, 0 for LAZY changes
        // after the held version.
        out.writeByte(syncType);
        str(version);
        out.writeInt(items);
    }

    private void push(long pid, String... values) throws IOException {
        // Update record: kind byte 0, the item id within PBX, item version 1, then one string per
        // header field in header order. A delete record is written by hand: kind 2 and the id
        // alone.
        out.writeByte(0);
        out.writeLong(pid);
        out.writeLong(1);
        for (String value : values) {
            str(value);
        }
    }

    /** A chat message (item 55) in the session with contact 1001. */
    private void message(String text) throws IOException {
        out.writeByte(0);
        out.writeLong(55);
        out.writeLong(1);
        // The session goes out as two longs, source PBX and id 1001, which is the pid
        // FeedIdFactory.createPID(PBX, 1001) gives for alice in the tests.
        out.writeLong(PBX);
        out.writeLong(1001);
        str(text);
    }

    /** Reads the reply as the sync loop does: feed count, then name and block of each feed. */
    private void read(int feedCount) throws IOException {
        HUDmApplication app = (HUDmApplication) RuntimeEnvironment.getApplication();
        InputStream in = new ByteArrayInputStream(bytes.toByteArray());
        // DataInputStream keeps no buffer of its own, so whatever readString consumes through data
        // is also gone from in, and processStream continues right after it.
        DataInputStream data = new DataInputStream(in);
        // The count byte must match feedCount, or the test fails before any block is read.
        assertEquals(feedCount, data.readByte());
        for (int i = 0; i < feedCount; i++) {
            String name = BinaryDataReader.readString(data, new byte[1000]);
            Feed<?> feed = app.getFeedManager().getFeed(name);
            feed.getStringVersion(); // the sync request lists the held versions first
            feed.processStream(in, name);
        }
        // A reply with bytes left over fails here instead of passing silently, for example when an
        // item count is too high for the records written.
        assertEquals("reply read to its end", -1, in.read());
        bytes.reset();
    }

    /**
     * Queries only the _id column with no selection, so the result is every row of the feed's
     * table. The cursor is closed even when getCount throws.
     */
    private static int rows(Feed<?> feed) {
        Cursor cursor = ((BaseFeed<?, ?>) feed).query(new String[] {"_id"}, null, null, null, null, null);
        try {
            return cursor.getCount();
        } finally {
            cursor.close();
        }
    }

    @Test
    public void contactsChatSessionsAndMessagesReachDatabaseAndModel() throws IOException {
        HUDmApplication app = (HUDmApplication) RuntimeEnvironment.getApplication();
        app.initModel(true);
        MetaPID alice = FeedIdFactory.createPID(PBX, 1001), bob = FeedIdFactory.createPID(PBX, 1002), carol = FeedIdFactory.createPID(PBX, 1003);

        // Same order as FdpStubServer's FEEDS table: chat sessions come ahead of the messages that
        // name them.
        out.writeByte(3);
        feed("contacts", 0, "0:1", 2, "jid", "displayName");
        // Only 1002 and 1003 are contacts. 1001 appears just as a chat session, so the contacts
        // table holds 2 rows.
        push(1002, "bob@pbx.local", "Bob");
        push(1003, "carol@pbx.local", "Carol");
        feed("chatsessions", 0, "0:1", 1, "chatState");
        push(1001, "active");
        feed("chatmessages", 0, "0:1", 1, "sessionId", "textPlain");
        message("hi");
        read(3);
        ContactsServiceSimple contacts = ContactsServiceSimple.getInstance();
        assertEquals("Carol", contacts.getContactByJid("carol@pbx.local").getDisplayName());
        assertEquals(2, rows(app.getFeedManager().getFeed("contacts")));
        assertEquals("hi", ChatSessionServiceSimple.getInstance().getChatSession(alice).getChatMessages().get(0).getTextPlain());

        // A FULL snapshot of the source with one push and one DELETE: the delete and every unlisted row go.
        out.writeByte(1);
        // Item count 2 covers the Alice update and the delete record of 1002 written below.
        feed("contacts", 1, "0:5", 2, "jid", "displayName");
        push(1001, "alice@pbx.local", "Alice");
        // Delete record for Bob. Carol (1003) is not named at all, so only the FULL replacement
        // can drop her.
        out.writeByte(2);
        out.writeLong(1002);
        read(1);
        assertEquals(1, rows(app.getFeedManager().getFeed("contacts")));
        assertEquals("Alice", contacts.getContactByJid("alice@pbx.local").getDisplayName());
        assertFalse(contacts.isContactExist("bob@pbx.local"));
        assertFalse(contacts.isContactExist("carol@pbx.local"));
        // A removed contact must leave the model too. The model answers with its shared null
        // entry, and the identity comparison checks for exactly that object.
        assertTrue(contacts.getModel().getEntry(carol) == contacts.getModel().getNullEntry());
        assertTrue(contacts.getModel().getEntry(bob) == contacts.getModel().getNullEntry());
        // The held version is now "4294967297@0:5", the source@version form a later sync request
        // lists.
        assertTrue(app.getFeedManager().getFeed("contacts").getStringVersion().contains(PBX + "@0:5"));
    }

    @Test
    public void callLogSearchFindsAnEntryTheServerSentWithoutDisplayName() throws IOException {
        ((HUDmApplication) RuntimeEnvironment.getApplication()).initModel(true);
        CallLogModel model = (CallLogModel) CallLogServiceSimple.getInstance().getModel();
        out.writeByte(1);
        feed("calllog", 0, "0:1", 1, "phone");
        push(701, "+15550142");
        read(1);
        CallLogCursor cursor = new CallLogCursor(model);
        // "+1555" is a prefix of "+15550142", and no name was sent, so the entry can only be found
        // by its phone.
        cursor.startQuery("+1555");
        assertEquals(1, cursor.getCount());
    }

    @Test
    public void longChatMessageInCyrillicArrivesWhole() throws IOException {
        HUDmApplication app = (HUDmApplication) RuntimeEnvironment.getApplication();
        app.initModel(true);
        MetaPID alice = FeedIdFactory.createPID(PBX, 1001);
        // Each repeat is 31 characters but 57 UTF-8 bytes (26 Cyrillic letters at two bytes each,
        // plus 4 spaces and a period). The length prefix is therefore 7 + 40 × 57 = 2287 for 1247
        // characters.
        String text = "Hello, " + "Встреча переносится на завтра. ".repeat(40); // longer than the feed's 1 KB read buffer

        out.writeByte(2);
        feed("chatsessions", 0, "0:1", 1, "chatState");
        push(1001, "active");
        feed("chatmessages", 0, "0:1", 1, "sessionId", "textPlain");
        message(text);
        read(2);
        assertEquals(text, ChatSessionServiceSimple.getInstance().getChatSession(alice).getChatMessages().get(0).getTextPlain());
    }

    @Test
    public void chatSessionCursorWalksEachSessionOnce() throws IOException {
        HUDmApplication app = (HUDmApplication) RuntimeEnvironment.getApplication();
        app.initModel(true);
        ChatSessionCursor sessions = new ChatSessionCursor(ChatSessionServiceSimple.getInstance().getModel());
        assertFalse("no sessions yet", sessions.moveToFirst());

        out.writeByte(1);
        feed("chatsessions", 0, "0:1", 2, "chatState");
        push(1001, "active");
        push(1002, "active");
        read(1);
        // The cursor was made before the sync, so it sees the two new sessions only after requery.
        sessions.requery();
        int rows = 0;
        // The cap of 10 turns a cursor whose moveToNext never returns false into a failed count
        // instead of an endless loop.
        for (sessions.moveToPosition(-1); sessions.moveToNext() && rows < 10; rows++) {
        }
        assertEquals(2, rows);
        sessions.moveToFirst();
        // move is relative, so moving 1 from position 0 must land on 1.
        sessions.move(1);
        assertEquals(1, sessions.getPosition());
    }

    @Test
    public void sessionsListTakenBeforeASyncKeepsItsRows() throws IOException {
        HUDmApplication app = (HUDmApplication) RuntimeEnvironment.getApplication();
        app.initModel(true);
        out.writeByte(1);
        feed("chatsessions", 0, "0:1", 2, "chatState");
        push(1001, "active");
        push(1002, "active");
        read(1);
        List<?> held = ChatSessionServiceSimple.getInstance().getModel().getEntries();

        out.writeByte(1);
        // A LAZY block at version 0:2 with no fields and no items. The list taken before it must
        // still report both rows.
        feed("chatsessions", 0, "0:2", 0);
        read(1);
        assertEquals(2, held.size());
    }
}
