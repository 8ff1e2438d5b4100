/*
 * Combines conference action callbacks and quick action window callbacks into the single parent
 * type that ConferenceListAdapter needs.
 */
package com.ixtanex.android.activity.conferences.adapter;

import com.ixtanex.android.activity.conferences.ConferenceActionListener;
import com.ixtanex.android.widgets.QuickActionWindowListener;

public interface ConferenceListAdapterParent extends ConferenceActionListener, QuickActionWindowListener {
}
