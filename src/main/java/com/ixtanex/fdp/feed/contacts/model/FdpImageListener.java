/*
 * Callbacks for contact-image changes keyed by contact PID: a push carries the new image, a delete
 * only the PID.
 */
package com.ixtanex.fdp.feed.contacts.model;

import com.ixtanex.fdp.feed.fdpimage.IFdpImage;
import com.ixtanex.meta.MetaPID;

/**
 * FdpImage listener callbacks.
 */
public interface FdpImageListener
{

    void onPushFdpImage(MetaPID pid, IFdpImage entry);


    void onDeleteFdpImage(MetaPID pid);

}
