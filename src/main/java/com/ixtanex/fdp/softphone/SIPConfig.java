/*
 * Holds SIP account settings as public mutable fields, with a log-friendly string that hides the
 * password.
 */
package com.ixtanex.fdp.softphone;

public class SIPConfig {
    public String sid;
    public String proxy;
    public String domain;
    public String name;
    public String password;
    public String realm;
    public int port;
    
    /**
     * Prints null for an unset password and **** for any other value, so the password text is not
     * included.
     */
    public String toDebugString() {
        return "sid: " + sid + 
               " proxy: " + proxy + 
               " domain: " + domain + 
               " name: " + name +
               " password: " + (password == null ? null : "****") +
               " realm: " + realm +
               " port: " + port;
    }
}
