/*
 * Call-via-home entry point: supplies ACTION_CALL_VIA_HOME to the shared contact-row handling.
 */
package com.ixtanex.sync.contacts;

public class ContactActionCallViaHome extends ContactActionCallBase
{
    @Override
    protected String getAction()
    {
        return ACTION_CALL_VIA_HOME;
    }
}
