/*
 * Holds the live call entries. Every push and delete is routed through a lazily created
 * MycallPreprocessor before the base model applies it. Fake entries go through a second
 * preprocessor step and then the normal push or delete path, so they are preprocessed twice. The
 * public mutators are synchronized, which serializes that pipeline. The detail listener is also
 * created lazily and writes into this same model.
 */
package com.ixtanex.fdp.feed.mycalls.model;

import com.ixtanex.fdp.feed.Feed;
import com.ixtanex.fdp.feed.mycalls.IMycall;
import com.ixtanex.fdp.feed.mycalls.Mycall;
import com.ixtanex.fdp.feed.mycalls.MycallEntry;
import com.ixtanex.fdp.feed.mycalls.MycallFeed;
import com.ixtanex.fdp.feed.mycalls.MycallPreprocessor;
import com.ixtanex.fdp.feed.mycalls.NullMycall;
import com.ixtanex.fdp.model.FeedModelBase;
import com.ixtanex.meta.MetaPID;

public class MycallModel extends FeedModelBase<MycallEntry, IMycall>
{
	private MycallDetailListener	mycallDetailListener;
	private MycallPreprocessor		preprocessor;

	public MycallModel(Feed<?> feed)
	{
		// The cast makes any feed that is not a MycallFeed fail here, when the model is built.
		super((MycallFeed) feed);
	}

	@Override
	public IMycall createEntry(MycallEntry entry)
	{
		return new Mycall(entry);
	}

	public MycallDetailListener getMycallDetailListener()
	{
		if (mycallDetailListener == null)
		{
			mycallDetailListener = new MycallDetailListenerImpl(this);
		}

		return mycallDetailListener;
	}

	@Override
	public IMycall getNullEntry()
	{
		return NullMycall.VALUE;
	}

	public MycallPreprocessor getPreprocessor()
	{
		if (preprocessor == null)
		{
			preprocessor = new MycallPreprocessor(this);
		}

		return preprocessor;
	}

	@Override
	public synchronized void onDelete(MetaPID entryId)
	{
		entryId = getPreprocessor().onDelete(entryId);
		super.onDelete(entryId);
	}

	public synchronized void onDeleteFakeEntry(MetaPID fakeEntryId)
	{
		MetaPID mycallId = getPreprocessor().deleteFakeEntry(fakeEntryId);
		// The preprocessor turns the fake id into the id of the call to remove. That id is then
		// preprocessed again by onDelete.
		onDelete(mycallId);
	}

	public synchronized void onPushFakeEntry(MetaPID fakeDeviceId, MycallEntry fakeMycall)
	{
		fakeMycall = getPreprocessor().insertFakeEntry(fakeMycall, fakeDeviceId);

		// The entry returned by insertFakeEntry is stored under the fake device id. It passes
		// through onPushItem's preprocessing before it reaches the base model.
		onPushItem(fakeDeviceId, fakeMycall);
	}

	@Override
	public synchronized void onPushItem(MetaPID mycallId, MycallEntry entry)
	{
		entry = getPreprocessor().onPushItem(mycallId, entry);

		super.onPushItem(mycallId, entry);
	}
}
