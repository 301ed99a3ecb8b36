// Stand-in for the Tencent map SDK (com.tencent.map:tencent-map-vector-sdk): the real map needs its
// native libtxmapengine.so. Draws nothing; it keeps the my-location contract: enabling my-location
// activates the location source, disabling it deactivates the source.
package com.tencent.tencentmap.mapsdk.maps;

import android.location.Location;

public class TencentMap {

    private LocationSource locationSource;
    private boolean myLocationEnabled;
    /** Where the real map would draw the my-location dot. */
    private Location myLocation;

    private final LocationSource.OnLocationChangedListener myLocationListener = new LocationSource.OnLocationChangedListener() {
        @Override
        public void onLocationChanged(Location location) {
            myLocation = location;
        }
    };

    TencentMap() {
    }

    public void setLocationSource(LocationSource source) {
        if (locationSource != null && myLocationEnabled) {
            locationSource.deactivate();
        }
        locationSource = source;
        if (locationSource != null && myLocationEnabled) {
            locationSource.activate(myLocationListener);
        }
    }

    public void setMyLocationEnabled(boolean enabled) {
        if (enabled == myLocationEnabled) {
            return;
        }
        myLocationEnabled = enabled;
        if (locationSource == null) {
            return;
        }
        if (enabled) {
            locationSource.activate(myLocationListener);
        } else {
            locationSource.deactivate();
        }
    }
}
