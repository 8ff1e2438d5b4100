/*
 * Call-via-web entry point: supplies ACTION_CALL_VIA_WEB to the shared contact-row handling.
 */
package com.ixtanex.sync.contacts;

public class ContactActionCallViaWeb extends ContactActionCallBase
{
    @Override
    protected String getAction()
    {
        return ACTION_CALL_VIA_WEB;
    }
}
