/*
 * Mutable record of one queue's call statistics, identified by the MetaPID handed to the base
 * class. The feed's binary readers and the database helper fill it through setters, and wrappers
 * read it back through getters. Every value stays at zero, the Java field default, until it is
 * set.
 */
package com.ixtanex.fdp.feed.queue_stat_calls;

import com.ixtanex.fdp.feed.FeedEntryBase;
import com.ixtanex.meta.MetaPID;

public class FdpQueueStatCallsEntry extends FeedEntryBase {
	/**
	 * Eleven int statistics; resetTime, below, is the only long.
	 */
	private int tta, waiting, abandon,
	abandonPercent, 
	completed, completedPercent, completedSla,
	completedSlaPercent, avgTalk, esa, active;
	private long resetTime;

	/**
	 * The constructor is protected, and FdpQueueStatCallsFeed.newInstance calls it from within the
	 * same package.
	 */
	protected FdpQueueStatCallsEntry(MetaPID id) {
		super(id);
	}

	public int getAbandon() {
		return abandon;
	}
	public int getAbandonPercent() {
		return abandonPercent;
	}
	public int getActive() {
		return active;
	}
	public int getAvgTalk() {
		return avgTalk;
	}
	public int getCompleted() {
		return completed;
	}
	public int getCompletedPercent() {
		return completedPercent;
	}
	public int getCompletedSla() {
		return completedSla;
	}

	public int getCompletedSlaPercent() {
		return completedSlaPercent;
	}

	public int getEsa() {
		return esa;
	}

	public long getResetTime() {
		return resetTime;
	}

	public int getTta() {
		return tta;
	}

	public int getWaiting() {
		return waiting;
	}

	public void setAbandon(int abandon) {
		this.abandon = abandon;
	}

	/**
	 * No range check is made, so percent setters accept any int, including negative values or
	 * values above 100.
	 */
	public void setAbandonPercent(int abandonPercent) {
		this.abandonPercent = abandonPercent;
	}

	public void setActive(int active) {
		this.active = active;
	}

	public void setAvgTalk(int avgTalk) {
		this.avgTalk = avgTalk;
	}

	public void setCompleted(int completed) {
		this.completed = completed;
	}

	public void setCompletedPercent(int completedPercent) {
		this.completedPercent = completedPercent;
	}

	public void setCompletedSla(int completedSla) {
		this.completedSla = completedSla;
	}

	public void setCompletedSlaPercent(int completedSlaPercent) {
		this.completedSlaPercent = completedSlaPercent;
	}

	public void setEsa(int esa) {
		this.esa = esa;
	}

	public void setResetTime(long resetTime) {
		this.resetTime = resetTime;
	}

	public void setTta(int tta) {
		this.tta = tta;
	}

	public void setWaiting(int waiting) {
		this.waiting = waiting;
	}
}
