package com.ixtanex.android.activity.settings;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.Ringtone;
import android.preference.ListPreference;
import android.util.AttributeSet;

import com.ixtanex.HUDmApplication;
import com.ixtanex.android.service.calls.DialogPreferenceRinger;
import com.ixtanex.fdp.softphone.sip.CustomRingtone;
import com.ixtanex.fdp.softphone.sip.RingtoneHelper;

/**
 * Lists the system ringtones and the server's downloaded ones (RingtoneHelper), plays the tapped
 * row and stores its value when OK is pressed.
 */
public class RingtoneListPreference extends ListPreference {

    private final DialogPreferenceRinger ringer;
    private int clicked;

    public RingtoneListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringer = new DialogPreferenceRinger(context);
    }

    @Override
    protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
        final RingtoneHelper helper = HUDmApplication.getInstance().getRingtoneHelper();
        setEntries(helper.getRingtoneEntries());
        setEntryValues(helper.getRingtoneEntrieValues());
        clicked = findIndexOfValue(getValue());
        builder.setSingleChoiceItems(getEntries(), clicked, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                clicked = which;
                ringer.stopRing();
                CustomRingtone custom = helper.getCustomRingtone(which);
                Ringtone ringtone = helper.getRingtone(which);
                if (custom != null) {
                    ringer.ring(custom);
                } else if (ringtone != null) {
                    ringer.ring(ringtone);
                }
            }
        });
    }

    @Override
    protected void onDialogClosed(boolean positiveResult) {
        ringer.stopRing();
        if (positiveResult && clicked >= 0) {
            String value = getEntryValues()[clicked].toString();
            if (callChangeListener(value)) {
                setValue(value);
            }
        }
    }
}
