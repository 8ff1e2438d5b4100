/*
 * Keeps the model of call entries for the calls feed. Each raw CallEntry is wrapped in a Call, and
 * NullCall.VALUE is the null entry. Deletes and pushed items are first reported to the parent
 * contact model's call listener and then handed to the base class. The parent model must be a
 * ContactModel, or the casts throw a ClassCastException.
 */
package com.ixtanex.fdp.feed.calls.model;

import com.ixtanex.fdp.feed.Feed;
import com.ixtanex.fdp.feed.calls.Call;
import com.ixtanex.fdp.feed.calls.CallEntry;
import com.ixtanex.fdp.feed.calls.CallFeed;
import com.ixtanex.fdp.feed.calls.ICall;
import com.ixtanex.fdp.feed.calls.NullCall;
import com.ixtanex.fdp.feed.contacts.model.ContactModel;
import com.ixtanex.fdp.model.FeedModelBase;
import com.ixtanex.meta.MetaPID;

public class CallModel extends FeedModelBase<CallEntry, ICall> {

    public CallModel(Feed<?> feed) {
        // Any feed that is not a CallFeed fails here with a ClassCastException, so the model is
        // always backed by the calls feed.
        super((CallFeed)feed);
    }

    @Override
    public ICall createEntry(CallEntry entry) {
        return new Call(entry);
    }

    @Override
    public ICall getNullEntry() {
        return NullCall.VALUE;
    }

    @Override
    public void onDelete(MetaPID pid) {
        ContactModel contactModel = (ContactModel)parentModel;
        contactModel.getCallListener().onDeleteCall(pid);
        super.onDelete(pid);
    }

    @Override
    public void onPushItem(MetaPID entryPid, CallEntry entry){
        ContactModel contactModel = (ContactModel)parentModel;
        // The listener is told before the base class handles the push, and it receives the ICall
        // wrapper from getOrCreateEntry rather than the raw entry.
        contactModel.getCallListener().onPushCall(entryPid, getOrCreateEntry(entry));
        super.onPushItem(entryPid, entry);
    }
}
