/*
 * Orders queue members so that logged-in members come before logged-out ones. Among logged-in
 * members, those on a queue call come first by earliest call start. Next come those with a nonzero
 * last-call timestamp, by oldest last call, and then those whose timestamp is zero. Remaining
 * ties, and all logged-out members, are ordered by display name using case-sensitive compareTo.
 */
package com.ixtanex.fdp.feed.utils;

import com.ixtanex.fdp.feed.queue_members.IFdpQueueMember;
import com.ixtanex.fdp.feed.queue_members_status.IFdpQueueMemberStatus;
import com.ixtanex.fdp.feed.queuemembercalls.IFdpQueueMemberCall;

import java.util.Comparator;

public class QueueMemberComparator implements Comparator<IFdpQueueMember>{
	public static final String STATUS_LOGIN = "login";
	public static final String STATUS_LOGIN_PERMANENT = "login-permanent";
	public static final String STATUS_LOGOT = "logout";

	@Override
	public int compare(IFdpQueueMember qm1, IFdpQueueMember qm2) {
      	int result;
      	final boolean isQmember1LoggedIn = isLoggedIn(qm1);
      	final boolean isQmember2LoggedIn = isLoggedIn(qm2);
      	final boolean q1hasMemberCall = qm1.hasFdpQueueMemberCall();
      	final boolean q2hasMemberCall = qm2.hasFdpQueueMemberCall();
      	final String dn1 = qm1.getDisplayName();
      	final String dn2 = qm2.getDisplayName();
      	if(isQmember1LoggedIn && isQmember2LoggedIn){
			if (q1hasMemberCall && q2hasMemberCall) {
				IFdpQueueMemberCall qc1 = qm1.getFdpQueueMemberCallEntry();
				IFdpQueueMemberCall qc2 = qm2.getFdpQueueMemberCallEntry();
				// The earlier call start sorts first; equal starts fall back to the display name.
				if (qc1.getStartedAt() < qc2.getStartedAt()) {
        			result = -1;
      			} else if (qc1.getStartedAt() > qc2.getStartedAt()) {
        			result = 1;
      			} else {
        			result = dn1.compareTo(dn2);
      			}					
			} else if (q1hasMemberCall || q2hasMemberCall) {
				if (q1hasMemberCall) {
					result = -1;
				} else {
					result = 1;
				}
			} else {
				long q1lastCallTimestamp = qm1.getFdpQueueMemberStatisticEntry().getLastCallTimestamp();
				long q2lastCallTimestamp = qm2.getFdpQueueMemberStatisticEntry().getLastCallTimestamp();
				// A zero timestamp counts as no recorded call and sorts after any member that has
				// one; for example 100 against 200 gives -1, so the member with the older last
				// call comes first.
				if (q1lastCallTimestamp == 0 && q2lastCallTimestamp == 0) {
        			result = dn1.compareTo(dn2);
				}else if (q1lastCallTimestamp != 0 && q2lastCallTimestamp != 0) 
				{
	      			if (q1lastCallTimestamp < q2lastCallTimestamp)
	      				result = -1;
	      			else if (q1lastCallTimestamp > q2lastCallTimestamp)
	      				result = 1;
	      			else
	      				result = dn1.compareTo(dn2);
				}
      			else if (q1lastCallTimestamp != 0)
      				result = -1;
      			else
      				result = 1;
			}
        } else {
  
        	// At this point exactly one member, or neither, is logged in.
        	if (isQmember1LoggedIn)
        		result = -1;
        	else if (isQmember2LoggedIn)
        		result = 1;
        	else
        		result = (dn1.compareTo(dn2));
        }
		return result;
	}
	
	/**
	 * Determines if the queue member is logged in by evaluating the
	 * status
	 * @param qmember
	 * @return true when the queue member is logged in
	 */
	private boolean isLoggedIn(IFdpQueueMember qmember){
		boolean loggedIn = false;
		// A member without a status entry counts as logged out; only "login" and "login-permanent"
		// count as logged in.
		if(qmember.hasFdpQueueMemberStatus()){
			IFdpQueueMemberStatus memberStatus = qmember.getFdpQueueMemberStatusEntry();
			if( memberStatus.getStatus().equals(STATUS_LOGIN) || 
					memberStatus.getStatus().equals(STATUS_LOGIN_PERMANENT))
				loggedIn = true;
		}
		return loggedIn;
	}

}
