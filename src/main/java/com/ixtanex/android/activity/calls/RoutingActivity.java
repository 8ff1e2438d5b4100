/*
 * Screen for moving the active call to another location: it shows the caller, number, duration,
 * recording and barge markers, plus a list of locations to route the call to. Services are fetched
 * in initServices, the list adapter is built over a RoutingCursor in initGUIData, and initGUI
 * binds the views and calls fillData, so these three must run in that order. Picking a row enables
 * the move button only when that row differs from the call's current location; pressing the button
 * sends a route action and closes the screen. A mycalls listener triggers a refill of the call
 * data when a new call arrives and closes the screen when the active call is deleted.
 */
package com.ixtanex.android.activity.calls;

import android.content.Context;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtanex.HUDmApplication;
import com.ixtanex.android.activity.HUDCallQualityActivity;
import com.ixtanex.android.activity.calls.adapter.RoutingCursor;
import com.ixtanex.android.activity.image.ImageServiceHelper;
import com.ixtanex.android.activity.me.LocationHelper;
import com.ixtanex.android.activity.me.adapter.LocationCursorAdapter;
import com.ixtanex.android.activity.utils.GUIUtils;
import com.ixtanex.app.listeners.MyCallsReaderListener;
import com.ixtanex.app.listeners.MyCallsUpdateListener;
import com.ixtanex.fdp.FDPBargeOption;
import com.ixtanex.fdp.FDPLocationType;
import com.ixtanex.fdp.FDPSlice;
import com.ixtanex.fdp.feed.contacts.ContactsServiceSimple;
import com.ixtanex.fdp.feed.contacts.IContact;
import com.ixtanex.fdp.feed.locations.ILocation;
import com.ixtanex.fdp.feed.locations.LocationServiceSimple;
import com.ixtanex.fdp.feed.locations.model.LocationService;
import com.ixtanex.fdp.feed.mycalls.IMycall;
import com.ixtanex.fdp.feed.mycalls.MycallEntry;
import com.ixtanex.fdp.feed.mycalls.MycallServiceSimple;
import com.ixtanex.fdp.feed.mycalls.model.MycallService;
import com.ixtanex.hudm.R;
import com.ixtanex.meta.MetaPID;

import java.util.Set;

public class RoutingActivity extends HUDCallQualityActivity implements View.OnClickListener, AdapterView.OnItemClickListener, MyCallsUpdateListener {

    // ================================================================================
    // Constants
    // ================================================================================
    private static final int CLEAR_DURATION     = 0;
    /**
     * Message codes handled in handle; FILL_ACTIVE_CALL_DATA is sent from onNewMyCall.
     */
    private static final int FILL_ACTIVE_CALL_DATA = 1;

    // ================================================================================
    // Private data members
    // ================================================================================

    // Services
    private LocationService locationService;
    private MycallService mycallService;

    // Listeners
    private MyCallsReaderListener mycallListener;

    // Adapters
    private LocationCursorAdapter routingCursorAdapter;

    // Helpers
    private ImageServiceHelper imgHelper;

    // UI
    private Button btnMove;
    private ListView routingList;
    private ImageView iconSpy;
    private ImageView iconRecord;
    private ImageView imgHeader;
    private ImageView imgAvatar;
    private TextView phoneNumber;
    private TextView txtDisplayName;
    private TextView txtCallLocation;
    private Chronometer txtDuration;

    // ================================================================================
    // Static methods
    // ================================================================================
    public static Class<?> getActivity(Context context) {
        // Returns the class to launch, not an instance; on tablets it picks the subclass whose
        // isNestedActivity always returns true.
        return GUIUtils.isTablet(context) ? RoutingActivityTablet.class : RoutingActivity.class;
    }

    // ================================================================================
    // Private methods
    // ================================================================================
    private void fillActiveCallData(IMycall activeCall) {
        // A null call leaves every view as it was.
        if(activeCall != null) {
            MetaPID id = activeCall.getContactId();

            imgHelper.setImage(imgAvatar, id);
            // A Chronometer shows elapsedRealtime minus its base, so a base of now minus the
            // call's duration makes it count on from the call's age; a duration of 65000 ms shows
            // 01:05.
            txtDuration.setBase(SystemClock.elapsedRealtime() - HUDmApplication.getInstance().getDuration(activeCall.getCreated()));
            txtDuration.start();

            IContact contact = ContactsServiceSimple.getInstance().getContact(id);

            // The contacts lookup is checked with isNull rather than against null, and a null
            // contact falls back to the name carried on the call itself.
            if(!contact.isNull()) {
                txtDisplayName.setText(contact.getDisplayName());
            } else {
                txtDisplayName.setText(activeCall.getDisplayName());
            }

            phoneNumber.setText(activeCall.getPhone());
            iconRecord.setVisibility(activeCall.getRecord() ? View.VISIBLE : View.GONE);
            imgHeader.setImageLevel(CallLegendTypeHelper.getCallLegengImageLevel(activeCall.getType()));

            FDPBargeOption barged = activeCall.getBarged();

            // Padding is only changed in the barged branch, so a later call with no barge hides
            // the icon but keeps whatever padding an earlier barged call set.
            if(barged == FDPBargeOption.None) {
                iconSpy.setVisibility(View.GONE);
            } else{
                // The barge option id is used directly as the image level
                iconSpy.setImageLevel(barged.id);
                iconSpy.setVisibility(View.VISIBLE);

                // getDimension already returns paddings scaled by display density
                int pLeftPX = (int)getResources().getDimension(R.dimen.text_top_paddingLeft);
                int pTopPX = (int)getResources().getDimension(R.dimen.text_top_paddingTop);

                // When spy icon is visible, extend padding-right so text does not overlap
                txtDisplayName.setPadding(pLeftPX, pTopPX, getResources().getDimensionPixelOffset(R.dimen.spy_padding), 0);
            }
        }
    }

    /**
     * Expects getActiveCall to return a call, because its location id is read directly. Runs from
     * initGUI and again from refreshGUI, rebinding the views, the button and the list each time.
     */
    private void fillData() {
        // Get 'active' call
        IMycall call = getActiveCall();

        // Get current location
        MetaPID locId = call.getLocationId();
        ILocation curLoc = LocationServiceSimple.getInstance().getLocation(locId);

        //call location
        txtCallLocation.setText(LocationHelper.getLocasionDescResource(curLoc));

        // Fill active call data
        fillActiveCallData(call);

        btnMove.setOnClickListener(this);
        // Stays disabled until onItemClick picks a location other than the call's current one, so
        // the call cannot be moved to where it already is.
        btnMove.setEnabled(false);

        // Setup move to locations list
        routingCursorAdapter.setSelected(curLoc);
        // The current location is marked as selected before the adapter is attached, so the first
        // display of the list shows where the call is now.
        routingList.setAdapter(routingCursorAdapter);
        routingList.setOnItemClickListener(this);

        // Synch the timer on the call duration.
        txtDuration.setBase(SystemClock.elapsedRealtime() - HUDmApplication.getInstance().getDuration(call.getCreated()));
        txtDuration.start();
    }

    private IMycall getActiveCall() {
        return MycallServiceSimple.getInstance().getActiveCall();
    }

    // ================================================================================
    // Lifecycle
    // ================================================================================

    @Override
    public int getLayoutResource() {
        return R.layout.x_routing;
    }

    @Override
    public FDPSlice getSlice() {
        return FDPSlice.calls;
    }

    @Override
    public int getTitleResource() {
        return R.string.move_call_to;
    }

    @Override
    public void handle(Message msg) {
        // Dispatches on the codes defined above; any other code is ignored.
        switch(msg.what)
        {
            case CLEAR_DURATION:
                txtDuration.setText("");
                break;
            case FILL_ACTIVE_CALL_DATA:
                fillActiveCallData(getActiveCall());
                break;
        }
    }

    @Override
    public void initGUI() {
        super.initGUI();

        txtDisplayName = (TextView) findViewById(R.x_routing.display_name);
        txtDuration = (Chronometer) findViewById(R.x_routing.duration);

        iconSpy = (ImageView) findViewById(R.x_routing.icon_spy);
        iconRecord = (ImageView) findViewById(R.x_routing.record);

        txtCallLocation = (TextView) findViewById(R.x_routing.call_location);
        phoneNumber = (TextView) findViewById(R.x_routing.phone);
        imgAvatar = (ImageView)findViewById(R.x_routing.img);

        btnMove = (Button)findViewById(R.x_routing.btnMove);
        routingList = (ListView)findViewById(R.x_routing.routing_list);
        imgHeader = (ImageView) findViewById(R.x_routing.header_top);

        fillData();
    }

    @Override
    public void initGUIData() {
        // Reads locationService, so initServices must already have run, and this adapter must
        // exist before initGUI calls fillData.
        routingCursorAdapter = new LocationCursorAdapter(this, new RoutingCursor(locationService.getModel()));
    }

    private void initMycallListener() {
        // The listener is created once and reused, so removeServiceListeners unregisters the same
        // object that was added.
        if(mycallListener == null) {
            mycallListener = new MyCallsReaderListener(this);
        }

        mycallService.addUpdateListener(mycallListener);
    }

    @Override
    public void initServiceListeners() {
        initMycallListener();
    }

    @Override
    public void initServices() {
        locationService = (LocationService) getApplication().getSystemService("locations");
        imgHelper = ImageServiceHelper.getInstance(getApplicationContext());

        // Mycall service is needed for the listener on the active call
        mycallService = (MycallService)getApplication().getSystemService("mycalls");
    }

    @Override
    protected boolean isNestedActivity() {
        return GUIUtils.isHoneycomb();
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.x_routing.btnMove: {
                IMycall call = getActiveCall();
                ILocation location = routingCursorAdapter.getSelectedLocation();

                // Locations of type HUDm are routed as voip, and every other type as native.
                String routeType = location.getLocationType() == FDPLocationType.HUDm ? "voip" : "native";

                this.getPhoneBase().doActionRoute(call.getId(), location, routeType, 0L);

                // The screen closes right after the route request is issued, without waiting for
                // any result.
                finish();
                break;
            }
        }
    }

    @Override
    public void onDeleteMyCall(MetaPID id) {
        // Just close the activity when the active call is removed
        if (id.equals(getActiveCall().getId())) {
            finish();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long rowId) {
        // Get id
        TextView txtId = (TextView) view.findViewById(R.location._id);
        // Each row keeps its location's MetaPID as the tag of the id TextView, and here that id is
        // resolved back to a location.
        MetaPID locId = (MetaPID) txtId.getTag();
        ILocation location = LocationServiceSimple.getInstance().getLocation(locId);

        // Get active call
        IMycall call = getActiveCall();

        // Get current location id
        MetaPID curLocId = call.getLocationId();
        ILocation curLoc = LocationServiceSimple.getInstance().getLocation(curLocId);

        // The two locations are compared with equals, so picking the current location again
        // disables the button again.
        if(location.equals(curLoc))
            btnMove.setEnabled(false);
        else
            btnMove.setEnabled(true);
        // Mark selected
        routingCursorAdapter.setSelected(location);
        // notifyDataSetChanged rebinds the rows so the new selection marker is drawn.
        routingCursorAdapter.notifyDataSetChanged();
        routingList.invalidate();
    }

    @Override
    public void onNewMyCall(MycallEntry call) {
        // Rather than filling views here, this posts a message, and the refill happens when handle
        // receives FILL_ACTIVE_CALL_DATA.
        sendMessage(FILL_ACTIVE_CALL_DATA);
    }

    /**
     * Sync notifications need no action on this screen.
     */
    @Override
    public void onSyncComplete() { }

    @Override
    public void onSyncComplete(Set<MetaPID> retainIds, long sourceId) { }

    @Override
    public void refreshGUI() {
        fillData();
    }

    @Override
    public void removeServiceListeners() {
        mycallService.removeUpdateListener(mycallListener);
        // The chronometer is stopped along with the listener so it does not keep ticking after
        // call updates are no longer received.
        txtDuration.stop();
    }

}
