package com.ixtanex.fdp;

/**
 * The Enum CallLogType encapsulates the values for each type of logged call.
 */
public enum CallLogType{
    /**  A missed call. */
    MISSED(0),
    /**  An incoming call. */
    INCOMING(1),
    /**  An outgoing call. */
    OUTBOUND(2);
    
    
    /** The identifier. */
    public int id;
    
    /**
     * Instantiates a new call log type.
     * 
     * @param id the type identifier
     */
    private CallLogType(int id){
        // The ids follow declaration order, so each id currently equals ordinal().
        this.id = id;
    }
}
