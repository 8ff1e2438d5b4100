/*
 * Shows chat sessions as swipeable pages, one ChatSessionFragment per session, backed by a
 * ChatSessionCursor over the chat session service model. Feed updates reach onUpdate, are turned
 * into message codes through sendMessage, and handle forwards each code to the fragment on the
 * current page; a chatsessions update requeries the cursor and moves cached fragments to their new
 * positions before the pager is notified. initGUIData needs sessionService from initServices, and
 * initGUI needs the cursor and adapter from initGUIData and the session id from processIntentData,
 * so those hooks must run in that order. Per-session history loading tasks and loaded message
 * counts are kept here for the fragments to share.
 */
package com.ixtanex.android.activity.chat;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.ViewGroup;

import com.ixtanex.HUDmSyncController;
import com.ixtanex.android.activity.HUDActivity;
import com.ixtanex.android.activity.HUDFragmentActivityBase;
import com.ixtanex.android.activity.SliceChanger;
import com.ixtanex.android.activity.chats.FakeChatSessionEntry;
import com.ixtanex.android.activity.chats.adapter.ChatSessionCursor;
import com.ixtanex.android.activity.main.HUDm;
import com.ixtanex.android.activity.utils.ActivityUtils;
import com.ixtanex.fdp.ActivityAction;
import com.ixtanex.fdp.FDPSlice;
import com.ixtanex.fdp.feed.chatmessages.ChatMessageServiceSimple;
import com.ixtanex.fdp.feed.chatsessions.ChatSessionServiceSimple;
import com.ixtanex.fdp.feed.chatsessions.IChatSession;
import com.ixtanex.fdp.feed.contacts.ContactsServiceSimple;
import com.ixtanex.fdp.feed.contacts.IContact;
import com.ixtanex.hudm.R;
import com.ixtanex.meta.FeedIdFactory;
import com.ixtanex.meta.MetaPID;
import com.ixtanex.update.listeners.FeedReaderListenerAdapterBase;
import com.ixtanex.update.listeners.FeedUpdateListener;
import com.ixtanex.xmpp.xef0001.FeedHistoryResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatSessionPagingActivity extends HUDFragmentActivityBase implements SliceChanger, FeedUpdateListener, HUDActivity
{
    private static final String LOG_TAG = "ChatSessionPagingActivity";

    /**
     * Sent as a sticky broadcast in onCreate and removed in onDestroy, so a receiver registered
     * while this screen is open still gets the last intent on registration.
     */
    public static final String ACTION_OPENED_CHAT_SESSION = "com.ixtanex.chats.opened_chat_session";
    /**
     * Message codes posted by onUpdate and dispatched by handle, one per feed name.
     */
    private static final int ON_DELIVERY_STATUS = 16;
    private static final int ON_CHATMESSAGES = 17;
    private static final int ON_CHATSTATUS = 18;
    private static final int ON_MYCALLS = 19;
    private static final int ON_CHATSESSIONS = 20;
    private static final int ON_IMAGES = 21;
    private static final int ON_ME = 22;

    private ViewPager mViewPager;
    private SessionPagerAdapter mPagerAdapter;
    private ChatSessionCursor mSessionCursor;

    private ChatSessionServiceSimple sessionService;

    /**
     * Replaced in processIntentData from the intent extras; if no id is found there, the activity
     * finishes.
     */
    private MetaPID mPrimarySessionId = FeedIdFactory.DEFAULT_PID;

    private SharedPreferences mChatHistoryPrefs;

    /**
     * Number of messages loaded per session, read through getLoadedCount and written through
     * setLoadedCount.
     */
    private Map<MetaPID, Long> mMessageCountMap;

    /**
     * Running history loads keyed by session id, one entry per session; cancelled together by
     * cancelHistoryTasks.
     */
    private Map<MetaPID, AsyncTask<?, ?, ?>> mActiveHistoryTasks;
    HUDmSyncController controller;

    /**
     * One listener per feed, created in initServiceListeners and unregistered in
     * removeServiceListeners.
     */
    private FeedReaderListenerAdapterBase imgListener;
    private FeedReaderListenerAdapterBase messageListener;
    private FeedReaderListenerAdapterBase meListener;
    private FeedReaderListenerAdapterBase statusListener;
    private FeedReaderListenerAdapterBase myCallsListener;
    private FeedReaderListenerAdapterBase deliveryListener;
    private FeedReaderListenerAdapterBase sessionListener;

    public void addHistoryTask(MetaPID sessionId, AsyncTask<MetaPID, Void, FeedHistoryResult> asyncTask)
    {
        mActiveHistoryTasks.put(sessionId, asyncTask);
    }

    /**
     * Cancels with interruption allowed but leaves the entries in the map; entries are dropped
     * only through removeHistoryTask.
     */
    public void cancelHistoryTasks()
    {
        for (AsyncTask<?, ?, ?> task : mActiveHistoryTasks.values())
        {
            task.cancel(true);
        }
    }

    public SharedPreferences getChatHistoryPreferences()
    {
        return mChatHistoryPrefs;
    }

    /**
     * Returns the fragment cached for the pager's current index, or null if that page has not been
     * instantiated yet or has been destroyed.
     */
    public ChatSessionFragment getCurrentFragment()
    {
        ChatSessionFragment fragment = null;

        int currIndex = mViewPager.getCurrentItem();
        fragment = mPagerAdapter.getChatSessionFragment(currIndex);

        return fragment;

    }

    @Override
    public int getLayoutResource()
    {
        return R.layout.x_chat_session_paging;
    }

    /**
     * A session with no recorded count reports 0 rather than null.
     */
    public Long getLoadedCount(MetaPID pid)
    {
        Long loadedCount = mMessageCountMap.get(pid);
        if (loadedCount == null)
        {
            loadedCount = 0L;
        }
        return loadedCount;
    }

    @Override
    public FDPSlice getSlice()
    {
        return FDPSlice.chats;
    }

    @Override
    public int getTitleResource()
    {
        return R.string.chats;
    }

    @Override
    public void handle(Message msg)
    {
        // When no fragment exists for the current page, every code is dropped, including a
        // session-list change, so the cursor is not requeried then.
        ChatSessionFragment currentFragment = getCurrentFragment();
        if (currentFragment != null)
        {
            switch (msg.what)
            {
                case ON_DELIVERY_STATUS:
                    currentFragment.updateChatDelivery();
                    break;
                case ON_CHATMESSAGES:
                    currentFragment.updateChatMessages();
                    break;
                case ON_CHATSTATUS:
                    currentFragment.updateChatStatus();
                    break;
                case ON_MYCALLS:
                    currentFragment.updateMycalls();
                    break;
                case ON_CHATSESSIONS:
                    // Requery and remap the cached fragments first, so that notifyDataSetChanged,
                    // which calls getItemPosition, sees the new rows and finds fragments under
                    // their new positions.
                    mSessionCursor.requery();
                    mPagerAdapter.onCursorRequery();
                    mPagerAdapter.notifyDataSetChanged();
                    currentFragment.updateChatSessions();
                    break;
                case ON_IMAGES:
                    currentFragment.updateContactImage();
                    break;
                case ON_ME:
                    currentFragment.updateSendButton();
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        sendStickyBroadcast(new Intent(ACTION_OPENED_CHAT_SESSION));
    }

    @Override
    public void initGUI()
    {
        mViewPager = (ViewPager) findViewById(R.id.pager);

        // The adapter must be set before setCurrentItem, or the pager has no pages to select.
        mViewPager.setAdapter(mPagerAdapter);

        int idx = mSessionCursor.getSessionPosition(mPrimarySessionId);

        // Opening the screen marks the primary session as read.
        sessionService.doActionMarkAsRead(mPrimarySessionId);
        
        mSessionCursor.moveToPosition(idx);
        // The cursor and the pager are both moved to the primary session's row, so the first page
        // shown is that session.
        mViewPager.setCurrentItem(idx);
        setTitle(ContactsServiceSimple.getInstance().getContact(mPrimarySessionId).getDisplayName());

        // Installed after setCurrentItem, so the initial jump does not call onPageSelected; the
        // title for the first page is set directly above.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
            {
            }

            @Override
            public void onPageScrollStateChanged(int state)
            {

            }

            @Override
            public void onPageSelected(int pos)
            {
                // Positions the adapter's cursor on the selected row to read its session id for
                // the title; this also moves the cursor that getItem and instantiateItem rely on.
                mPagerAdapter.mCursor.moveToPosition(pos);

                MetaPID id = mPagerAdapter.mCursor.getEntry().getId();
                IContact contact = ContactsServiceSimple.getInstance().getContact(id);
                setTitle(contact.getDisplayName());

                // The fragment may be null when the selected page has not been instantiated yet,
                // in which case nothing is refreshed.
                ChatSessionFragment currentFragment = getCurrentFragment();
                if (currentFragment != null)
                {
                    currentFragment.updateChatMessages();
                    currentFragment.updateChatStatus();
                    currentFragment.updateMycalls();
                }
            }

        });
    }

    @Override
    public void initGUIData()
    {
        mSessionCursor = new ChatSessionCursor(sessionService.getModel());
        mPagerAdapter = new SessionPagerAdapter(this, this.getSupportFragmentManager(), mSessionCursor);

        // Private preferences file handed out through getChatHistoryPreferences.
        mChatHistoryPrefs = getSharedPreferences("chatmessages_history", Context.MODE_PRIVATE);

        mMessageCountMap = new HashMap<MetaPID, Long>();

        mActiveHistoryTasks = new HashMap<MetaPID, AsyncTask<?, ?, ?>>();
    }

    @Override
    public void initServiceListeners()
    {
        // Runtime updates of the message service are switched on here and switched off again in
        // removeServiceListeners.
        ChatMessageServiceSimple.getInstance().enableRuntime(true);

        // Each feed name here matches one branch in onUpdate.
        imgListener = initListener(imgListener, "images");
        messageListener = initListener(messageListener, "chatmessages");
        meListener = initListener(meListener, "me");
        statusListener = initListener(statusListener, "contactstatus");
        myCallsListener = initListener(myCallsListener, "mycalls");
        deliveryListener = initListener(deliveryListener, "chatmessagedeliveries");
        sessionListener = initListener(sessionListener, "chatsessions");

    }

    @Override
    public void initServices()
    {
        sessionService = ChatSessionServiceSimple.getInstance();
    }

    @Override
    protected void onDestroy()
    {
        // Teardown cancels history loads, clears the shared message model, empties the fragment
        // cache and withdraws the sticky broadcast.
        super.onDestroy();

        cancelHistoryTasks();

        ChatMessageServiceSimple.getInstance().clearModel();
        mPagerAdapter.onDestroy();

        removeStickyBroadcast(new Intent(ACTION_OPENED_CHAT_SESSION));
    }

    @Override
    protected void onStop()
    {
        super.onStop();
    }

    @Override
    public void onUpdate(String feedName)
    {
        // Feed names not listed here are ignored; each known name maps to the code that handle
        // switches on.
        if (feedName.equals("chatmessagedeliveries"))
        {
            sendMessage(ON_DELIVERY_STATUS);
        }
        else if (feedName.equals("contactstatus"))
        {
            sendMessage(ON_CHATSTATUS);
        }
        else if (feedName.equals("me"))
        {
            sendMessage(ON_ME);
        }
        else if (feedName.equals("mycalls"))
        {
            sendMessage(ON_MYCALLS);
        }
        else if (feedName.equals("chatmessages"))
        {
            sendMessage(ON_CHATMESSAGES);
        }
        else if (feedName.equals("chatsessions"))
        {
            sendMessage(ON_CHATSESSIONS);
        }
        else if (feedName.equals("images"))
        {
            sendMessage(ON_IMAGES);
        }
    }

    @Override
    public void processIntentData()
    {
        // what to do with slice switching
        if (preferences.getSwitchedTabAction().equals(ActivityAction.getActionChats()))
        {
            HUDm.swithToChats(this);
        }

        // A missing id finishes the activity instead of opening a session.
        mPrimarySessionId = MetaPID.getFromBundle(getIntent().getExtras());

        if (mPrimarySessionId != null)
        {
            IChatSession chatSession = sessionService.getChatSession(mPrimarySessionId);

            if (chatSession.isNull()) // no session yet: open it and show a placeholder entry meanwhile
            {
                sessionService.doActionOpen(mPrimarySessionId);

                FakeChatSessionEntry fakeEntry = new FakeChatSessionEntry(mPrimarySessionId);
                // The placeholder gives the session model an entry for the primary id while the
                // real session is being opened, so later lookups of that id have a row.
                sessionService.pushRuntimeItem(fakeEntry.getId(), fakeEntry);
            }
        }
        else
        {
            this.finish();
        }
    }

    @Override
    public void refreshGUI()
    {
        ChatSessionFragment currentFragment = getCurrentFragment();
        if (currentFragment != null)
        {
            currentFragment.refreshGUI();
        }
    }

    public void removeHistoryTask(MetaPID sessionId)
    {
        mActiveHistoryTasks.remove(sessionId);
    }

    @Override
    public void removeServiceListeners()
    {
        // History tasks are cancelled here only when the activity is finishing and a current
        // fragment exists; otherwise they keep running until onDestroy.
        ChatMessageServiceSimple.getInstance().enableRuntime(false);
        ChatSessionFragment currentFragment = getCurrentFragment();
        if (currentFragment != null)
        {
            if (isFinishing())
            {
                cancelHistoryTasks();
            }
        }

        messageListener.unregister();
        meListener.unregister();
        statusListener.unregister();
        myCallsListener.unregister();
        deliveryListener.unregister();
        sessionListener.unregister();
        imgListener.unregister();
    }

    @Override
    public void finish()
    {
        super.finish();
        // The keyboard is hidden after finish so no soft keyboard stays open over the previous
        // screen.
        ActivityUtils.hideKeyboardFor(this);
    }

    public void setLoadedCount(MetaPID pid, long count)
    {
        mMessageCountMap.put(pid, count);
    }

    /**
     * Cursor-backed pager adapter that caches instantiated fragments by position and gives each
     * session a stable item id; the cache is filled in instantiateItem, emptied in destroyItem,
     * and remapped by onCursorRequery when rows move.
     */
    public class SessionPagerAdapter extends FragmentPagerAdapter
    {
        /**
         * True whenever a cursor is set; without one getCount returns 0 and getItem returns null.
         */
        protected boolean mDataValid;

        protected ChatSessionCursor mCursor;
        protected Context mContext;
        protected int mRowIDColumn;

        private final SparseArray<ChatSessionFragment> fragments = new SparseArray<ChatSessionFragment>();
        protected SparseIntArray mItemPositions;
        /**
         * FragmentPagerAdapter tags each fragment with its item id, so keying ids by session lets
         * a session find its own fragment again after moving to another position.
         */
        private final Map<MetaPID, Long> itemIds = new HashMap<MetaPID, Long>();
        protected HashMap<Object, Integer> mObjectMap;

        /**
         * Next id to hand out; the first session seen gets 0, the next 1, and since itemIds is
         * never cleared an id is not reused within this adapter.
         */
        private long counter = 0;

        public SessionPagerAdapter(Context context, FragmentManager fm, ChatSessionCursor cursor)
        {
            super(fm);
            init(context, cursor);
        }

        /**
         * Closes the previous cursor unless the same cursor was passed in, in which case
         * swapCursor returns null and nothing is closed.
         */
        public void changeCursor(ChatSessionCursor cursor)
        {
            ChatSessionCursor old = swapCursor(cursor);
            if (old != null)
            {
                old.close();
            }
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object)
        {
            mObjectMap.remove(object);
            // The cache entry is removed only if it still holds this object, since onCursorRequery
            // may already have put another fragment under this position.
            if (fragments.get(position) == object)
            {
                fragments.remove(position);
            }

            super.destroyItem(container, position, object);
        }

        public ChatSessionFragment getChatSessionFragment(int currIndex)
        {
            return fragments.get(currIndex);
        }

        @Override
        public int getCount()
        {
            if (mDataValid)
            {
                return mCursor.getCount();
            }
            else
            {
                return 0;
            }
        }

        public ChatSessionCursor getCursor()
        {
            return mCursor;
        }

        /**
         * Builds a new fragment for the row the cursor is on, passing the session id in its
         * arguments; the cursor must already be positioned.
         */
        public Fragment getItem(Context context, ChatSessionCursor cursor)
        {
            Fragment fragment = new ChatSessionFragment();

            IChatSession chatSession = cursor.getEntry();
            MetaPID sessionId = chatSession.getId();

            fragment.setArguments(sessionId.storeInBundle());
            return fragment;
        }

        @Override
        public long getItemId(int position)
        {
            // For example, with sessions A then B asked for first, A gets 0 and B gets 1, and B
            // keeps 1 even if it later moves to position 0.
            IChatSession chatSession = getCursor().getEntry(position);
            MetaPID sessionId = chatSession.getId();
            Long res = itemIds.get(sessionId);
            if (res == null)
            {
                res = counter++;
                itemIds.put(sessionId, res);
            }
            return res;
        }

        @Override
        public Fragment getItem(int position)
        {
            // FragmentPagerAdapter calls this only when no fragment with the item id's tag exists
            // yet.
            Fragment item = null;
            if (mDataValid)
            {
                mCursor.moveToPosition(position);
                item = getItem(mContext, mCursor);
            }

            return item;
        }

        /**
         * For example, if the fragment cached at key 2 now belongs at position 0, it is staged in
         * tmp under 0 and key 2 is removed; fragments whose session is no longer in the cursor are
         * dropped, and fragments without a session id stay where they are.
         */
        public void onCursorRequery()
        {
            if (mDataValid)
            {
                SparseArray<ChatSessionFragment> tmp = new SparseArray<ChatSessionFragment>();
                List<Integer> toRemove = new ArrayList<Integer>();
                int i;
                for (i = 0; i < fragments.size(); i++)
                {
                    int key = fragments.keyAt(i);
                    ChatSessionFragment fr = fragments.get(key);
                    if (fr.getSessionId() != null)
                    {
                        int pos = mCursor.getSessionPosition(fr.getSessionId());
                        if (pos == -1)
                        {
                            mObjectMap.remove(fr);
                            toRemove.add(key);
                        }
                        else if (pos != key)
                        {
                            // Staged in tmp instead of written directly, so a moved fragment
                            // cannot overwrite a cache entry that the loop has not examined yet.
                            tmp.put(pos, fr);
                            Log.d(LOG_TAG, "old fragment key = " + key + ", new = " + pos);
                            toRemove.add(key);
                        }
                    }
                }

                // All removals run before the staged entries are added, so a fragment moved into a
                // key that was also being vacated is not deleted.
                for (Integer key : toRemove)
                {
                    fragments.remove(key);
                    Log.d(LOG_TAG, "remove fragment  = " + key);
                }

                for (i = 0; i < tmp.size(); i++)
                {
                    int key = tmp.keyAt(i);
                    fragments.put(key, tmp.get(key));
                    Log.d(LOG_TAG, "add fragment  = " + key);
                }
            }
        }

        @Override
        public int getItemPosition(Object object)
        {
            ChatSessionFragment fragment = (ChatSessionFragment) object;
            int sessionPosition;
            // A session unknown to the service or absent from the cursor yields POSITION_NONE, so
            // the pager destroys that page; otherwise the fragment moves to the session's current
            // row.
            if (!ChatSessionServiceSimple.getInstance().getChatSession(fragment.getSessionId()).isNull())
            {
                sessionPosition = mCursor.getSessionPosition(fragment.getSessionId());
                if (sessionPosition == -1)
                {
                    sessionPosition = POSITION_NONE;
                }
            }
            else
            {
                sessionPosition = POSITION_NONE;
            }
            return sessionPosition;
        }

        void init(Context context, ChatSessionCursor c)
        {
            mObjectMap = new HashMap<Object, Integer>();
            boolean cursorPresent = c != null;
            mCursor = c;
            mDataValid = cursorPresent;
            mContext = context;
            // The row id column is looked up once here; -1 marks that there is no cursor.
            mRowIDColumn = cursorPresent ? c.getColumnIndexOrThrow("_id") : -1;

        }

        @Override
        public Object instantiateItem(ViewGroup container, int position)
        {
            if (!mDataValid)
            {
                throw new IllegalStateException("this should only be called when the cursor is valid");
            }
            // Throws when the position lies outside the cursor, instead of reading a wrong row.
            if (!mCursor.moveToPosition(position))
            {
                throw new IllegalStateException("couldn't move cursor to position " + position);
            }

            int rowId = mCursor.getInt(mRowIDColumn);
            // The superclass returns an existing fragment with this item id's tag if one exists,
            // otherwise it calls getItem.
            ChatSessionFragment fragment = (ChatSessionFragment) super.instantiateItem(container, position);

            mObjectMap.put(fragment, rowId);
            fragments.put(position, fragment);
            return fragment;
        }

        public void onDestroy()
        {
            fragments.clear();
        }

        /**
         * Rebuilds a map from each row's _id to its cursor position, walking from before the first
         * row; the cursor is left past the last row.
         */
        public void setItemPositions()
        {
            mItemPositions = null;
            if (mDataValid)
            {
                int count = mCursor.getCount();
                mItemPositions = new SparseIntArray(count);
                mCursor.moveToPosition(-1);
                while (mCursor.moveToNext())
                {
                    int rowId = mCursor.getInt(mRowIDColumn);
                    int cursorPos = mCursor.getPosition();
                    mItemPositions.append(rowId, cursorPos);
                }
            }
        }

        /**
         * Returns the previous cursor for the caller to close, or null if the same cursor was
         * passed in; a null new cursor marks the data as invalid.
         */
        public ChatSessionCursor swapCursor(ChatSessionCursor newCursor)
        {
            ChatSessionCursor cursor;

            if (newCursor == mCursor)
            {
                cursor = null;
            }
            else
            {
                cursor = mCursor;
                mCursor = newCursor;
                if (newCursor != null)
                {
                    mRowIDColumn = newCursor.getColumnIndexOrThrow("_id");
                    mDataValid = true;
                }
                else
                {
                    mRowIDColumn = -1;
                    mDataValid = false;
                }
                setItemPositions();
                notifyDataSetChanged();
            }

            return cursor;
        }

    }

}
