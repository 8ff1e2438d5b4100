package com.ixtanex.android.widgets.quickaction;

/**
 * Update visual state and any internal data of an action item from the given entry.
 */
public interface ActionStateWorker {
	/**
	 * ActionItem.update calls this only with a worker and a non-null entry.
	 */
	public void doWork(ActionItem<?> item, Object entry);
}
