/*
 * Seventeen inbox item kinds with ids 0 to 16. Each key is the serialized form and the toString
 * result, and parse maps a key back through a map built once at class load.
 */
package com.ixtanex.fdp;

import java.util.HashMap;

public enum InboxType implements EnumString
{
        Chat(0, "chat"),
        Voicemail(1, "vm"),
        BusyRingBack(2, "busy-ring-back"),
        MissedCall(3, "missed-call"),
        QueueAbandoned(4, "q-alert-abandoned"),
        QueueLongWaiting(5, "q-alert-rotation"),
        QueueBroadcastMessage(6, "q-broadcast"),
        Invite(7, "invite"),
        Warning(8, "warning"),
        GroupChat(9, "gchat"),
        Wall(10, "wall"),
        Screenshare(11, "screenshare"),
        /**
         * Not every key is lowercase: "WorkgroupInvite", "BargeNotification" and "ClientSide" must
         * match case exactly to parse.
         */
        WorkgroupInvite(12, "WorkgroupInvite"),
        Error(13, "error"),
        BargeNotification(14, "BargeNotification"),
        ClientSide(15, "ClientSide"),
        /**
         * This constant's key is "description", so parse("description") returns GroupChatRemove.
         */
        GroupChatRemove(16, "description");
       
        private static HashMap<String, InboxType> keys;

        public final int id;
        public final String key;

        static
        {
                keys = new HashMap<String, InboxType>();
                for (final InboxType v : InboxType.values())
                {
                        keys.put(v.key, v);
                }
        }

        private InboxType(final int id, final String key)
        {
                this.id = id;
                this.key = key;
        }

        @Override
    public int getId()
        {
           return this.id;
        }

        @Override
    public String getSerializedForm()
    {
        return this.key;
    }

    /**
     * Unknown keys, wrong case or null return null. Numeric ids are not accepted.
     */
    public static InboxType parse(final String value)
    {
        return keys.get(value);
    }

        @Override
    public String toString()
        {
                return this.key;
    }
}
