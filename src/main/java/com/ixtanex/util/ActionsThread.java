/*
 * Application-wide daemon worker, started at class load, that warns once more than 100 tasks are
 * queued.
 */
package com.ixtanex.util;

public class ActionsThread extends HUDmThread {
	private static final String NAME = "ActionThread";

	private ActionsThread() {
		super(NAME, true);
	}

	public static final ActionsThread Instance = new ActionsThread();

    @Override
	protected int acceptableQeueueSize() {
		return 100;
	}
}
