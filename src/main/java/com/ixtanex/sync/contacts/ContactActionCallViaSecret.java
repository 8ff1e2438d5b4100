/*
 * Call-via-secret entry point: supplies ACTION_CALL_VIA_SECRET to the shared contact-row handling.
 */
package com.ixtanex.sync.contacts;

public class ContactActionCallViaSecret extends ContactActionCallBase
{
    @Override
    protected String getAction()
    {
        return ACTION_CALL_VIA_SECRET;
    }
}
