/*
 * Action item that, on click, opens a chooser for an email intent addressed to the tagged
 * contact's email, titled with the send_email string, then dismisses the popup.
 */
package com.ixtanex.android.widgets.quickaction;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.ixtanex.android.activity.utils.IntentUtils;
import com.ixtanex.fdp.feed.contacts.IContact;
import com.ixtanex.hudm.R;

public class ActionItemSendEmail extends ActionItem<IContact> {
    
    public ActionItemSendEmail(int id, Drawable icon){
        super(id,icon);
    }
    
    @Override
    public void onClick(View v) {
        // The tag must hold the contact before the click.
        IContact contact = (IContact) this.getTag();
        Intent emailIntent = IntentUtils.createEmailIntent(contact.getEmail());
        String title = v.getContext().getResources().getString(R.string.send_email);
        v.getContext().startActivity(Intent.createChooser(emailIntent, title));
        this.dismiss();
    }
    
}
