/*
 * Turns chat presence into display text. One method maps a ChatStatusLevel to a string resource
 * id. The others write either that text or a custom status message into a TextView, for a given
 * contact or for the current user via MeServiceSimple.
 */
package com.ixtanex.android.activity.contacts.adapter;

import android.content.Context;
import android.widget.TextView;

import com.ixtanex.fdp.ChatStatusLevel;
import com.ixtanex.fdp.feed.contacts.IContact;
import com.ixtanex.fdp.feed.me.MeServiceSimple;
import com.ixtanex.hudm.R;
import com.ixtanex.util.HUDUtils;

public class ChatStatusHelper {

    /**
     * ONLINE and AVAILABLE share the online label, and any level without its own case gets
     * offline. A null level throws when the switch evaluates it.
     */
    public static int getChatStatusDisplayName(ChatStatusLevel chatlevel) {
        int result = R.string.offline;
        switch (chatlevel) {
        case AWAY: {
            result = R.string.away;
            break;
        }
        case EXTENDED_AWAY: {
            result = R.string.extended_away;
            break;
        }
        case DND: {
            result = R.string.dnd;
            break;
        }
        case FREE_FOR_CHAT: {
            result = R.string.free_for_chat;
            break;
        }
        case ONLINE:
        case AVAILABLE: {
            result = R.string.online;
            break;
        }
        default:
            result = R.string.offline;
            break;
        }
        return result;
    }

    /**
     * Resolves the resource id to text using the given context.
     */
    public static String getChatStatusDisplayName(Context context, ChatStatusLevel chatLevel) {
        return context.getString(getChatStatusDisplayName(chatLevel));
    }

    public static void setChatStatus(TextView statusView, IContact contact) {
        String customStatus = contact.getCustomChatStatus();

        // A non-blank custom status always takes precedence over the level label.
        if (HUDUtils.isBlank(customStatus)) {
            statusView.setText(getChatStatusDisplayName(contact.getChatLevel()));
        } else {
            statusView.setText(customStatus);
        }
    }

    public static void setMyCustomChatStatus(TextView statusView) {
        // Same rule as setChatStatus, but both values come from the current user's service.
        String customStatus = MeServiceSimple.getInstance().getCustomChatStatus();

        if (HUDUtils.isBlank(customStatus)) {
            statusView.setText(getChatStatusDisplayName(MeServiceSimple.getInstance().getChatStatusLevel()));
        } else {
            statusView.setText(customStatus);
        }
    }

}
