/*
 * Activity opened with the URI of a contacts data row. It reads that row's SYNC1 column, parses it
 * with FeedIdFactory.parsePID, and forwards the PID with the subclass's action string. If the app
 * model is initialized, the pair goes into the application state as a ContactActionCall and the
 * main activity is brought forward. Otherwise LoadingActivity is started with the PID bundle and
 * the action. The activity finishes itself on every path.
 */
package com.ixtanex.sync.contacts;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;

import com.ixtanex.HUDmApplication;
import com.ixtanex.android.activity.login.LoadingActivity;
import com.ixtanex.android.activity.main.HUDm;
import com.ixtanex.meta.FeedIdFactory;
import com.ixtanex.meta.MetaPID;
import com.ixtanex.sync.ContactActionCall;

public abstract class ContactActionCallBase extends Activity
{
    /**
     * Each subclass returns one of these strings from getAction. It becomes the
     * ContactActionCall's action, or the "action" extra for LoadingActivity.
     */
    public static final String ACTION_CALL_VIA_HOME = "call.via.home";
    public static final String ACTION_CALL_VIA_MOBILE = "call.via.mobile";
    public static final String ACTION_CALL_VIA_WEB = "call.via.web";
    public static final String ACTION_CALL_VIA_ROAD = "call.via.road";
    public static final String ACTION_CALL_VIA_OFFICE = "call.via.office";
    public static final String ACTION_CALL_VIA_SECRET = "call.via.secret";
    public static final String ACTION_CALL_VIA_HUDM = "call.via.hudm";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        Uri uri = getIntent().getData();
        // Only SYNC1 is requested. The code treats it as the contact's PID string.
        Cursor cursor = getContentResolver().query(uri, new String[]{ContactsContract.Data.SYNC1}, null, null, null);
        // If the row is absent, nothing is started and the activity just finishes.
        if (cursor.moveToFirst()) {
            int syncColumnIndex = cursor.getColumnIndex(ContactsContract.Data.SYNC1);
            String strContactPid = cursor.getString(syncColumnIndex);
            MetaPID contactPid = FeedIdFactory.parsePID(strContactPid);
            // The bundle is built before the branch, but only the loading path uses it.
            Bundle bundle = contactPid.storeInBundle();

            if (HUDmApplication.getInstance().isModelInitialized()) {
                HUDmApplication.getInstance().getState()
                        .setContactActionCall(new ContactActionCall(contactPid, getAction()));
                // SINGLE_TOP reuses the main activity if it is already on top, instead of stacking
                // a second copy.
                Intent intent = new Intent(this, HUDm.getActivity(this));
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                this.startActivity(intent);
                this.finish();
            } else {
                Intent intent = new Intent(this, LoadingActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                bundle.putString("action", getAction());
                intent.putExtras(bundle);
                // LoadingActivity is started as a launcher MAIN intent in a new task, since the
                // model is not ready yet.
                intent.setAction("android.intent.action.MAIN");
                intent.addCategory("android.intent.category.LAUNCHER");
                this.startActivity(intent);
                this.finish();
            }
        } else {
            this.finish();
        }
        // finish() only schedules the end, so the cursor is still closed here on both paths.
        cursor.close();
    }

    /**
     * Returns one of the ACTION_CALL_VIA_ constants. onCreate uses it in both branches.
     */
    protected abstract String getAction();
}
