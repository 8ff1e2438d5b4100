/*
 * Call-via-road entry point: supplies ACTION_CALL_VIA_ROAD to the shared contact-row handling.
 */
package com.ixtanex.sync.contacts;

public class ContactActionCallViaRoad extends ContactActionCallBase
{
    @Override
    protected String getAction()
    {
        return ACTION_CALL_VIA_ROAD;
    }
}
