/*
 * Tablet screen returned by AddContactActivity.getActivity; all behavior is inherited unchanged.
 */
package com.ixtanex.android.activity.contacts;

public class AddContactActivityTablet extends AddContactActivity {
}
