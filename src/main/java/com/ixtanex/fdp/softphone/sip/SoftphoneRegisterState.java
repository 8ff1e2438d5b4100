/*
 * Lists softphone registration states, each with a numeric id and two flags telling whether it
 * counts as registered or as still registering.
 */
package com.ixtanex.fdp.softphone.sip;

public enum SoftphoneRegisterState {
    /**
     * MISSED_CALLS reports neither registered nor registering.
     */
    MISSED_CALLS            (0, false, false),
    REGISTERED_CARRIER      (1, true, false),
    REGISTERED_WIFI         (2, true, false),
    /**
     * REGISTERING and its carrier and wifi variants share id 3, so id alone cannot tell them
     * apart.
     */
    REGISTERING             (3, false, true),
    REGISTERING_CARRIER     (3, false, true),
    REGISTERING_WIFI        (3, false, true),
    UNREGISTERED            (4, false, false),
    REGISTERED              (5, true, false);

    public int id;
    private boolean registered;
    private boolean registering;

    SoftphoneRegisterState(int id, boolean registered, boolean registering) {
        this.id = id;
        this.registered = registered;
        this.registering = registering;
    }

    public boolean isRegistered() {
        return registered;
    }

    public boolean isRegistering() {
        return registering;
    }
}
