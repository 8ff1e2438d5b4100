package com.ixtanex.android.activity.chats.adapter;

import android.database.AbstractCursor;

import com.ixtanex.fdp.feed.chatmessages.IChatMessage;
import com.ixtanex.fdp.feed.chatsessions.ChatSessionServiceSimple;
import com.ixtanex.meta.MetaPID;

import java.util.ArrayList;
import java.util.List;

/**
 * The messages of one chat session, oldest first, as the session holds them. The list is copied
 * when the cursor is built and on every requery. The only column is "_id", the row position.
 */
public class MessageListCursor extends AbstractCursor {

	private static final String[] COLUMNS = { "_id" };

	private final MetaPID sessionId;
	private final ChatSessionServiceSimple sessionService;
	private List<IChatMessage> messages;

	public MessageListCursor(MetaPID sessionId, ChatSessionServiceSimple sessionService) {
		this.sessionId = sessionId;
		this.sessionService = sessionService;
		fillData();
	}

	private void fillData() {
		// The session's list is live and changed by feed pushes, so a copy is kept.
		messages = new ArrayList<IChatMessage>(sessionService.getChatSession(sessionId).getChatMessages());
	}

	@Override
	public String[] getColumnNames() {
		return COLUMNS;
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public double getDouble(int column) {
		return getPosition();
	}

	@Override
	public float getFloat(int column) {
		return getPosition();
	}

	@Override
	public int getInt(int column) {
		return getPosition();
	}

	@Override
	public long getLong(int column) {
		return getPosition();
	}

	/**
	 * The message at the current row.
	 */
	public IChatMessage getMessage() {
		return messages.get(getPosition());
	}

	public IChatMessage getMessage(int position) {
		return messages.get(position);
	}

	public MetaPID getSessionId() {
		return sessionId;
	}

	@Override
	public short getShort(int column) {
		return (short) getPosition();
	}

	@Override
	public String getString(int column) {
		return String.valueOf(getPosition());
	}

	@Override
	public boolean isNull(int column) {
		return false;
	}

	@Override
	public boolean requery() {
		fillData();
		return super.requery();
	}

}
