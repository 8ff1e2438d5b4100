/*
 * A call-log model whose only change is to sort entries by start time, newest first.
 */
package com.ixtanex.fdp.feed.calllog;

import com.ixtanex.fdp.feed.Feed;
import com.ixtanex.fdp.feed.calllog.model.CallLogModel;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;

public class CallLogModelSimple extends CallLogModel {
	public CallLogModelSimple(Feed<?> feed) {
		super(feed);
	}

	@Override
	protected void sortEntries(LinkedList<ICallLog> entries) {
		Collections.sort(entries, new Comparator<ICallLog>(){
			@Override
			public int compare(ICallLog one, ICallLog another) {
				// The values are compared directly instead of subtracted, which avoids narrowing a
				// long difference to int. Equal times give 0, and Collections.sort is stable, so
				// tied entries keep their prior order. For example, start 200 sorts before start
				// 100.
				long startedFirst = one.getStartedAt();
				long startedSecond = another.getStartedAt();
				// newest first
				return startedFirst > startedSecond ? -1 : (startedFirst < startedSecond ? 1 : 0);
			}
		});
	}
}
