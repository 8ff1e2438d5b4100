/*
 * Builds Intents that open app screens (add contact, contact details, chat, queue details) or hand
 * off to system apps for calling, email and SMS. Screens in this app are targeted either by an
 * activity class from getActivity(context) or by an action string from ActivityAction. Extras go
 * under plain string keys such as "pid", "entry_key", "from_call_log" and "pos", which the
 * receiving activities must read with the same names. Callers start the returned Intents
 * themselves.
 */
package com.ixtanex.android.activity.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.ixtanex.android.activity.contacts.AddContactActivity;
import com.ixtanex.android.activity.contacts.ContactDetailsActivity;
import com.ixtanex.fdp.ActivityAction;
import com.ixtanex.fdp.feed.contacts.IContact;
import com.ixtanex.meta.MetaPID;

import java.io.File;

public class IntentUtils {

	private static final String ADDRESS = "address";
	private static final String VND_ANDROID_DIR_MMS_SMS = "vnd.android-dir/mms-sms";

	public static Intent createAddContactIntent(Context context) {
		return new Intent(context, AddContactActivity.getActivity(context));
	}

	public static Intent createCallIntent(IContact toContact) {
		// ACTION_CALL places the call directly rather than opening the dialer, and the extension
		// is concatenated into the tel: URI unencoded.
		return new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + toContact.getPrimaryExtension()));
	}

	public static Intent createCallIntent(String phoneNumber) {
		return new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber));
	}

	public static Intent createChatIntent(MetaPID sessionPid) {
		Intent chatIntent = new Intent(ActivityAction.getActionChatSession());
		// The session pid serializes itself into the bundle, so the chat screen reads it back
		// through MetaPID's own keys rather than a single extra.
		Bundle chatBundle = sessionPid.storeInBundle();
		chatIntent.putExtras(chatBundle);
		return chatIntent;
	}

	public static Intent createChatIntent(MetaPID pid, String entryKey) {
		Intent chatIntent = new Intent(ActivityAction.getActionChatSession());
		Bundle chatBundle = pid.storeInBundle();
		// The extra "entry_key" is stored alongside the pid fields in the same bundle.
		chatBundle.putString("entry_key", entryKey);
		chatIntent.putExtras(chatBundle);
		return chatIntent;
	}

	public static Intent createContactDetailsIntent(Context context, MetaPID contactId, boolean isFromCalls) {
		Intent contactSingleInfoIntent = new Intent(context, ContactDetailsActivity.getActivity(context));
		contactSingleInfoIntent.putExtra("pid", contactId);
		contactSingleInfoIntent.putExtra("from_calls", isFromCalls);
		// This overload always marks the call-log and contact-list origins as false and records
		// only whether the screen was opened from calls.
		contactSingleInfoIntent.putExtra("from_call_log", false);
		contactSingleInfoIntent.putExtra("from_contact_list", false);
		return contactSingleInfoIntent;
	}

	public static Intent createContactDetailsIntent(Context context, MetaPID contactId, boolean isFromCallLog, boolean isFromContactsList, boolean showNotification) {
		Intent contactSingleInfoIntent = new Intent(context, ContactDetailsActivity.getActivity(context));
		// Unlike the first overload, this one sets no "from_calls" extra, so the receiver sees its
		// default for that key.
		contactSingleInfoIntent.putExtra("pid", contactId);
		contactSingleInfoIntent.putExtra("from_call_log", isFromCallLog);
		contactSingleInfoIntent.putExtra("from_contact_list", isFromContactsList);
		return contactSingleInfoIntent;
	}

	public static Intent createEmailIntent(String... email) {
		Intent emailIntent = new Intent(Intent.ACTION_SEND);
		// The message/rfc822 type steers the chooser toward email clients.
		emailIntent.setType("message/rfc822");
		// EXTRA_EMAIL expects a String array, which the varargs parameter already supplies.
		emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, email);
		return emailIntent;
	}

	public static Intent createEmailIntent(String message, File file, String... email) {
		Intent emailIntent = new Intent(Intent.ACTION_SEND);
		emailIntent.setType("text/Message");
		emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, email);
		emailIntent.putExtra(android.content.Intent.EXTRA_STREAM,
				Uri.fromFile(file));
		emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, message);
		return emailIntent;
	}

	public static Intent createQueueDetailsIntent(MetaPID pid, Integer position) {
		Intent intent = new Intent(ActivityAction.getActionQueueDetails());
		Bundle b = new Bundle();
		b.putParcelable("pid", pid);
		// putInt unboxes the Integer, so position must not be null.
		b.putInt("pos", position);
		intent.putExtras(b);
		return intent;
	}

	public static Intent createSendSmsIntent(IContact contact) {
		Intent newIntent = new Intent(Intent.ACTION_SENDTO);
		newIntent.setType(VND_ANDROID_DIR_MMS_SMS);
		// The mobile number is URI-encoded so characters such as '+' or spaces survive inside the
		// smsto: URI.
		newIntent.setData(Uri.parse("smsto:" + Uri.encode(contact.getPhoneMobile())));
		return newIntent;
	}

}
