/*
 * Screen where the user picks a chat status (available, away, dnd or offline) plus optional custom
 * text. The header and the text field are filled from MeServiceSimple and the stored preferences.
 * A click on a status button saves both values to preferences, sends them through MeServiceSimple,
 * hides the keyboard and closes the screen.
 */
package com.ixtanex.android.activity.me;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtanex.android.activity.HUDActivityBase;
import com.ixtanex.android.activity.contacts.adapter.ChatStatusHelper;
import com.ixtanex.android.activity.image.ImageServiceHelper;
import com.ixtanex.android.activity.utils.ActivityUtils;
import com.ixtanex.android.activity.utils.GUIUtils;
import com.ixtanex.fdp.ChatStatusLevel;
import com.ixtanex.fdp.FDPChatStatus;
import com.ixtanex.fdp.FDPSlice;
import com.ixtanex.fdp.feed.me.MeServiceSimple;
import com.ixtanex.hudm.R;

public class ChatStatusChangeActivity extends HUDActivityBase implements View.OnClickListener {
    /**
     * Callers use this to choose which class to launch: the tablet subclass on tablets, this class
     * otherwise.
     */
    public static Class<?> getActivity(Context context) {
        return (GUIUtils.isTablet(context)) ? ChatStatusChangeActivityTablet.class : ChatStatusChangeActivity.class;
    }

    private ImageServiceHelper imgHelper;
    private TextView txtDisplayName, txtExtension, txtCurrentStatus;
    private ImageView imgAvatar;
    private EditText editCustomStatus;
    
    private Button btnOnline, btnAway, btnDnd, btnOffline;

    @Override
    public int getLayoutResource() {
        return R.layout.x_chat_status_change;
    }

    public FDPSlice getSlice() {
        return FDPSlice.home;
    }

    @Override
    public int getTitleResource() {
        return R.string.chat_status;
    }

    @Override
    public void initGUI() {
        
        txtDisplayName = (TextView) findViewById(R.x_status_change_header.display_name);
        txtExtension = (TextView) findViewById(R.x_status_change_header.extension);
        txtCurrentStatus = (TextView) findViewById(R.x_status_change_header.status_name);
        // The icon is attached here as the left compound drawable so that fillData can later set
        // its level to match the current status.
        txtCurrentStatus.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.xicon_chatstatus), null, null, null);

        imgAvatar = (ImageView) findViewById(R.x_status_change_header.img);
        
        btnOnline = (Button)findViewById(R.x_chat_status_change.btn_online);
        btnOnline.setOnClickListener(this);
        
        btnAway = (Button)findViewById(R.x_chat_status_change.btn_away);
        btnAway.setOnClickListener(this);
        
        btnDnd = (Button)findViewById(R.x_chat_status_change.btn_dnd);
        btnDnd.setOnClickListener(this);

        btnOffline = (Button)findViewById(R.x_chat_status_change.btn_offline);
        btnOffline.setOnClickListener(this);
        
        editCustomStatus = (EditText) findViewById(R.x_chat_status_change.custom_chat_status);
        
        // fillData uses imgHelper, so it depends on initServices having run before initGUI.
        fillData();
    }

    @Override
    public void initGUIData() {
        
        
    }

    @Override
    public void initServices() {
        imgHelper = ImageServiceHelper.getInstance(getApplicationContext());
    }

    @Override
    public boolean isDisplayHomeAsUpEnabled() {
        return true;
    }
    
    /**
     * Each of the four buttons maps to one status value; clicks from any other view id fall
     * through and do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.x_chat_status_change.btn_online:
            doChangeStatus(FDPChatStatus.available);
            break;
        case R.x_chat_status_change.btn_away:
            doChangeStatus(FDPChatStatus.away);
            break;
        case R.x_chat_status_change.btn_dnd:
            doChangeStatus(FDPChatStatus.dnd);
            break;
        case R.x_chat_status_change.btn_offline:
            doChangeStatus(FDPChatStatus.offline);
            break;
        }
    }

    /**
     * The custom text is read at click time, so an empty field stores and sends an empty string
     * rather than keeping the earlier text.
     */
    private void doChangeStatus(FDPChatStatus status) {
        String customStatus = editCustomStatus.getText().toString();
        preferences.setCustomChatStatus(customStatus);
        preferences.setChatStatus(status);
        
        // The preferences are written before the status is sent, so the next time this screen
        // opens, fillData shows the values just chosen.
        MeServiceSimple.getInstance().doActionSetXmppStatus(status, customStatus);
        // The keyboard is hidden before finish so that it does not stay on screen once this
        // activity closes.
        ActivityUtils.hideKeyboardFor(editCustomStatus);
        finish();
    }
    
    private void fillData() {
        imgHelper.setImage(imgAvatar, MeServiceSimple.getInstance().getMyPid());
        txtDisplayName.setText(MeServiceSimple.getInstance().getDisplayName());
        txtExtension.setText(MeServiceSimple.getInstance().getPrimaryExtension());
        
        ChatStatusHelper.setMyCustomChatStatus(txtCurrentStatus);
        
        ChatStatusLevel chatStatus = MeServiceSimple.getInstance().getChatStatusLevel();
        // Index 0 is the left drawable set in initGUI. Its level comes from the current
        // ChatStatusLevel and selects the matching icon state.
        txtCurrentStatus.getCompoundDrawables()[0].setLevel(chatStatus.level);

        // The text field starts with the last custom status saved by doChangeStatus.
        editCustomStatus.setText(preferences.getCustomChatStatus());

    }

}
