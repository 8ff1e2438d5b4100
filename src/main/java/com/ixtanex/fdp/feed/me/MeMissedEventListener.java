/*
 * Callback MeModelSimple fires at sync completion after missed-event counters were pushed.
 */
package com.ixtanex.fdp.feed.me;

public interface MeMissedEventListener {
  void onMissedEventsChanged();

}
