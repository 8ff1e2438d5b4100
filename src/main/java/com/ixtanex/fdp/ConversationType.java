package com.ixtanex.fdp;

import java.util.HashMap;

/**
 * Wraps concrete types of conversations. The 'single' conversation is a ONE-ON-ONE chat.<li>
 * <tt>Multi</tt> conversations hold several contacts in the same room</li><li>
 * <tt>Conference</tt> conversations hold several contacts in the special conference room</li>
 */
public enum ConversationType implements EnumInt {
    Single(0),
    Multi(1),
    Conference(2);
    
    public final int id;
    
    ConversationType(int id) {
        this.id = id;
    }
    
    @Override
    public int getSerializedForm() {
        return this.id;
    }
    
    /**
     * Built once in the static block. The ids must be unique, or a later constant would overwrite
     * an earlier one.
     */
    private static HashMap<Integer, ConversationType> ids = new HashMap<Integer, ConversationType>();
    
    static {
        for (ConversationType v : ConversationType.values()) {
            ids.put(v.id, v);
        }
    }

    /**
     * An unknown id returns null rather than throwing.
     */
    public static ConversationType parse(int value) {
        return ids.get(value);
    }
    
    /**
     * Parses as decimal only. For example, "1" gives Multi, while null, "x" or "9" give null.
     */
    public static ConversationType parse(String value) {
        ConversationType type = null;
        try {
            type = ids.get(Integer.parseInt(value, 10));
        } catch (Exception e) {
            // unparsable value yields null
        }
        return type;
    }
}
