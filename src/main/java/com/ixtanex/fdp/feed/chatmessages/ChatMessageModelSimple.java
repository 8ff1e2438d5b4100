/*
 * Feeds chat messages into the model from live pushes and from stored history, and tells the
 * parent session model's listener about each one. Live pushes mark their session changed and pass
 * through the preprocessor first; history rows skip both steps. loadMore pages stored history and
 * turns to the server when a page is short. A full sync wipes stored messages and starts
 * background reloads per session.
 */
package com.ixtanex.fdp.feed.chatmessages;

import android.database.Cursor;
import android.os.AsyncTask;
import android.util.Log;

import com.ixtanex.HUDmApplication;
import com.ixtanex.fdp.database.CursorVisitor;
import com.ixtanex.fdp.feed.Feed;
import com.ixtanex.fdp.feed.chatmessages.model.ChatMessageModel;
import com.ixtanex.fdp.feed.chatsessions.ChatSession;
import com.ixtanex.fdp.feed.chatsessions.ChatSessionModelSimple;
import com.ixtanex.fdp.feed.chatsessions.ChatSessionServiceSimple;
import com.ixtanex.fdp.feed.chatsessions.IChatSession;
import com.ixtanex.fdp.feed.utils.DBUtils;
import com.ixtanex.fdp.model.EntryVisitor;
import com.ixtanex.meta.MetaPID;
import com.ixtanex.xmpp.xef0001.FeedHistoryResult;
import com.ixtanex.xmpp.xef0001.SyncType;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;

import org.apache.commons.httpclient.HttpException;

public class ChatMessageModelSimple extends ChatMessageModel {
	private static final String LOG_TAG = ChatMessageModelSimple.class.getSimpleName();
	private static final int DEFAULT_MESSAGES_COUNT = 20;

	/**
	 * Marks each history row as coming from history and stores it through onPushItemQuiet, so no
	 * session is flagged and the preprocessor is skipped.
	 */
	private final CursorVisitor chatMessagesVisitor = new CursorVisitor() {

		@Override
		public void visit(Cursor cursor) {
			ChatMessageEntry entry = (ChatMessageEntry) feed.read(cursor);
			entry.setFromHistory();
			onPushItemQuiet(entry.getId(), entry);
		}
	};
	
	public ChatMessageModelSimple(Feed<?> feed) {
		super(feed);
	}
	
	/**
	 * Keeps only the incoming messages of sessionPid; outgoing ones in that session are left out.
	 */
	public ArrayList<IChatMessage> getMessages(final MetaPID sessionPid) {
		ArrayList<IChatMessage> messages = filter(new EntryVisitor<IChatMessage>() {
			@Override
			public boolean visit(IChatMessage entry) {				
				return entry.getSessionId().equals(sessionPid) && entry.getIncoming();
			}			
		});
		
		return messages;
	}
	
	@Override
	public void onSyncStart(com.ixtanex.xmpp.xef0001.SyncType type) {
		// A sourceId of -1 skips the reset, but super.onSyncStart still runs.
		if(type == SyncType.FULL && sourceId != -1L) {
			ChatMessageServiceSimple.getInstance().clearDatabase();
			HUDmApplication.getInstance().clearChatHistoryPreferences();
			ChatSessionServiceSimple.getInstance().getModel().visit(new EntryVisitor<IChatSession>() {
				@Override
				public boolean visit(final IChatSession entry) {
					// Each session the visitor is called with gets its own task running loadMore
					// with hver 0; since 0 is not -1, fewer than 20 stored rows leads to a server
					// request.
					new AsyncTask<Void, Void, Void>() {

						@Override
						protected Void doInBackground(Void ... params) {
							loadMore(entry.getId(), 0, 0);
							return null;
						}} .execute();
					return false;
				}
			});
		}
		
		super.onSyncStart(type);
	};
	
	@Override
	protected void init() {
	}
	
	@Override
	public synchronized void onDelete(MetaPID pid){
		// parentModel must be a ChatSessionModelSimple; the listener hears of the delete before
		// the base model handles it.
		ChatSessionModelSimple chatSessionModel = (ChatSessionModelSimple) parentModel;
		chatSessionModel.getChatMessageListener().onDeleteChatMessage(pid);
		super.onDelete(pid);
	}
	
	@Override
	public synchronized void onPushItem(MetaPID key, ChatMessageEntry entry) {
		ChatSessionServiceSimple chatSessionServiceSimple = ChatSessionServiceSimple.getInstance();
		chatSessionServiceSimple.setChanged(entry.getSessionId(), true);
		// An outgoing entry may be merged here into an existing entry with the same clientId, so
		// the stored entry can differ from the one passed in.
		ChatMessageEntry preprocessedEntry = getPreprocessor().onPushItem(key, entry);
		onPushItemQuiet(key,  preprocessedEntry);
	}
	
	private void onPushItemQuiet(MetaPID key, ChatMessageEntry entry) {
		ChatSessionModelSimple chatSessionModel = (ChatSessionModelSimple) parentModel;
		IChatMessage object = getOrCreateEntry(entry);
		chatSessionModel.getChatMessageListener().onPushChatMessage(key, object);
		super.onPushItem(key, object);		
	}

	@Override
	protected void sortEntries(LinkedList<IChatMessage> entriesCollection) {
		Collections.sort(entriesCollection, ChatSession.chatMessagesComparator);
	}
	
	public FeedHistoryResult loadMore(MetaPID sessionPid, long currentHver, long currentOffset) {
		FeedHistoryResult result = new FeedHistoryResult(feed.getName(), sessionPid);
		// Requests at most 20 rows of this session at currentHver, starting from currentOffset.
		Cursor historyCursor = feed.getHistoryCursor(sessionPid, currentHver, DEFAULT_MESSAGES_COUNT, currentOffset);
		int itemsCount = historyCursor.getCount();
		if(itemsCount > 0) {
			DBUtils.processCursor(historyCursor, chatMessagesVisitor);
		} else {
			historyCursor.close();
		}
		// Any count other than 20 goes to the remote loadMore unless currentHver is -1; e.g. 12
		// local rows at hver 5 trigger the call, and its result replaces the local one.
		if(itemsCount != DEFAULT_MESSAGES_COUNT && currentHver != -1L) {
			try {
				// Every failure here, not just HTTP or IO errors, is logged and yields
				// FeedHistoryResult.ERROR.
				result = feed.loadMore(sessionPid, currentHver, DEFAULT_MESSAGES_COUNT);
			} catch (HttpException e) {
				result = FeedHistoryResult.ERROR;
				Log.e(LOG_TAG, "loadMore", e);
			} catch (IOException e) {
				result = FeedHistoryResult.ERROR;
				Log.e(LOG_TAG, "loadMore", e);
			} catch (Throwable e) {
				result = FeedHistoryResult.ERROR;
				Log.e(LOG_TAG, "loadMore", e);
			}
		} else {
			// A full local page, or hver -1, keeps the local result; e.g. 20 rows at hver 5 give
			// hver 5 and count 20.
			result.setHver(currentHver);
			result.setItemsCount(itemsCount);
		}
		return result;
	}
	
}
