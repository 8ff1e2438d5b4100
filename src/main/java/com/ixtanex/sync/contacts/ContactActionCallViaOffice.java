/*
 * Call-via-office entry point: supplies ACTION_CALL_VIA_OFFICE to the shared contact-row handling.
 */
package com.ixtanex.sync.contacts;

public class ContactActionCallViaOffice extends ContactActionCallBase
{
    @Override
    protected String getAction()
    {
        return ACTION_CALL_VIA_OFFICE;
    }
}
