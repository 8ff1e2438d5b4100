/*
 * Keeps conference entries for the conferences feed on top of FeedModelBase. It builds an
 * FdpConference for each incoming FdpConferenceEntry and hands out NullFdpConference.VALUE as the
 * null entry. It also lazily builds one permissions listener and one status listener, each bound
 * to this model, which set or clear those sub-entries on the conferences it holds.
 */
package com.ixtanex.fdp.feed.conferences.model;

import com.ixtanex.fdp.feed.Feed;
import com.ixtanex.fdp.feed.conferences.FdpConference;
import com.ixtanex.fdp.feed.conferences.FdpConferenceEntry;
import com.ixtanex.fdp.feed.conferences.FdpConferenceFeed;
import com.ixtanex.fdp.feed.conferences.IFdpConference;
import com.ixtanex.fdp.feed.conferences.NullFdpConference;
import com.ixtanex.fdp.model.FeedModelBase;

public class FdpConferenceModel extends FeedModelBase<FdpConferenceEntry, IFdpConference> {

	private FdpConferencePermissionsListener fdpConferencePermissionsListener;
	private FdpConferenceStatusListener fdpConferenceStatusListener;

	public FdpConferenceModel(final Feed<?> feed) {
		// The cast requires an FdpConferenceFeed; any other feed throws ClassCastException here.
		super((FdpConferenceFeed)feed);
	}

	@Override
	public IFdpConference createEntry(final FdpConferenceEntry value) {
		return new FdpConference(value);
	}

	public FdpConferencePermissionsListener getFdpConferencePermissionsListener() {
		// Created on first request and reused afterwards, so every caller gets the same listener
		// instance.
		if (fdpConferencePermissionsListener == null) {
			fdpConferencePermissionsListener = new FdpConferencePermissionsListenerImpl(this);
		}
		return fdpConferencePermissionsListener;
	}

	public FdpConferenceStatusListener getFdpConferenceStatusListener() {
		if (fdpConferenceStatusListener == null) {
			fdpConferenceStatusListener = new FdpConferenceStatusListenerImpl(this);
		}
		return fdpConferenceStatusListener;
	}

	@Override
	public IFdpConference getNullEntry() {
		return NullFdpConference.VALUE;
	}
}
