/*
 * Maps each screen to the intent action string for the current product edition, so callers can
 * launch the right activity variant without checking edition flags themselves. Every public getter
 * reads two flags from the HUDmApplication singleton through isLimited and isTrixbox, then picks
 * one of three strings from the nested Consts class: the _LE variant, the _TRIXBOX variant, or the
 * plain base action. Nothing is cached, so a change to the edition flags takes effect on the next
 * call.
 */
package com.ixtanex.fdp;

import com.ixtanex.HUDmApplication;

/**
 * Gets String value parts of the universal action for each operating mode.
 */
public class ActivityAction {
    
    /**
     * Limited edition is checked before trixbox, so if both flags are true the _LE action wins.
     * For example, chats in limited mode give "com.ixtanex.activity.action.CHATS_LE".
     */
    static public String getActionChats(){
        return isLimited() ? Consts.CHATS_LE : (isTrixbox() ? Consts.CHATS_TRIXBOX : Consts.CHATS);
    }
    
    /**
     * Same three-way choice as getActionChats; in the default edition this returns the base string
     * ending in .CHAT_SESSION.
     */
    static public String getActionChatSession(){
        return isLimited() ? Consts.CHATSESSION_LE : (isTrixbox() ? Consts.CHATSESSION_TRIXBOX : Consts.CHATSESSION);
    }
    
    static public String getActionConferences(){
        return isLimited() ? Consts.CONFERENCES_LE : (isTrixbox() ? Consts.CONFERENCES_TRIXBOX : Consts.CONFERENCES);
    }
    
    /**
     * Reads CONTACTDETAILS_TRIXBOX and CONTACTDETAILS_LE, which are private in the nested class;
     * the outer class can still reach them because Java lets an enclosing class access private
     * members of its nested classes.
     */
    static public String getActionContactDetails(){
        return isLimited() ? Consts.CONTACTDETAILS_LE : (isTrixbox() ? Consts.CONTACTDETAILS_TRIXBOX : Consts.CONTACTDETAILS);
    }
    
    static public String getActionQueueDetails(){
        return isLimited() ? Consts.QUEUEDETAILS_LE : (isTrixbox() ? Consts.QUEUEDETAILS_TRIXBOX : Consts.QUEUEDETAILS);
    }
    
    static public String getActionQueues(){
        return isLimited() ? Consts.QUEUES_LE : (isTrixbox() ? Consts.QUEUES_TRIXBOX : Consts.QUEUES);
    }
    
    static public String getActionVoicemails(){
        return isLimited() ? Consts.VOICEMAILS_LE : (isTrixbox() ? Consts.VOICEMAILS_TRIXBOX : Consts.VOICEMAILS);
    }
    
    /**
     * Gets the limited mode value.
     *
     * @return the limited mode value
     */
    static private boolean isLimited(){
        // Queried on every call rather than stored, so the result reflects the application's flag
        // at that moment.
        return HUDmApplication.getInstance().isLimitedEdition();
    }
    
    static private boolean isTrixbox(){
        return HUDmApplication.getInstance().isTrixboxEdition();
    }
    
    /**
     * Inside this file the name Consts resolves to this nested class, shadowing the package-level
     * com.ixtanex.fdp.Consts, so the getters above read these strings and not the shared
     * constants.
     */
    private class Consts{
        /**
         * Each edition variant is this base string plus a suffix. For example, CHATS_TRIXBOX is
         * "com.ixtanex.activity.action.CHATS_TRIXBOX".
         */
        public static final String CHATS  = "com.ixtanex"+ ".activity.action.CHATS";
        public static final String CHATSESSION = "com.ixtanex"+ ".activity.action.CHAT_SESSION";
        public static final String CONFERENCES  = "com.ixtanex"+ ".activity.action.CONFERENCES";
        public static final String CONTACTDETAILS = "com.ixtanex"+ ".activity.action.CONTACTDETAILS";
        public static final String QUEUEDETAILS = "com.ixtanex"+ ".activity.action.QUEUEDETAILS";
        public static final String QUEUES  = "com.ixtanex"+ ".activity.action.QUEUES";
        public static final String VOICEMAILS  = "com.ixtanex"+ ".activity.action.VOICEMAILS";

        /**
         * Suffixed variants are compile-time constants built by concatenation; changing a base
         * string above changes both of its variants.
         */
        public static final String CHATS_TRIXBOX = CHATS+"_TRIXBOX";
        public static final String CHATS_LE = CHATS+"_LE";
        public static final String CHATSESSION_TRIXBOX = CHATSESSION+"_TRIXBOX";
        public static final String CHATSESSION_LE = CHATSESSION+"_LE";
        public static final String CONFERENCES_TRIXBOX = CONFERENCES+"_TRIXBOX";
        public static final String CONFERENCES_LE = CONFERENCES+"_LE";
        private static final String CONTACTDETAILS_TRIXBOX = CONTACTDETAILS+"_TRIXBOX";
        private static final String CONTACTDETAILS_LE = CONTACTDETAILS+"_LE";
        public static final String QUEUEDETAILS_TRIXBOX = QUEUEDETAILS+"_TRIXBOX";
        public static final String QUEUEDETAILS_LE = QUEUEDETAILS+"_LE";
        public static final String QUEUES_TRIXBOX = QUEUES+"_TRIXBOX";
        public static final String QUEUES_LE = QUEUES+"_LE";
        public static final String VOICEMAILS_TRIXBOX = VOICEMAILS+"_TRIXBOX";
        public static final String VOICEMAILS_LE = VOICEMAILS+"_LE";
    }

}
