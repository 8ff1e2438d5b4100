/*
 * Dialpad screen that builds a number digit by digit, shows the contact or conference it belongs
 * to, and then places a call, hands the number back to the caller, or starts a call transfer. Each
 * key press goes through addDigit or deleteDigit. These keep the unformatted digits in phoneRaw
 * and a formatted copy in the EditText, then rerun updateContactInfo and refreshGuiPermissions to
 * refresh the name, the avatar and the enabled state of the call or transfer button. Intent extras
 * read in processIntentData set the mode: for_xfer shows the transfer button instead of call, and
 * for_result returns the number instead of dialling. A transfer formats the number on a worker
 * thread, then opens TransferConfirmActivity with request code 7 from the UI thread; a result
 * carrying finish=true closes this screen. The static mLastPhoneNumber carries typed digits from
 * onPause to the next refreshGUI.
 */
package com.ixtanex.android.activity.dialpad;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.telephony.PhoneNumberUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtanex.HUDmApplication;
import com.ixtanex.Log;
import com.ixtanex.android.activity.HUDActivityBase;
import com.ixtanex.android.activity.HUDCallHelper;
import com.ixtanex.android.activity.calls.transfer.TransferConfirmActivity;
import com.ixtanex.android.activity.calls.transfer.TransferConfirmC2ConferenceParcel;
import com.ixtanex.android.activity.calls.transfer.TransferConfirmC2PhoneParcel;
import com.ixtanex.android.activity.calls.transfer.TransferConfirmParcel;
import com.ixtanex.android.activity.calls.transfer.helper.ContactCallUpdateListener;
import com.ixtanex.android.activity.calls.transfer.helper.MyCallUpdateListener;
import com.ixtanex.android.activity.calls.transfer.helper.TransferedCallFinishedListener;
import com.ixtanex.android.activity.calls.transfer.helper.TransferedCallUpdateListener;
import com.ixtanex.android.activity.image.ImageServiceHelper;
import com.ixtanex.android.activity.utils.GUIUtils;
import com.ixtanex.fdp.FDPSlice;
import com.ixtanex.fdp.feed.conferences.FdpConferenceServiceSimple;
import com.ixtanex.fdp.feed.conferences.IFdpConference;
import com.ixtanex.fdp.feed.contacts.ContactsServiceSimple;
import com.ixtanex.fdp.feed.contacts.IContact;
import com.ixtanex.fdp.feed.contacts.NullContact;
import com.ixtanex.fdp.feed.me.MeServiceSimple;
import com.ixtanex.fdp.feed.mycalls.MycallServiceSimple;
import com.ixtanex.fdp.softphone.PhoneAPI;
import com.ixtanex.hudm.R;
import com.ixtanex.meta.MetaPID;
import com.ixtanex.update.listeners.FeedReaderListenerAdapterBase;
import com.ixtanex.update.listeners.FeedUpdateListener;
import com.ixtanex.util.HUDPermissionsUtils;
import com.ixtanex.util.HUDUtils;

public class DialpadActivity extends HUDActivityBase implements View.OnClickListener, View.OnLongClickListener, TransferedCallFinishedListener, FeedUpdateListener
{
    private static final String LOG_TAG = "DialpadActivity";

    /**
     * This holds displayed phone number from activity to activity
     */
    private static String mLastPhoneNumber = "";

    private ImageView img;
    private EditText phoneNumber;
    private TextView displayName;
    /**
     * Digits exactly as typed, with no formatting; lookups, calls and transfers use this value,
     * not the EditText text. For example, after keys 5,5,5,1,2,3,4 it holds 5551234 whatever
     * separators the field shows.
     */
    private String phoneRaw = "";
    private ImageButton keyDelete;
    private Button keyXfer, keyCall;
    /**
     * Created in refreshGUI when absent, released and nulled in onPause, so tones can only play
     * between those two calls.
     */
    private TonePlayer tonePlayer;
    /**
     * Party whose call is transferred, from the from_pid extra; null means my own active call is
     * transferred, and it also decides which button refreshGuiPermissions updates.
     */
    private MetaPID fromPid;
    /**
     * Call id from the call_pid extra, given to the transfer update listener and to the
     * contact-to-conference and contact-to-phone parcels.
     */
    private MetaPID callPid;
    private FeedReaderListenerAdapterBase contactListener;
    private FeedReaderListenerAdapterBase meListener;
    /**
     * From the for_xfer extra; decides which one of the transfer and call buttons initGUI makes
     * visible.
     */
    private boolean isXfer;
    /**
     * From the for_result extra; when true, the call button returns the number through setResult
     * instead of dialling.
     */
    private boolean isForResult;
    /**
     * Created only for transfers by initXferLister and null otherwise, which is why its register
     * and unregister calls are guarded.
     */
    private TransferedCallUpdateListener listener;
    private ImageServiceHelper imgHelper;

    /**
     * Appends the key's tag to both the EditText text and phoneRaw, plays its tone, and formats
     * only the EditText copy, so phoneRaw never gets separators. Any failure, such as a tag that
     * is not a String or no tone player, is logged and the key press is dropped.
     */
    protected void addDigit(Object viewTagObj)
    {
        try
        {
            String viewTag = (String) viewTagObj;

            playTone(viewTag);

            String strPhone = phoneNumber.getText() + viewTag;
            phoneRaw += viewTag;
            // The whole field plus the new key is reformatted, so separators are recomputed on
            // every press rather than added piecemeal.
            strPhone = PhoneNumberUtils.formatNumber(strPhone);

            phoneNumber.setText(strPhone);
            updateContactInfo();
            refreshGuiPermissions();
        }
        catch (Throwable t)
        {
            Log.e(LOG_TAG, "addDigit()", t);
        }
    }

    private boolean checkMyPermissions(String phoneNumber)
    {
        IContact contact = ContactsServiceSimple.getInstance().getContactByPhone(phoneNumber);

        boolean enabled;
        if (!contact.isNull())
        {
            MetaPID myPid = MeServiceSimple.getInstance().getMyPid();
            enabled = checkPermissions(myPid, contact.getId());
        }
        else
        {
            IFdpConference conference = FdpConferenceServiceSimple.getInstance().getConferenceByNumber(phoneNumber);
            if (!conference.isNull())
            {
                enabled = FdpConferenceServiceSimple.getInstance().isEdit_confEnabled(conference.getId());
            }
            else
            {
                enabled = true;
            }
        }

        return enabled;
    }

    /**
     * Both ends must allow transfer: transfer-from on the source and transfer-to on the target;
     * either one false gives false.
     */
    private boolean checkPermissions(MetaPID fromId, MetaPID toId)
    {
        HUDPermissionsUtils permUtils = HUDPermissionsUtils.getInstance();
        boolean fromAllowed = permUtils.isXferFromContactEnabled(fromId);
        boolean toAllowed = permUtils.isXferToContactEnabled(toId);

        return (fromAllowed && toAllowed);
    }

    /**
     * Drops the last typed character from phoneRaw and rebuilds the display from what remains,
     * e.g. 5551234 becomes 555123. The field is never trimmed directly, so it always matches the
     * remaining digits. Delete on an empty number closes the screen instead.
     */
    protected void deleteDigit()
    {
        int length = phoneRaw.length();
        if (length > 0)
        {
            phoneRaw = phoneRaw.subSequence(0, length - 1).toString();
            String strPhone = PhoneNumberUtils.formatNumber(phoneRaw);
            phoneNumber.setText(strPhone);
            updateContactInfo();
            refreshGuiPermissions();
        }
        else
        {
            finish();
        }
    }

    /**
     * Call button handler; does nothing when no digits are typed or checkMyPermissions refuses the
     * number.
     */
    private void doCall()
    {
        final String phone = getPhoneNumber();
        if (!HUDUtils.isEmpty(phone) && checkMyPermissions(phone))
        {
            doCallInternal();
        }
    }

    /**
     * Also empties the static saved copy, so the next refreshGUI does not restore the old number;
     * then resets name and avatar to the empty state.
     */
    private void doClearPhoneNumber()
    {
        mLastPhoneNumber = "";
        phoneNumber.setText("");
        phoneRaw = "";
        updateContactInfo();
    }

    /**
     * Transfer button handler: for a non-empty number, strips it with GUIUtils.clearPhoneNumber
     * and hands both the typed and stripped forms to doXferInBackground on a new thread. Results
     * come back through runOnUiThread.
     */
    private void doXfer()
    {
        final String phone = getPhoneNumber();
        if (!HUDUtils.isEmpty(phone))
        {
            final String num = GUIUtils.clearPhoneNumber(phone);
            new Thread()
            {
                @Override
                public void run()
                {
                    doXferInBackground(phone, num);
                }
            }.start();
        }
    }

    /**
     * Asks PhoneAPI to format the typed number, then builds the confirmation request on the UI
     * thread. A blank formatted number closes the screen. A permission refusal only logs and
     * returns, leaving the dialpad open with no confirmation shown.
     */
    private void doXferInBackground(final String phone, final String num)
    {
        PhoneAPI phoneApi = HUDmApplication.getInstance().getPhoneApi();
        phoneApi.formatPhone(phone, new PhoneAPI.PhoneFormattingListener()
        {
            @Override
            public void onPhoneFormatted(final String formattedPhone)
            {
                // Views and activity launches must run on the UI thread, while this callback
                // follows the worker-thread request.
                runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (HUDUtils.isBlank(formattedPhone))
                        {
                            finish();
                        }
                        else
                        {
                            Intent data;
                            if (fromPid != null)
                            {
                                ContactsServiceSimple contactsService = ContactsServiceSimple.getInstance();
                                IContact toContact = contactsService.getContactByPhone(num);
                                IFdpConference conference = FdpConferenceServiceSimple.getInstance().getConferenceByNumber(num);

                                if (toContact.isNull() && !conference.isNull() && hasConfPermissions(conference))
                                {
                                    //contact to conference
                                    TransferConfirmParcel data1 = new TransferConfirmC2ConferenceParcel(fromPid, conference.getId(), callPid);
                                    data = new Intent(DialpadActivity.this, TransferConfirmActivity.class);
                                    data.putExtra("confirm_contact2conference", data1);
                                }
                                else
                                {
                                    //contact to phone
                                    IContact fromContact = contactsService.getContact(fromPid);

                                    if (!checkPermissions(fromContact.getId(), toContact.getId()))
                                    {
                                        Log.d(LOG_TAG, "No permissions to xfer " + fromContact.getId() + " to "
                                        + toContact.getId());
                                        return;
                                    }

                                    TransferConfirmParcel data1 = new TransferConfirmC2PhoneParcel(fromPid, formattedPhone, null, num,
                                    callPid);

                                    data = new Intent(DialpadActivity.this, TransferConfirmActivity.class);
                                    data.putExtra("confirm_contact2phone", data1);
                                }
                            }
                            else
                            {
                                //my active call

                                IContact contact = ContactsServiceSimple.getInstance().getContactByPhone(num);
                                // Without fromPid the transfer is of my own call, so my
                                // permissions against the number decide.
                                if (!checkMyPermissions(num))
                                {
                                    Log.d(LOG_TAG, "No permissions to xfer mycall to " + contact.getId());
                                    return;
                                }

                                MetaPID myPid = MeServiceSimple.getInstance().getMyPid();
                                // Uses whichever call is currently active in my calls feed, not
                                // callPid.
                                MetaPID myCallPid = MycallServiceSimple.getInstance().getActiveCall().getId();

                                //use mycall to phone
                                TransferConfirmParcel parcel = new TransferConfirmC2PhoneParcel(myPid, formattedPhone, null, num,
                                myCallPid);

                                data = new Intent(DialpadActivity.this, TransferConfirmActivity.class);
                                data.putExtra("confirm_contact2phone", parcel);
                            }

                            // Request code 7 is matched in onActivityResult, which closes this
                            // screen when the confirmation reports finish.
                            startActivityForResult(data, 7);
                        }
                    }
                });
            }
        });
    }

    @Override
    public int getLayoutResource()
    {
        return R.layout.x_dialpad;
    }

    private String getPhoneNumber()
    {
        return phoneRaw;
    }

    @Override
    public FDPSlice getSlice()
    {
        return FDPSlice.calls;
    }

    @Override
    public int getTitleResource()
    {
        return R.string.dialpad;
    }

    /**
     * A null conference counts as permitted; otherwise the conference's view permission decides.
     */
    private boolean hasConfPermissions(IFdpConference conference)
    {
        return conference.isNull() ? true : FdpConferenceServiceSimple.getInstance().isView_confEnabled(conference.getId());
    }

    /**
     * Binds every key to this activity; each key's tag supplies the character addDigit appends.
     * key_0 and delete also get long clicks, for the plus sign and for clearing everything. Only
     * one of the transfer and call buttons is visible, chosen by isXfer.
     */
    @Override
    public void initGUI()
    {
        displayName = (TextView) findViewById(R.dialpad.display_name);
        img = (ImageView) findViewById(R.x_dialpad.img);
        phoneNumber = (EditText) findViewById(R.dialpad.phone_number);
        phoneNumber.addTextChangedListener(new PhoneNumberTextWatcher(phoneNumber));

        findViewById(R.x_dialpad.key_0).setOnLongClickListener(this);
        findViewById(R.x_dialpad.key_0).setOnClickListener(this);
        findViewById(R.x_dialpad.key_1).setOnClickListener(this);
        findViewById(R.x_dialpad.key_2).setOnClickListener(this);
        findViewById(R.x_dialpad.key_3).setOnClickListener(this);
        findViewById(R.x_dialpad.key_4).setOnClickListener(this);
        findViewById(R.x_dialpad.key_5).setOnClickListener(this);
        findViewById(R.x_dialpad.key_6).setOnClickListener(this);
        findViewById(R.x_dialpad.key_7).setOnClickListener(this);
        findViewById(R.x_dialpad.key_8).setOnClickListener(this);
        findViewById(R.x_dialpad.key_9).setOnClickListener(this);
        findViewById(R.x_dialpad.key_ast).setOnClickListener(this);
        findViewById(R.x_dialpad.key_sharp).setOnClickListener(this);

        keyDelete = (ImageButton) findViewById(R.x_dialpad.delete);
        keyDelete.setOnLongClickListener(this);
        keyDelete.setOnClickListener(this);
        keyXfer = (Button) findViewById(R.x_dialpad.xfer);
        keyXfer.setVisibility(isXfer ? View.VISIBLE : View.GONE);
        keyXfer.setOnClickListener(this);
        keyCall = (Button) findViewById(R.x_dialpad.call);
        keyCall.setVisibility(isXfer ? View.GONE : View.VISIBLE);
        keyCall.setOnClickListener(this);
        updateContactInfo();
    }

    @Override
    public void initGUIData()
    {
    }

    @Override
    public void initServiceListeners()
    {
        // Hardware volume keys adjust the music stream while this screen is in front.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        if (listener != null)
        {
            listener.initServiceListeners();
        }
        // Both feed listeners are unregistered in removeServiceListeners.
        contactListener = initListener(contactListener, "contacts");
        meListener = initListener(meListener, "me");
    }

    @Override
    public void initServices()
    {
        imgHelper = ImageServiceHelper.getInstance(this);
    }

    /**
     * Used only for transfers. Picks the listener that watches callPid by whether fromId2 is my
     * own pid. Both listener types receive this activity, whose onTransferedCallFinished closes
     * the screen.
     */
    private void initXferLister(boolean isXfer, MetaPID fromId2)
    {
        if (isXfer)
        {
            if (MeServiceSimple.getInstance().isMyPid(fromId2))
            {
                listener = new MyCallUpdateListener(callPid, this);
            }
            else
            {
                listener = new ContactCallUpdateListener(callPid, this);
            }
        }
    }

    @Override
    public boolean isDisplayHomeAsUpEnabled()
    {
        return true;
    }

    /**
     * A number that matches a conference, looked up with my pid's source, joins me to that
     * conference. Otherwise the number is stripped with GUIUtils.clearPhoneNumber and dialled.
     */
    private void makeCall()
    {
        String phoneNumberRaw = getPhoneNumber();

        FdpConferenceServiceSimple confService = FdpConferenceServiceSimple.getInstance();
        MetaPID myPid = MeServiceSimple.getInstance().getMyPid();
        IFdpConference conf = confService.getConferenceByNumber(phoneNumberRaw, myPid.source.encoded);
        if (!conf.isNull())
        {
            HUDCallHelper.doJoinMeToConference(this, conf.getId());
        }
        else
        {
            phoneNumberRaw = GUIUtils.clearPhoneNumber(phoneNumberRaw);
            HUDCallHelper.makeCall(this, phoneNumberRaw);
        }
    }

    /**
     * Only request code 7 is handled here, and only the finish extra decides the outcome. Clearing
     * also wipes the static saved copy, so a closed transfer does not resurface on the next
     * dialpad.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        switch (requestCode)
        {
            case 7:
            {
                if (data != null && data.getExtras() != null && data.getExtras().getBoolean("finish"))
                {
                    //clear number
                    doClearPhoneNumber();

                    //finish this activity; xfer was completed
                    finish();
                }
                break;
            }

            default:
            {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * In result mode, the raw digits are returned under phone_number with RESULT_OK, to the parent
     * activity when this one is embedded in one, and the screen closes. A blank number just
     * closes. Otherwise makeCall places the call. On every non-blank path the field and phoneRaw
     * are then emptied, so the following onPause saves nothing.
     */
    private void doCallInternal()
    {
        if (isForResult)
        {
            String number = phoneRaw;
            if (HUDUtils.isBlank(number))
            {
                finish();
                return;
            }

            Intent intent = new Intent();
            intent.putExtra("phone_number", number);

            if (getParent() == null)
            {
                setResult(Activity.RESULT_OK, intent);
            }
            else
            {
                getParent().setResult(Activity.RESULT_OK, intent);
            }

            finish();
        }
        else
        {
            makeCall();
        }

        phoneNumber.setText("");
        phoneRaw = "";
    }

    /**
     * Any view other than call, transfer and delete is treated as a key, so its tag must be a
     * String.
     */
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.x_dialpad.call:
                doCall();
                break;
            case R.x_dialpad.xfer:
                doXfer();
                break;
            case R.x_dialpad.delete:
                deleteDigit();
                break;
            default:
                addDigit(v.getTag());
                break;
        }
    }

    /**
     * Returns true so the long click is consumed and the normal click is not also delivered.
     */
    @Override
    public boolean onLongClick(View v)
    {
        switch (v.getId())
        {
            case R.x_dialpad.key_0:
                // "+"
                addDigit("+");
                break;
            case R.x_dialpad.delete:
                // clear number
                doClearPhoneNumber();
                updateContactInfo();
                refreshGuiPermissions();
                break;
        }
        return true;
    }

    /**
     * Saves the digits to the static field for the next refreshGUI, then frees the tone player;
     * refreshGUI creates a new one.
     */
    @Override
    protected void onPause()
    {
        super.onPause();

        mLastPhoneNumber = phoneRaw;

        tonePlayer.release();
        tonePlayer = null;
    }

    @Override
    public void onTransferedCallFinished()
    {
        finish();
    }

    /**
     * Only contacts and me feed updates refresh the screen, since those change names and
     * permissions.
     */
    @Override
    public void onUpdate(String feedName)
    {
        if (feedName.equals("contacts") || feedName.equals("me"))
        {
            refreshGUI();
        }
    }

    /**
     * Works only while tonePlayer exists; DialpadTones.getTone throws for a tag it has no entry
     * for.
     */
    private void playTone(String viewTag)
    {
        int tone = DialpadTones.getTone(viewTag);
        tonePlayer.play(tone);
    }

    /**
     * Reads the mode flags and the optional call and from pids; a missing boolean reads as false.
     * With no extras, nothing is set and no transfer listener is made.
     */
    @Override
    public void processIntentData()
    {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null)
        {
            isForResult = bundle.getBoolean("for_result");
            isXfer = bundle.getBoolean("for_xfer");

            if (bundle.containsKey("call_pid"))
            {
                callPid = (MetaPID) bundle.getParcelable("call_pid");
            }
            if (bundle.containsKey("from_pid"))
            {
                fromPid = (MetaPID) bundle.getParcelable("from_pid");
            }

            // only for xfers
            initXferLister(isXfer, fromPid);
        }
    }

    /**
     * Recreates the tone player if onPause released it, and restores a number saved by onPause.
     * The saved copy is then emptied so it applies only once. Button permissions are always
     * re-evaluated.
     */
    @Override
    public void refreshGUI()
    {
        if (tonePlayer == null)
        {
            tonePlayer = new TonePlayer(this);
        }

        if (!HUDUtils.isBlank(mLastPhoneNumber))
        {
            String strPhone = PhoneNumberUtils.formatNumber(mLastPhoneNumber);
            phoneNumber.setText(strPhone);
            phoneRaw = mLastPhoneNumber;
            mLastPhoneNumber = "";
            updateContactInfo();
        }
        refreshGuiPermissions();
    }

    /**
     * Without fromPid, only the call button is updated, from checkMyPermissions. With fromPid,
     * only the transfer button is updated. For my own pid it uses checkMyPermissions. For another
     * party it uses both ends' transfer permissions when a contact owns the number, otherwise the
     * conference edit permission, and otherwise enables it.
     */
    private void refreshGuiPermissions()
    {
        if (fromPid == null)
        {
            String phone = getPhoneNumber();
            boolean enabled = checkMyPermissions(phone);
            keyCall.setEnabled(enabled);
        }
        else
        {
            boolean enabled;
            if (MeServiceSimple.getInstance().isMyPid(fromPid))
            {
                String phone = getPhoneNumber();
                enabled = checkMyPermissions(phone);
            }
            else
            {
                String phone = getPhoneNumber();
                ContactsServiceSimple contactsService = ContactsServiceSimple.getInstance();
                IContact toContact = contactsService.getContactByPhone(phone);
                IContact fromContact = contactsService.getContact(fromPid);

                if (!toContact.isNull())
                {
                    enabled = checkPermissions(fromContact.getId(), toContact.getId());
                }
                else
                {
                    IFdpConference conference = FdpConferenceServiceSimple.getInstance().getConferenceByNumber(phone);
                    if (!conference.isNull())
                    {
                        enabled = FdpConferenceServiceSimple.getInstance().isEdit_confEnabled(conference.getId());
                    }
                    else
                    {
                        enabled = true;
                    }
                }
            }

            keyXfer.setEnabled(enabled);
        }
    }

    /**
     * Dereferences both feed listeners, so initServiceListeners must have run first.
     */
    @Override
    public void removeServiceListeners()
    {
        if (listener != null)
        {
            listener.removeServiceListeners();
        }
        contactListener.unregister();
        meListener.unregister();
    }

    /**
     * Shows who the typed number belongs to. An empty number shows a blank name and the empty
     * avatar and leaves the call button alone. A contact shows its name and photo and sets the
     * call button from its call permission. Failing that, a viewable conference shows its name and
     * conference avatar, and anything else shows unknown. Both of those enable the call button,
     * and refreshGuiPermissions may override that afterwards.
     */
    private void updateContactInfo()
    {
        String phone = phoneRaw;
        IContact contact = NullContact.VALUE;
        boolean enabled = true;

        if (HUDUtils.isEmpty(phone))
        {
            displayName.setText("");
            img.setImageBitmap(imgHelper.getEmptyAvatar());
        }
        else
        {
            ContactsServiceSimple contactsService = ContactsServiceSimple.getInstance();
            contact = contactsService.getContactByPhone(phone);
            if (contact.isNull())
            {
                FdpConferenceServiceSimple confService = FdpConferenceServiceSimple.getInstance();
                MetaPID myPid = MeServiceSimple.getInstance().getMyPid();
                IFdpConference conference = confService.getConferenceByNumber(phone, myPid.source.encoded);
                if (!conference.isNull() && confService.isView_confEnabled(conference.getId()))
                {
                    displayName.setText(conference.getName());
                    img.setImageBitmap(imgHelper.getEmptyConfAvatar());
                }
                else
                {
                    displayName.setText(getString(R.string.unknown));
                    img.setImageBitmap(imgHelper.getEmptyAvatar());
                }
            }
            else
            {
                displayName.setText(contact.getDisplayName());
                imgHelper.setImage(img, contact);
                enabled = HUDPermissionsUtils.getInstance().isCallEnabled(contact);
            }
            keyCall.setEnabled(enabled);
        }
    }
}
