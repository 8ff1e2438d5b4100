/*
 * Call-via-hudm entry point: supplies ACTION_CALL_VIA_HUDM to the shared contact-row handling.
 */
package com.ixtanex.sync.contacts;

public class ContactActionCallViaHudm extends ContactActionCallBase
{
    @Override
    protected String getAction()
    {
        return ACTION_CALL_VIA_HUDM;
    }
}
