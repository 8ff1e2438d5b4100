/*
 * Holds one shared comparator per feed entity type, hands each out through a getter, and adds
 * phone normalization and search filters for contacts, queues and voicemails. Every caller of a
 * getter receives the same instance. The conference getter also reconfigures its comparator, so
 * the server id set last applies to every holder. The voicemail filter falls back to the contact
 * filter, and the contact filter falls back to phone prefix matching when no text field matches.
 */
package com.ixtanex.fdp.feed.utils;

import com.ixtanex.fdp.feed.chatsessions.IChatSession;
import com.ixtanex.fdp.feed.conferences.IFdpConference;
import com.ixtanex.fdp.feed.contacts.ContactsServiceSimple;
import com.ixtanex.fdp.feed.contacts.IContact;
import com.ixtanex.fdp.feed.groups.IGroup;
import com.ixtanex.fdp.feed.locations.ILocation;
import com.ixtanex.fdp.feed.queue_call.IFdpQueueCall;
import com.ixtanex.fdp.feed.queue_members.IFdpQueueMember;
import com.ixtanex.fdp.feed.queuelogoutreasons.IQueueLogoutReason;
import com.ixtanex.fdp.feed.queues.IFdpQueue;
import com.ixtanex.fdp.feed.recent_talks.IRecentTalks;
import com.ixtanex.fdp.feed.voicemailbox.IVoicemailMessage;
import com.ixtanex.util.HUDUtils;

import java.util.Comparator;

public class EntryUtils {

    private static Comparator<IQueueLogoutReason> queueLogoutReasonComparator = new LogoutReasonComparator();
    private static Comparator<IGroup> groupComparator = new GroupsComparator();
    private static Comparator<IContact> contactsComparator = new ContactsComparator();
    private static FdpConferenceComparator conferenceComparator = new FdpConferenceComparator();
    private static Comparator<IChatSession> chatSessionsComparator = new ChatSessionsComparator();
    private static Comparator<ILocation> locationsComparator = new LocationsComparator();
    private static FdpQueueComparator queuesComparator = new FdpQueueComparator();
    private static Comparator<IFdpQueueCall> qcallComparator = new QueueCallComparator();
	private static Comparator<IFdpQueueMember> qmemberComparator = new QueueMemberComparator();
	private static Comparator<IRecentTalks> recentTalksComparator = new RecentTalksComparator();
    /**
     * Gives the case-insensitive ordering that most comparators here use; a null name1 or name2
     * throws, because compareToIgnoreCase needs both strings.
     */
    static int compareByName(String name1, String name2) {
        return name1.compareToIgnoreCase(name2);
    }

    public static Comparator<IChatSession> getChatSessionsComparator() {
        return chatSessionsComparator;
    }

    public static Comparator<IContact> getContactsComparator() {
        return contactsComparator;
    }

    /**
     * Mutates the single shared conference comparator before returning it, so a comparator
     * obtained earlier also switches to the new server id.
     */
    public static Comparator<IFdpConference> getFdpConferenceComparator(int fdpServer) {
        conferenceComparator.setServer(fdpServer);
        return conferenceComparator;
    }

    public static Comparator<IFdpQueue> getFdpQueuesComparator() {
        return queuesComparator;
    }

    public static Comparator<IGroup> getGroupsComparator() {
        return groupComparator;
    }

    public static Comparator<ILocation> getLocationsComparator() {
        return locationsComparator;
    }

    /**
     * Keeps only digits, '#', '*' and '+', and drops separators; for example "+1 (555) 12-34"
     * becomes "+15551234". A null input gives an empty string.
     */
    public static String getNormalizedPhone(final String phoneNo) {
        if (phoneNo == null) {
            return "";
        }
        final StringBuilder builder = new StringBuilder();
        for (int i = 0, len = phoneNo.length(); i < len; i++) {
            final char c = phoneNo.charAt(i);
            if (Character.isDigit(c) || (c == '#') || (c == '*') || (c == '+')) {
                builder.append(c);
            }
        }
        return builder.toString();
    }

    public static Comparator<IFdpQueueCall> getQueueCallComparator() {
        return qcallComparator;
    }

    public static Comparator<IQueueLogoutReason> getQueueLogoutReasonComparator() {
        return queueLogoutReasonComparator;
    }
    public static Comparator<IFdpQueueMember> getQueueMemberComparator() {
        return qmemberComparator;
    }

    /**
     * Lists the separators a typed phone query may contain besides digits; getNormalizedPhone
     * later strips '-', '(', ')' and spaces.
     */
    private static boolean isAllowedPhoneCharacter(final char c) {
        switch (c) {
        case '-':
        case '+':
        case '(':
        case ')':
        case '*':
        case '#':
        case ' ':
            return true;
        default:
            return false;
        }
    }

    /**
     * Returns true only for a non-empty query made entirely of digits and allowed separators; the
     * first other character returns false at once.
     */
    private static boolean isPhoneNumber(String query) {
        boolean result = false;
        if (!HUDUtils.isEmpty(query)) {
            for (int i = 0, len = query.length(); i < len; i++) {
                final char c = query.charAt(i);
                if (!Character.isDigit(c) && !isAllowedPhoneCharacter(c)) {
                    return result;
                }
            }
            result = true;
        }
        return result;
    }

	/**
	 * A blank query lets every contact pass. Otherwise the contact passes if any lowercased text
	 * field starts with the query, so an upper-case query never matches these fields. Failing
	 * that, a phone-like query is normalized and prefix-matched against the extension and both
	 * normalized numbers; for example "(555" becomes "555" and matches the mobile number
	 * "5551234".
	 */
	public static boolean passQuery(final IContact cnt, final String query) {
        boolean result = true;
		if (!HUDUtils.isBlank(query)) {
			final String display = cnt.getDisplayName();
			final String first = cnt.getFirstName();
			final String last = cnt.getLastName();
			final String user = cnt.getFullName();
			final String email = cnt.getEmail();
			final String ims = cnt.getIms();
			final String jid = cnt.getJid();
			if (((display == null) || !display.toLowerCase().startsWith(query)) 
                    && ((first == null) || !first.toLowerCase().startsWith(query))
                    && ((last == null) || !last.toLowerCase().startsWith(query)) 
                    && ((user == null) || !user.toLowerCase().startsWith(query))
                    && ((email == null) || !email.toLowerCase().startsWith(query))
                    && ((ims == null) || !ims.toLowerCase().startsWith(query))
                    && ((jid == null) || !jid.toLowerCase().startsWith(query))) {
                // A query that contains letters or other characters never reaches the phone check,
                // so it fails here.
                if (!isPhoneNumber(query)) {
                    result = false;
                } else {
                    final String normQuery = getNormalizedPhone(query);
                    if (!cnt.getPrimaryExtension().startsWith(normQuery)
                            && !cnt.getPhoneMobileNormalized().startsWith(normQuery)
                            && !cnt.getPhoneBusinessNormalized().startsWith(normQuery)) {
                        result = false;
                    }
                }
            }
		}
		return result;
	}
    /**
     * Unlike passQuery, requires an exact match of an already-normalized number against the
     * extension or either normalized phone; an empty number never matches.
     */
    public static boolean passQueryByPhone(final IContact cnt, final String normolizedPhone) {
    	boolean res = false;
        if (!HUDUtils.isEmpty(normolizedPhone)) {
        	res |= cnt.getPrimaryExtension().equals(normolizedPhone);
        	res |= cnt.getPhoneMobileNormalized().equals(normolizedPhone);
        	res |= cnt.getPhoneBusinessNormalized().equals(normolizedPhone);
        }
    	return res;
    }    
    /**
     * Matches a prefix of the lowercased queue name, so the query must already be lower case; an
     * empty query matches every queue.
     */
    public static boolean passQuery(final IFdpQueue queue, final String query){
        
        return queue.getName().toLowerCase().startsWith(query);
    }
    /**
     * Passes when the lowercased name (empty if absent) starts with the query, or when a non-empty
     * query is a prefix of the voicemail's normalized phone; the query itself is not normalized
     * here. Otherwise the linked contact decides through the contact filter. An empty query passes
     * at the first test.
     */
    public static boolean passQuery(final IVoicemailMessage voicemail, final String query) {
        boolean result = true;
        final String name = voicemail.getDisplayName() == null ? "" : voicemail.getDisplayName().toLowerCase();
        if (!name.startsWith(query)
            && (HUDUtils.isEmpty(query) || !EntryUtils.getNormalizedPhone(voicemail.getPhone()).startsWith(query))) {
            final IContact cnt = ContactsServiceSimple.getInstance().getContact(voicemail.getContactId());
            // A missing contact and a null-object contact both fall back to a looser substring
            // test on the voicemail name.
            if ((cnt == null) || cnt.isNull()) {
                if (!name.contains(query)) {
                    result = false;
                }
            } else {
                result = passQuery(cnt, query);
            }
        }
        return result;
    }
    public static Comparator<IRecentTalks> getRecentTalksComparator() {
    	return recentTalksComparator;
    }
}
