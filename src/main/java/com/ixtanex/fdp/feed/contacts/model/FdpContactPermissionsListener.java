/*
 * Callbacks for contact-permission changes keyed by contact PID: a push carries the new
 * permissions entry, and a delete carries only the PID.
 */
package com.ixtanex.fdp.feed.contacts.model;

import com.ixtanex.fdp.feed.contactpermissions.IFdpContactPermissions;
import com.ixtanex.meta.MetaPID;

/**
 * FdpContactPermissions listener callbacks.
 */
public interface FdpContactPermissionsListener
{

    void onPushFdpContactPermissions(MetaPID pid, IFdpContactPermissions entry);


    void onDeleteFdpContactPermissions(MetaPID pid);

}
