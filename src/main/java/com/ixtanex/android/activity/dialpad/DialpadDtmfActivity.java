/*
 * In-call keypad: each key plays its tone, appends its character to the field, and sends it as
 * DTMF on the call currently active in the my calls feed. The caller's name and avatar come from
 * that active call when the GUI is built. deleteDigit changes the field through the
 * SET_PHONE_NUMBER handler message rather than setting text directly. The tone player lives from
 * refreshGUI until onPause.
 */
package com.ixtanex.android.activity.dialpad;

import android.content.Context;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtanex.HUDmApplication;
import com.ixtanex.Log;
import com.ixtanex.android.activity.HUDActivityBase;
import com.ixtanex.android.activity.image.ImageServiceHelper;
import com.ixtanex.android.activity.utils.GUIUtils;
import com.ixtanex.fdp.FDPSlice;
import com.ixtanex.fdp.feed.mycalls.IMycall;
import com.ixtanex.fdp.feed.mycalls.MycallServiceSimple;
import com.ixtanex.fdp.softphone.PhoneAPI;
import com.ixtanex.hudm.R;

public class DialpadDtmfActivity extends HUDActivityBase implements View.OnClickListener
{
    private static final String LOG_TAG = "DialpadDtmfActivity";

    /**
     * Message code handled in handle; msg.obj carries the new field text.
     */
    private static final int SET_PHONE_NUMBER = 0x00;

    private ImageView callerImage;
    private TextView callerDisplayName;
    private EditText phoneNumber;
    private ImageServiceHelper imgHelper;
    private TonePlayer tonePlayer;

    /**
     * Returns the tablet subclass when GUIUtils.isTablet2 reports a tablet, so callers can start
     * the class that matches the device.
     */
    public static final Class<?> getActivity(Context context)
    {
        return (GUIUtils.isTablet2(context) ? DialpadDtmfActivityTablet.class : DialpadDtmfActivity.class);
    }

    /**
     * Posts the field text minus its last character, for example 12# becomes 12; an empty field is
     * left unchanged. Only the display changes, and no DTMF is sent.
     */
    protected void deleteDigit()
    {
        int len = phoneNumber.length();
        if (len > 0)
        {
            CharSequence last = phoneNumber.getText().subSequence(0, len - 1);
            sendMessage(SET_PHONE_NUMBER, last);
        }
    }

    @Override
    public int getLayoutResource()
    {
        return R.layout.x_dialpad_dtmf;
    }

    @Override
    public FDPSlice getSlice()
    {
        return FDPSlice.calls;
    }

    @Override
    public int getTitleResource()
    {
        return R.string.call_menu;
    }

    /**
     * Applies a SET_PHONE_NUMBER message to the field; other codes are ignored.
     */
    @Override
    public void handle(Message msg)
    {
        switch (msg.what)
        {
            case SET_PHONE_NUMBER:
            {
                CharSequence text = (CharSequence) msg.obj;
                phoneNumber.setText(text);
                break;
            }
        }
    }

    @Override
    public void initGUI()
    {
        callerImage = (ImageView) findViewById(R.x_dialpad_dtmf.img);
        callerDisplayName = (TextView) findViewById(R.x_dialpad_dtmf.display_name);

        // Read once here, so a later change of active call does not update the name or avatar.
        IMycall mycall = MycallServiceSimple.getInstance().getActiveCall();
        callerDisplayName.setText(mycall.getDisplayName());

        imgHelper.setImage(callerImage, mycall.getContactId());

        phoneNumber = (EditText) findViewById(R.x_dialpad_dtmf.phone_number);
        phoneNumber.addTextChangedListener(new PhoneNumberTextWatcher(phoneNumber));

        findViewById(R.x_dialpad_dtmf.key_0).setOnClickListener(this);
        findViewById(R.x_dialpad_dtmf.key_1).setOnClickListener(this);
        findViewById(R.x_dialpad_dtmf.key_2).setOnClickListener(this);
        findViewById(R.x_dialpad_dtmf.key_3).setOnClickListener(this);
        findViewById(R.x_dialpad_dtmf.key_4).setOnClickListener(this);
        findViewById(R.x_dialpad_dtmf.key_5).setOnClickListener(this);
        findViewById(R.x_dialpad_dtmf.key_6).setOnClickListener(this);
        findViewById(R.x_dialpad_dtmf.key_7).setOnClickListener(this);
        findViewById(R.x_dialpad_dtmf.key_8).setOnClickListener(this);
        findViewById(R.x_dialpad_dtmf.key_9).setOnClickListener(this);
        findViewById(R.x_dialpad_dtmf.key_ast).setOnClickListener(this);
        findViewById(R.x_dialpad_dtmf.key_sharp).setOnClickListener(this);
        findViewById(R.x_dialpad_dtmf.close).setOnClickListener(this);
    }

    @Override
    public void initGUIData()
    {
    }

    @Override
    public void initServices()
    {
        imgHelper = ImageServiceHelper.getInstance(getApplicationContext());
    }

    /**
     * Close finishes the screen; any other view is a key whose String tag goes to sendDtmf.
     */
    @Override
    public void onClick(View v)
    {
        int viewId = v.getId();
        switch (viewId)
        {
            case R.x_dialpad_dtmf.close:
                finish();
                break;
            default:
                sendDtmf(v.getTag());
                break;
        }
    }

    /**
     * Releases and nulls the player; it must be recreated in refreshGUI before a key can play a
     * tone.
     */
    @Override
    protected void onPause()
    {
        super.onPause();

        tonePlayer.release();
        tonePlayer = null;
    }

    private void playTone(String viewTag)
    {
        int tone = DialpadTones.getTone(viewTag);
        tonePlayer.play(tone);
    }

    /**
     * Creates the player that playTone uses; onPause releases it.
     */
    @Override
    public void refreshGUI()
    {
        tonePlayer = new TonePlayer(this);
    }

    /**
     * Looks up the active call on each key press. The tone and the field update happen before the
     * DTMF request, so a digit stays shown even if the request fails. Any failure, such as a
     * non-String tag or no tone player, is logged and swallowed.
     */
    private void sendDtmf(Object viewTagObj)
    {
        try
        {
            String viewTag = (String) viewTagObj;
            IMycall mycall = MycallServiceSimple.getInstance().getActiveCall();

            playTone(viewTag);

            CharSequence text = phoneNumber.getText();
            CharSequence textPlus = text + viewTag;
            phoneNumber.setText(textPlus);

            HUDmApplication app = HUDmApplication.getInstance();
            PhoneAPI phoneApi = app.getPhoneApi();

            phoneApi.doActionDTMF(mycall.getId(), viewTag);
        }
        catch (Throwable t)
        {
            Log.e(LOG_TAG, "sendDtmf()", t);
        }
    }
}
