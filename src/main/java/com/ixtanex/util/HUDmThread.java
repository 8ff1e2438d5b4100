/*
 * Worker thread that runs queued Runnables one at a time in submission order: doTask appends to an
 * unbounded LinkedBlockingQueue and run polls it forever. Subclasses set the size above which
 * doTask logs a warning. cancel only affects waitForAccess.
 */
package com.ixtanex.util;

import com.ixtanex.Log;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public abstract class HUDmThread extends Thread {
	private final static int TIMEOUT = 300;
	protected final BlockingQueue<Runnable> taskQueue = new LinkedBlockingQueue<Runnable>();
	private volatile boolean mIsCanceled = false;

    /**
     * With shouldStart true, the thread starts from this constructor, before any subclass
     * constructor body has run.
     */
    public HUDmThread(final String name, final boolean isDaemon, final boolean shouldStart) {
		setName(name);
		setDaemon(isDaemon);
		if (shouldStart) start();
	}
    
	public HUDmThread(final String name, final boolean isDaemon) {
		this(name, isDaemon, true);
	}
	
	public void cancel() {
	    mIsCanceled = true;
	}

    /**
     * Retries the await after each interrupt until the latch opens or cancel() is set, and
     * restores a remembered interrupt before returning. A null latch returns at once; other
     * throwables are rethrown unless the thread has been cancelled.
     */
    protected void waitForAccess(final CountDownLatch accessLatch) {
        if (accessLatch != null) {
            boolean interrupted = false;
            do {
                try {
                    accessLatch.await();
                } catch (InterruptedException e) {
                    interrupted = true;
                    // retry until canceled
                    continue;
                } catch (Throwable e) {
                    if (interrupted) Thread.currentThread().interrupt();
                    if(mIsCanceled){
                        Log.d(getName(), getName() + " canceled!");
                        return;
                    } else {
                        throw e;
                    }
                }
                
                if(mIsCanceled){
                    Log.d(getName(), getName() + " canceled!");
                } 
                
                if (interrupted) Thread.currentThread().interrupt();
                return;
            } while(!mIsCanceled);
            if (interrupted) Thread.currentThread().interrupt();
            Log.d(getName(), getName() + " canceled!");
        }
    }

    public void doTask(final Runnable r) {
		taskQueue.add(r);
		// Tasks are always queued and this check only logs; with a limit of 100, the 101st pending
		// task triggers the warning.
		if(taskQueue.size() > acceptableQeueueSize())
			Log.w(getName(), "Queue size of "+ getName() +" is too big: " + taskQueue.size());
	}

    @Override
	public void run() {
		do {
			try {
                // The loop has no exit; RuntimeExceptions from a task are logged and polling
                // continues with the next task.
                Runnable task = taskQueue.poll(getTimeout(), TimeUnit.MILLISECONDS);
                if (task != null) {
                    task.run();
                }
			} catch (InterruptedException e) {
				Log.e(getName(), "Exception", e);
			} catch (RuntimeException e) {
				Log.e(getName(), "Exception", e);
			}
		} while (true);
	}

    private int getTimeout() {
		return TIMEOUT;
	}

    protected abstract int acceptableQeueueSize();

}
