/*
 * Tablet screen chosen by getActivity, with all behavior inherited unchanged.
 */
package com.ixtanex.android.activity.me;

public class QueueStatusChangeActivityTablet extends QueueStatusChangeActivity{
}
