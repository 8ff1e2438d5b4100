// Stand-in for Crashlytics (com.crashlytics.android.core.CrashlyticsCore): not the real library;
// the user details it is given are dropped. Only the members this app calls.
package com.crashlytics.android.core;

public class CrashlyticsCore {

    public void setUserName(String name) {
    }

    public void setUserEmail(String email) {
    }

    public void setString(String key, String value) {
    }
}
