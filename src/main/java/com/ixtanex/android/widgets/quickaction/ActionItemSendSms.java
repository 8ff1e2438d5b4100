/*
 * Action item that, on click, starts an SMS intent built from the tagged contact and then
 * dismisses the popup; unlike the email item it starts the intent directly, with no chooser.
 */
package com.ixtanex.android.widgets.quickaction;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.ixtanex.android.activity.utils.IntentUtils;
import com.ixtanex.fdp.feed.contacts.IContact;

public class ActionItemSendSms extends ActionItem<IContact> {
    
    public ActionItemSendSms(int id, Drawable icon){
        super(id,icon);
    }
    
    @Override
    public void onClick(View v) {
        IContact contact = (IContact) this.getTag();
        Intent smsIntent = IntentUtils.createSendSmsIntent(contact);
        v.getContext().startActivity(smsIntent);
        this.dismiss();
    }
    
}
