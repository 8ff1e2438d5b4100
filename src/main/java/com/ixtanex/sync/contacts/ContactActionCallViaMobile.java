/*
 * Call-via-mobile entry point: supplies ACTION_CALL_VIA_MOBILE to the shared contact-row handling.
 */
package com.ixtanex.sync.contacts;

public class ContactActionCallViaMobile extends ContactActionCallBase
{
    @Override
    protected String getAction()
    {
        return ACTION_CALL_VIA_MOBILE;
    }
}
