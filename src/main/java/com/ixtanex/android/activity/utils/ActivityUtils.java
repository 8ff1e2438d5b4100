/*
 * Static helpers shared by activities: showing and hiding the soft keyboard, giving a ListView a
 * centered "empty" message, starting the about, new-call, chat-status, contact-details, location,
 * queue-status and settings screens, and stopping four background services. Both public
 * keyboard-hiding overloads first obtain a window token and then share one private routine. Most
 * screen launchers get the target class from that activity's getActivity(context) instead of
 * naming the class directly.
 */
package com.ixtanex.android.activity.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtanex.android.activity.HUDActivity;
import com.ixtanex.android.activity.about.AboutActivity;
import com.ixtanex.android.activity.calls.NewCallActivity;
import com.ixtanex.android.activity.me.ChatStatusChangeActivity;
import com.ixtanex.android.activity.me.LocationChangeActivity;
import com.ixtanex.android.activity.me.QueueStatusListActivity;
import com.ixtanex.android.activity.settings.SettingActivity;
import com.ixtanex.android.service.calls.HUDCallsService;
import com.ixtanex.android.service.version.VersionCheckService;
import com.ixtanex.fdp.downloading.DownloadIntentService;
import com.ixtanex.meta.MetaPID;
import com.ixtanex.prefernces.SinglePreferenceProvider;
import com.ixtanex.sync.AccountAuthenticatorService;

public class ActivityUtils {
    
    /**
     * Does nothing without a window token or while the input method is inactive; flags 0 hide the
     * keyboard even if it was opened explicitly.
     */
    private static void hideKeyboardFor(Context context, IBinder token) {
        if (token != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(token, 0);
            }
        }
    }

    /**
     * A null activity is ignored; the input service is looked up through the application context.
     */
    public static void hideKeyboardFor(HUDActivity activity) {
        if (activity != null) {
            final IBinder token = activity.getWindowToken();
            hideKeyboardFor(activity.getAppContext(), token);
        }
    }

    /**
     * A null view is ignored; a view not attached to a window has a null token, so nothing is
     * hidden.
     */
    public static void hideKeyboardFor(TextView tv) {
        if (tv != null) {
            hideKeyboardFor(tv.getContext(), tv.getWindowToken());
        }
    }

    /**
     * Works only for a list that already has a parent, because the message is added as a sibling
     * inside that parent; each call adds another TextView.
     */
    public static void setEmptyView(ListView lv, String emptyText) {
        if (lv != null && lv.getParent() != null) {
            final TextView emptyText2 = new TextView(lv.getContext());
            emptyText2.setText(emptyText);
            emptyText2.setTextAppearance(lv.getContext(), android.R.style.TextAppearance_Medium);
            emptyText2.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
            // Starts hidden; the ListView switches it on while its adapter is empty.
            emptyText2.setVisibility(View.GONE);
            emptyText2.setGravity(Gravity.CENTER);
            ((ViewGroup) lv.getParent()).addView(emptyText2);
            lv.setEmptyView(emptyText2);
        }
    }

    /**
     * keyedText must be non-null, since its context is read without a check; SHOW_IMPLICIT asks
     * for the keyboard without forcing it.
     */
    public static void showKeyboardFor(TextView keyedText) {
        InputMethodManager imm = (InputMethodManager) keyedText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(keyedText, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void startAboutActivity(Context context) {
        final Intent i = new Intent(context, AboutActivity.getActivity(context));
        context.startActivity(i);
    }

    public static void startCallActivity(Activity context) {
        // Stores tab position 0 before launching, so the new-call screen starts with that
        // position; request code 1 comes back to the caller's onActivityResult.
        SinglePreferenceProvider.getInstance().setNewCallTabsPosition(0);
        Intent i = new Intent(context, NewCallActivity.getActivity(context));
        i.putExtra("call_log_restrict_call", true);
        context.startActivityForResult(i, 1);
    }

    public static void startChatStatusActivity(Context context) {
        final Intent i = new Intent(context, ChatStatusChangeActivity.getActivity(context));
        context.startActivity(i);
    }

    public static void startContactDetailsActivity(Context context,
                                                   MetaPID callerPid, boolean exitToHome, boolean finishAfterOptionSelection, boolean isCallContact) {
        // IntentUtils builds the intent with the caller pid and the three flags passed through
        // unchanged.
        final Intent i = IntentUtils.createContactDetailsIntent(context, callerPid, exitToHome, finishAfterOptionSelection, isCallContact);
        context.startActivity(i);
    }

    public static void startLocationActivity(Context context) {
        final Intent i = new Intent(context, LocationChangeActivity.getActivity(context));
        context.startActivity(i);
    }

    public static void startQueueStatusActivity(Context context, boolean myQueues) {
        // "queue_status_change_my" tells the queue list whether to show the user's own queues.
        final Intent i = new Intent(context, QueueStatusListActivity.getActivity(context)).putExtra("queue_status_change_my", myQueues);
        context.startActivity(i);
    }

    public static void startSettingActivity(Context context) {
        final Intent i = new Intent(context, SettingActivity.class);
        context.startActivity(i);
    }

    /**
     * Stops each of the four services with its own intent; a service that is not running is simply
     * not stopped.
     */
    public static void stopServices(Activity context) {
        Intent intent = new Intent(context, VersionCheckService.class);
        context.stopService(intent);
        intent = new Intent(context, HUDCallsService.class);
        context.stopService(intent);
        intent = new Intent(context, AccountAuthenticatorService.class);
        context.stopService(intent);
        intent = new Intent(context, DownloadIntentService.class);
        context.stopService(intent);
    }
}
