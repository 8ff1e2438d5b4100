/*
 * Runs the sign-in screen. It takes the user name and password from the fields and the host from
 * preferences, checks them, and starts authentication on a background task through the application
 * object. The outcome comes back through onAuthorizationResult and is turned into message codes
 * that handle() switches on to show toasts, open the payment screen or re-enable the form. A State
 * object records whether a login is in progress, whether the screen is visible and which toast is
 * waiting to be shown. It is carried across configuration changes by
 * onRetainNonConfigurationInstance and processIntentData. A toast raised while the screen is
 * hidden waits in State and is shown again from refreshGUI.
 */
package com.ixtanex.android.activity.login;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ixtanex.HUDmApplication;
import com.ixtanex.android.activity.HUDActivityBase;
import com.ixtanex.android.activity.main.HUDm;
import com.ixtanex.android.activity.settings.SettingActivity;
import com.ixtanex.android.activity.utils.ActivityUtils;
import com.ixtanex.android.activity.utils.GUIUtils;
import com.ixtanex.android.service.calls.HUDCallsService;
import com.ixtanex.android.service.version.VersionCheckService;
import com.ixtanex.fdp.FDPSlice;
import com.ixtanex.fdp.auth.AuthProcessListener;
import com.ixtanex.fdp.auth.AuthResult;
import com.ixtanex.fdp.host.HTTPUtils;
import com.ixtanex.hudm.R;
import com.ixtanex.util.HUDUtils;

public class LoginActivity extends HUDActivityBase implements AuthProcessListener, View.OnClickListener, View.OnTouchListener, View.OnKeyListener {
    /**
     * These constants are the msg.what codes that handle() switches on, so every value that
     * handle() receives must be distinct.
     */
    private static final int CONNECT_PANEL_HIDE = 1;
    private static final int DIALOG_PAYMENT_REQUIRED = 5;
    private static final String LOG_TAG = "LoginActivity";
    private static final int TOAST_FILL_EMPTY = 3;
    /**
     * This sentinel for State.lastToast means no toast is waiting; handle() has no case for it.
     */
    private static final int TOAST_NULL = -1;
    private static final int TOAST_SERVER_DOESNT_RESPOND = 2;
    private static final int TOAST_WRONG_CREDENTIALS = 0;
    private static final int TOAST_WRONG_HOST = 4;
    private Button btnConnect;
    private View connectPanel;
    /**
     * setLoginEnabled sets this flag, and onPrepareOptionsMenu reads it to grey out Settings and
     * About while a login runs.
     */
    private boolean mIsGuiBlocked;
    private ProgressDialog progressDialog;
    private EditText textPassword;
    private EditText textUser;
    private TextView txtLinkHelp;
    protected VersionCheckService versionService;
    private final ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(final ComponentName pComponentName, final IBinder pService) {
            // Once the service is bound, its update thread is stopped, so no version check runs
            // while this screen is open.
            versionService = ((VersionCheckService.LocalBinder) pService).getService();
            versionService.stopUpdateThread(null);
        }

        @Override
        public void onServiceDisconnected(final ComponentName pComponentName) {
            versionService = null;
        }
    };
    // Blocks any text input while keeping the current content (used before Jelly Bean)
    private final InputFilter[] disabledFilter = new InputFilter[] {
        new InputFilter() {

            @Override
            public CharSequence filter(final CharSequence src,
                                       final int start,
                                       final int end,
                                       final Spanned dest,
                                       final int dstart,
                                       final int dend) {
                // An empty src means a deletion; returning the replaced part of dest undoes it.
                // For example, deleting characters 2–4 returns dest[2,4], so the text stays the
                // same. Any insertion is replaced with "" and dropped.
                return src.length() < 1 ? dest.subSequence(dstart, dend) : "";
            }
        }
    };
    private final InputFilter[] enabledFilter = new InputFilter[] {
        new InputFilter() {

            @Override
            public CharSequence filter(final CharSequence src,
                                       final int start,
                                       final int end,
                                       final Spanned dest,
                                       final int dstart,
                                       final int dend) {
                // Returning null accepts the edit unchanged.
                return null;
            }
        }
    };
    /**
     * processIntentData replaces this with the previous instance's State after a configuration
     * change.
     */
    private State state = new State();

    private void checkToastToShow() {
        if (state.lastToast != TOAST_NULL) {
            showLastToastMessage();
        }
    }

    /**
     * Checks run in a fixed order: blank fields, then host syntax, then network availability, and
     * only then the background auth. Any failure stops before a task is started.
     */
    private void doLogin() {
        final String username = textUser.getText().toString().trim();
        final String password = textPassword.getText().toString().trim();
        // The host comes from preferences, not from a field on this screen.
        final String host = preferences.getHost();
        if (HUDUtils.isBlank(password) || HUDUtils.isBlank(username) || HUDUtils.isBlank(host)) {
            onEmptyFields();
        } else {
            if (!HTTPUtils.isHostValid(host)) {
                onWrongHost();
            } else {
                preferences.setHost(host);
                if (!HUDmApplication.getInstance().hasConnection()) {
                    // With no connection, no task is started, and the result is reported just as
                    // if the server did not respond.
                    onAuthorizationResult(AuthResult.CONNECTION_ERROR);
                } else {
                    new AsyncTask<Void, Void, Boolean>() {

                        @Override
                        protected Boolean doInBackground(final Void... params) {
                            // The return value is not used here. The outcome reaches this activity
                            // through onAuthorizationResult, because refreshGUI registers it as an
                            // auth listener.
                            HUDmApplication.getInstance().tryAuth(username, password);
                            return true;
                        }

                        @Override
                        protected void onPostExecute(final Boolean result) {
                            // Hides the panel when the task ends, whatever the auth result was.
                            sendMessage(CONNECT_PANEL_HIDE);
                        }

                        @Override
                        protected void onPreExecute() {
                            // Runs on the UI thread before the background work, so the form is
                            // locked before tryAuth starts.
                            showConnectingPanel();
                        }
                    }.execute();
                }
            }
        }
    }

    /**
     * Stops the version service only if it is bound, then uses the same teardown as the back key.
     */
    private void doQuit() {
        if (versionService != null) {
            versionService.stopSelf();
        }
        onBackPressed();
    }

    private void doShowHelp() {
        startActivity(new Intent(this, HelpActivity.class));
    }

    /**
     * Both initGUI and refreshGUI call this, so the listeners are set again and the fields are
     * reloaded from preferences each time. Text typed in the fields survives only because
     * removeServiceListeners and onError save it first.
     */
    private void fillData() {
        textUser.setOnTouchListener(this);
        textPassword.setOnTouchListener(this);
        textPassword.setOnKeyListener(this);
        btnConnect.setOnClickListener(this);
        txtLinkHelp.setOnClickListener(this);
        setTextFieldsEnabled(true);
        textUser.setText(preferences.getUsername());
        textPassword.setText(preferences.getPassword());
        textPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {
                final boolean handled;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    ActivityUtils.hideKeyboardFor(v);
                    doLogin();
                    handled = true;
                } else {
                    handled = false;
                }
                return handled;
            }
        });
        // Restores the connecting panel after a configuration change in the middle of a login,
        // using the State that was carried over.
        if (state.isConnecting) {
            showConnectingPanel();
        } else {
            sendMessage(CONNECT_PANEL_HIDE);
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.x_login;
    }

    @Override
    public FDPSlice getSlice() {
        return FDPSlice.all;
    }

    @Override
    public int getTitleResource() {
        return R.string.app_name;
    }

    @Override
    public void handle(final Message msg) {
        // Each error case saves the typed fields, clears the application's stored auth result, and
        // then shows its message.
        switch (msg.what) {
            case TOAST_WRONG_CREDENTIALS: {
                onError();
                HUDmApplication.getInstance().clearAuthResult();
                GUIUtils.showToastMessage(this, getString(R.string.wrong_account_or_password), Toast.LENGTH_SHORT);
                break;
            }
            // Ends a login attempt: unlocks the form and clears isConnecting, so fillData will not
            // show the panel again.
            case CONNECT_PANEL_HIDE: {
                connectPanel.setVisibility(View.GONE);
                setLoginEnabled(true);
                state.isConnecting = false;
                break;
            }
            case TOAST_SERVER_DOESNT_RESPOND: {
                onError();
                HUDmApplication.getInstance().clearAuthResult();
                GUIUtils.showToastMessage(this, getString(R.string.server_doesnt_respond), Toast.LENGTH_SHORT);
                break;
            }
            case TOAST_FILL_EMPTY: {
                onError();
                HUDmApplication.getInstance().clearAuthResult();
                GUIUtils.showToastMessage(this, getString(R.string.fill_empty_fields), Toast.LENGTH_SHORT);
                break;
            }
            case TOAST_WRONG_HOST: {
                onError();
                HUDmApplication.getInstance().clearAuthResult();
                GUIUtils.showToastMessage(this, getString(R.string.wrong_host_url), Toast.LENGTH_SHORT);
                break;
            }
            case DIALOG_PAYMENT_REQUIRED: {
                onError();
                HUDmApplication.getInstance().clearAuthResult();
                final Intent intent = new Intent(this, PaymentRequiredActivity.class);
                // FLAG_ACTIVITY_CLEAR_TOP reuses an existing PaymentRequiredActivity in the task
                // instead of stacking a new one.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        }
    }

    /**
     * True only when the password, user name and host all hold non-blank text. onCreate uses it to
     * skip the login screen.
     */
    private boolean hasCredentials() {
        final String password = preferences.getPassword();
        final String username = preferences.getUsername();
        final String url = preferences.getHost();
        return !HUDUtils.isBlank(password) && !HUDUtils.isBlank(username) && !HUDUtils.isBlank(url);
    }

    @Override
    public void initGUI() {
        textUser = (EditText) findViewById(R.x_login.edit_username);
        textPassword = (EditText) findViewById(R.x_login.edit_password);
        textPassword.setTypeface(Typeface.DEFAULT);
        textPassword.setTransformationMethod(new PasswordTransformationMethod());
        btnConnect = (Button) findViewById(R.x_login.btn_connect);
        txtLinkHelp = (TextView) findViewById(R.x_login.txt_link_help);
        connectPanel = findViewById(R.x_login.connecting_panel);
        // Must run after every view is looked up, because fillData sets listeners on each of them.
        fillData();
    }

    @Override
    public void initGUIData() {
    }

    @Override
    public void initServiceListeners() {
    }

    @Override
    public void initServices() {
        // A pending resync wipes the local database. refreshGUI later clears the flag and reports
        // the auth result that caused it.
        if (preferences.isResync()) {
            HUDmApplication.getInstance().clearDatabase();
        }
    }

    /**
     * Leaving this screen stops both services and logs the client out, which ends the whole
     * application session.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        stopService(new Intent(this, VersionCheckService.class));
        stopService(new Intent(this, HUDCallsService.class));
        HUDmApplication.getInstance().onDestroy();
        HUDmApplication.getInstance().doClientLogoutAndDestroy();
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.x_login.btn_connect:
                doLogin();
                break;
            case R.x_login.txt_link_help:
                doShowHelp();
                break;
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The service is bound before the early exit, so the unbind in onDestroy always has a
        // matching bind.
        final Intent versionServiceIntent = new Intent(getApplicationContext(), VersionCheckService.class);
        bindService(versionServiceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
        // A user who already has credentials, a non-empty ticket and a credentials-passed flag
        // skips this screen and goes straight to the main or first-sync screen.
        if (hasCredentials() && !HUDUtils.isEmpty(preferences.getAuthTicket()) && preferences.isCredentialsPassed()) {
            finish();
            startMainActivity();
        }
    }

    @Override
    protected Dialog onCreateDialog(final int id) {
        // This dialog id is separate from DIALOG_PAYMENT_REQUIRED (5). That code opens
        // PaymentRequiredActivity in handle() instead.
        return id == 15 ? GUIUtils.createPaymentRequiredAlertDialog(this, null) : super.onCreateDialog(id);
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.menu_login, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbindService(serviceConnection);
        // Balances the addAuthListener call in refreshGUI.
        HUDmApplication.getInstance().removeAuthListener(this);
    }

    /**
     * Unlike showToastMessage, this toast is dropped, not deferred, when the screen is hidden.
     */
    private void onEmptyFields() {
        if (state.isVisibleToUser) {
            sendMessage(TOAST_FILL_EMPTY);
        }
    }

    /**
     * Saves the typed text so the next fillData puts it back instead of older saved values.
     */
    private void onError() {
        savePreferences();
    }

    @Override
    public boolean onKey(final View v, final int keyCode, final KeyEvent event) {
        boolean handled = true;
        // Acting only on ACTION_UP starts one login per Enter press, not one for the down event
        // and another for the up event.
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
            ActivityUtils.hideKeyboardFor((TextView) v);
            doLogin();
        } else {
            handled = false;
        }
        return handled;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case R.menu.item_settings:
                runSettingActivity();
                break;
            case R.menu.item_about:
                runAboutActivity();
                break;
            case R.menu.item_quit:
                doQuit();
                break;
        }
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(final Menu menu) {
        final MenuItem settingsItem = menu.findItem(R.menu.item_settings);
        if (settingsItem != null) {
            settingsItem.setEnabled(!mIsGuiBlocked);
        }
        final MenuItem aboutItem = menu.findItem(R.menu.item_about);
        if (aboutItem != null) {
            aboutItem.setEnabled(!mIsGuiBlocked);
        }
        return true;
    }

    @Override
    public boolean onTouch(final View v, final MotionEvent event) {
        switch (v.getId()) {
            case R.x_login.edit_username:
            case R.x_login.edit_password:
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    GUIUtils.cancelToast();
                }
                break;
        }
        // Returning false lets the field handle focus and the cursor as usual; the touch only
        // cancels a visible toast.
        return false;
    }

    @Override
    public void onAuthorizationResult(final AuthResult authResult) {
        // The panel is hidden before the result is handled. Results not listed below only hide the
        // panel.
        sendMessage(CONNECT_PANEL_HIDE);
        switch (authResult) {
            case SUCCESS:
                // startMainActivity calls finish(), but finish() returns at once, so
                // savePreferences still runs afterwards.
                startMainActivity();
                savePreferences();
                break;
            case UNAUTHORIZED:
                onUnauthorizedError();
                break;
            case PAYMENT_REQUIRED:
                showToastMessage(DIALOG_PAYMENT_REQUIRED);
                break;
            case CONNECTION_ERROR:
                showToastMessage(TOAST_SERVER_DOESNT_RESPOND);
        }
    }

    /**
     * Unlike onEmptyFields, this toast is deferred while the screen is hidden.
     */
    private void onWrongHost() {
        sendMessage(CONNECT_PANEL_HIDE);
        showToastMessage(TOAST_WRONG_HOST);
    }

    @Override
    public void processIntentData() {
        super.processIntentData();
        final Object lastNonConfigurationInstance = getLastNonConfigurationInstance();
        if (lastNonConfigurationInstance == null) {
            state = new State();
        } else {
            // The cast holds because onRetainNonConfigurationInstance only returns a State.
            final State prevState = (State) lastNonConfigurationInstance;
            state = prevState;
        }
    }

    @Override
    public Object onRetainNonConfigurationInstance() {
        return state;
    }

    @Override
    public void refreshGUI() {
        // Set first, so that toasts sent below go out at once instead of being deferred.
        state.isVisibleToUser = true;
        if (preferences.isResync()) {
            // The resync flag is used up here, so the auth result that caused the resync is
            // reported only once.
            preferences.setResync(false);
            final AuthResult authResult = HUDmApplication.getInstance().getAuthResult();
            HUDmApplication.getInstance().clearAuthResult();
            switch (authResult) {
                case UNAUTHORIZED:
                    onUnauthorizedError();
                    break;
                case PAYMENT_REQUIRED:
                    sendMessage(DIALOG_PAYMENT_REQUIRED);
                    break;
                case CONNECTION_ERROR:
                    // A connection error with a host that is not valid is reported as a wrong host
                    // instead.
                    if (HTTPUtils.isHostValid(preferences.getHost())) {
                        sendMessage(TOAST_SERVER_DOESNT_RESPOND);
                    } else {
                        sendMessage(TOAST_WRONG_HOST);
                    }
            }
        }
        fillData();
        // Clears any stale result before registering as a listener, then shows any toast that was
        // deferred while the screen was hidden.
        HUDmApplication.getInstance().clearAuthResult();
        HUDmApplication.getInstance().addAuthListener(this);
        checkToastToShow();
    }

    private void onUnauthorizedError() {
        // Reads the fields rather than preferences. If either field is blank, no wrong-credentials
        // toast is shown.
        final String username = textUser.getText().toString().trim();
        final String password = textPassword.getText().toString().trim();
        if (!HUDUtils.isBlank(password) && !HUDUtils.isBlank(username)) {
            showToastMessage(TOAST_WRONG_CREDENTIALS);
        }
    }

    @Override
    public void removeServiceListeners() {
        // From here on, showToastMessage stores toasts instead of showing them until refreshGUI
        // runs again.
        state.isVisibleToUser = false;
        savePreferences();
    }

    private void runAboutActivity() {
        ActivityUtils.startAboutActivity(this);
    }

    private void runSettingActivity() {
        final Intent settingsIntent = new Intent(this, SettingActivity.class);
        startActivity(settingsIntent);
    }

    /**
     * Stores the raw text. doLogin trims the values it sends, but these saved values are not
     * trimmed.
     */
    private void savePreferences() {
        preferences.setUsername(textUser.getText().toString());
        preferences.setPassword(textPassword.getText().toString());
    }

    private void setLoginEnabled(final boolean enabled) {
        btnConnect.setEnabled(enabled);
        txtLinkHelp.setEnabled(enabled);
        setTextFieldsEnabled(enabled);
        // onPrepareOptionsMenu reads this flag to lock menu items while the form is disabled.
        mIsGuiBlocked = !enabled;
    }

    private void setTextFieldsEnabled(final boolean enabled) {
        // On Jelly Bean the fields are simply disabled. Older versions keep them enabled and use
        // the disabledFilter defined above to block edits.
        if (GUIUtils.isJellyBean()) {
            textUser.setEnabled(enabled);
            textPassword.setEnabled(enabled);
        } else {
            textUser.setFilters(enabled ? enabledFilter : disabledFilter);
            textPassword.setFilters(enabled ? enabledFilter : disabledFilter);
        }
    }

    private void showConnectingPanel() {
        setLoginEnabled(false);
        connectPanel.setVisibility(View.VISIBLE);
        state.isConnecting = true;
    }

    private void showLastToastMessage() {
        sendMessage(state.lastToast);
        // Reset after sending, so a deferred toast is shown only once.
        state.lastToast = TOAST_NULL;
    }

    // Defers the toast until the activity becomes visible again
    private void showToastMessage(final int toastId) {
        // Only the latest deferred toast is kept. If a wrong-host toast and then a
        // wrong-credentials toast are raised while hidden, only the wrong-credentials toast is
        // shown.
        if (state.isVisibleToUser) {
            sendMessage(toastId);
        } else {
            state.lastToast = toastId;
        }
    }

    private void startMainActivity() {
        // When the feed manager reports a first sync, the running flag is set and
        // FirstSyncActivity opens. Otherwise HUDm.getActivity picks the main screen. Both paths
        // finish this activity.
        if (HUDmApplication.getInstance().getFeedManager().isFirstSync()) {
            HUDmApplication.getInstance().getState().setFirstSyncRunning(true);
            final Intent firstSyncIntent = new Intent(this, FirstSyncActivity.class);
            startActivity(firstSyncIntent);
            finish();
        } else {
            final Intent mainIntent = new Intent(this, HUDm.getActivity(this));
            startActivity(mainIntent);
            finish();
        }
    }

    /**
     * Holds the login progress, visibility and deferred toast that must outlive a configuration
     * change.
     */
    private final class State {
        private boolean isConnecting = false;
        private boolean isVisibleToUser = false;
        private int lastToast = TOAST_NULL;
    }
}
