/*
 * Screen that shows the user's header and a list of locations from the location service's model.
 * The current location starts selected. A row tap moves the selection, and the button stores the
 * selected location's id through MeServiceSimple and closes the screen. The adapter is created in
 * initGUIData from the service obtained in initServices and then attached in initGUI.
 */
package com.ixtanex.android.activity.me;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtanex.android.activity.HUDActivityBase;
import com.ixtanex.android.activity.image.ImageServiceHelper;
import com.ixtanex.android.activity.me.adapter.LocationCursorAdapter;
import com.ixtanex.android.activity.me.adapter.LocationsCursor;
import com.ixtanex.android.activity.utils.GUIUtils;
import com.ixtanex.fdp.FDPSlice;
import com.ixtanex.fdp.feed.locations.ILocation;
import com.ixtanex.fdp.feed.locations.LocationServiceSimple;
import com.ixtanex.fdp.feed.locations.model.LocationService;
import com.ixtanex.fdp.feed.me.MeServiceSimple;
import com.ixtanex.hudm.R;
import com.ixtanex.meta.MetaPID;

public class LocationChangeActivity extends HUDActivityBase implements View.OnClickListener, AdapterView.OnItemClickListener {
    
    /**
     * The tablet subclass is returned on tablets and this class otherwise.
     */
    public static Class<?> getActivity(Context context) {
        return (GUIUtils.isTablet(context)) ? LocationChangeActivityTablet.class : LocationChangeActivity.class;
    }

    private LocationService locationService;
    private ImageServiceHelper imgHelper;
    private TextView txtDisplayName, txtExtension, txtLocationName;
    private ImageView imgAvatar;
    private Button btnUseIt;
    private ListView locationsList;
    private LocationCursorAdapter locationCursorAdapter;

    @Override
    public int getLayoutResource() {
        return R.layout.x_location_change;
    }

    public FDPSlice getSlice() {
        return FDPSlice.home;
    }

    @Override
    public int getTitleResource() {
        return R.string.inbound_routing;
    }

    @Override
    public void initGUI() {
        
        txtDisplayName = (TextView) findViewById(R.x_status_change_header.display_name);
        txtExtension = (TextView) findViewById(R.x_status_change_header.extension);
        txtLocationName = (TextView) findViewById(R.x_status_change_header.status_name);
        txtLocationName.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.xicon_detailsaction_location) , null, null, null);
       
        imgAvatar = (ImageView) findViewById(R.x_status_change_header.img);
        
        btnUseIt = (Button) findViewById(R.x_location_change.btnUseIt);
        btnUseIt.setOnClickListener(this);
        
        locationsList = (ListView) findViewById(R.x_location_change.locations_list);
        // locationCursorAdapter is only created in initGUIData, so this line needs initGUIData to
        // have run before initGUI.
        locationCursorAdapter.setSelected(MeServiceSimple.getInstance().getCurrentLocation());
        locationsList.setAdapter(locationCursorAdapter);
        locationsList.setOnItemClickListener(this);
        
        fillData();
    }

    @Override
    public void initGUIData() {
        // The cursor wraps the location service model, which means locationService must already be
        // set by initServices.
        locationCursorAdapter = new LocationCursorAdapter(this, new LocationsCursor(locationService.getModel()));
    }

    @Override
    public void initServices() {
        // The location service is looked up by the name "locations" on the application object and
        // cast to LocationService.
        locationService = (LocationService) getApplication().getSystemService("locations");
        imgHelper = ImageServiceHelper.getInstance(getApplicationContext());
    }

    @Override
    public boolean isDisplayHomeAsUpEnabled() {
        return true;
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.x_location_change.btnUseIt:
            // Only the selected location's id is passed on, and MeServiceSimple stores it as the
            // new current location.
            MetaPID selectedLocation = locationCursorAdapter.getSelectedLocation().getId();
            MeServiceSimple.getInstance().setCurrentLocation(selectedLocation);
            finish();
            break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Each row holds the location's MetaPID as the tag of its _id view. The tapped location is
        // resolved from that id, not from position or id.
        TextView text_id = (TextView)view.findViewById(R.location._id);
        MetaPID pid = (MetaPID)text_id.getTag();
        ILocation location = LocationServiceSimple.getInstance().getLocation(pid);
        locationCursorAdapter.setSelected(location);
        // Notifying the adapter and invalidating the list make the rows redraw to show the new
        // selection.
        locationCursorAdapter.notifyDataSetChanged();
        locationsList.invalidate();
    }

    private void fillData() {
        imgHelper.setImage(imgAvatar, MeServiceSimple.getInstance().getMyPid());
        txtDisplayName.setText(MeServiceSimple.getInstance().getDisplayName());
        txtExtension.setText(MeServiceSimple.getInstance().getPrimaryExtension());
        
        ILocation currentLocation = MeServiceSimple.getInstance().getCurrentLocation();
        // The header shows a fixed description resource for the location's type, not the
        // location's own name.
        txtLocationName.setText(LocationHelper.getLocasionDescResource(currentLocation));
    }
    
}
