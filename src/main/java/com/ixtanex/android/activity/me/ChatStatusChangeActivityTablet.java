/*
 * Tablet variant with no changes of its own, chosen by ChatStatusChangeActivity.getActivity.
 */
package com.ixtanex.android.activity.me;

public class ChatStatusChangeActivityTablet extends ChatStatusChangeActivity {
    
}
