/*
 * Plain mutable holder for the fields of a new contact, with no behavior or checks.
 */
package com.ixtanex.prefernces;

public class NewContactInfoHolder {
    public String firstName;
    public String lastName;
    public String displayName;
    public String mobile;
    public String phone;
    public String jid;
    public String email;
    public String ims;
    public String selectedGroup;
    public int ypos;    
}
