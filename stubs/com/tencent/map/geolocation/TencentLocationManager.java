// Stand-in for the Tencent location SDK (com.tencent.map.geolocation): the real one needs its
// native libtencentloc.so and Tencent's servers. This one reads the device's last known fix from
// android.location.LocationManager (gps, then network) and the city and address from
// android.location.Geocoder when it answers, and delivers them on the caller's Looper,
// again every interval until removeUpdates.
package com.tencent.map.geolocation;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class TencentLocationManager {

    public static final int COORDINATE_TYPE_WGS84 = 0;
    public static final int COORDINATE_TYPE_GCJ02 = 1;

    /** requestLocationUpdates: the request was accepted. */
    private static final int OK = 0;
    /** requestLocationUpdates: the device has no fix to give (no provider, permission or fix). */
    private static final int NO_FIX = 1;

    private static TencentLocationManager instance;

    private final Context context;
    private final Map<TencentLocationListener, Runnable> updates = new HashMap<>();
    private int coordinateType = COORDINATE_TYPE_GCJ02;

    private TencentLocationManager(Context context) {
        this.context = context;
    }

    public static synchronized TencentLocationManager getInstance(Context context) {
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.context != appContext) {
            instance = new TencentLocationManager(appContext);
        }
        return instance;
    }

    public void setCoordinateType(int coordinateType) {
        this.coordinateType = coordinateType;
    }

    /**
     * Returns 0 and posts the first fix to the listener on the looper (the caller's when null);
     * returns 1 with no callback when the device has no last known location.
     */
    public int requestLocationUpdates(final TencentLocationRequest request, final TencentLocationListener listener, Looper looper) {
        if (listener == null) {
            return NO_FIX;
        }
        removeUpdates(listener);
        if (lastKnownLocation() == null) {
            return NO_FIX;
        }
        if (looper == null) {
            looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        }
        final Handler handler = new Handler(looper);
        Runnable deliver = new Runnable() {
            @Override
            public void run() {
                if (updates.get(listener) != this) {
                    return;
                }
                Location fix = lastKnownLocation();
                if (fix != null) {
                    listener.onLocationChanged(toTencentLocation(fix), 0, "OK");
                }
                long interval = request == null ? 0 : request.getInterval();
                if (interval > 0 && updates.get(listener) == this) {
                    handler.postDelayed(this, interval);
                }
            }
        };
        updates.put(listener, deliver);
        handler.post(deliver);
        return OK;
    }

    public void removeUpdates(TencentLocationListener listener) {
        updates.remove(listener);
    }

    private Location lastKnownLocation() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        String[] providers = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};
        for (String provider : providers) {
            try {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null) {
                    return location;
                }
            } catch (SecurityException | IllegalArgumentException e) {
                // no permission or no such provider: try the next one
            }
        }
        return null;
    }

    private TencentLocation toTencentLocation(Location fix) {
        String city = "";
        String address = "";
        try {
            if (Geocoder.isPresent()) {
                Geocoder geocoder = new Geocoder(context, Locale.getDefault());
                @SuppressWarnings("deprecation")
                List<Address> found = geocoder.getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
                if (found != null && !found.isEmpty()) {
                    Address first = found.get(0);
                    city = first.getLocality() != null ? first.getLocality() : "";
                    StringBuilder line = new StringBuilder();
                    for (int i = 0; i <= first.getMaxAddressLineIndex(); i++) {
                        if (first.getAddressLine(i) != null) {
                            line.append(first.getAddressLine(i));
                        }
                    }
                    address = line.toString();
                }
            }
        } catch (Exception e) {
            // no geocoder answer: city and address stay empty
        }
        return new Fix(fix.getLatitude(), fix.getLongitude(), city, address);
    }

    private static class Fix implements TencentLocation {
        private final double latitude;
        private final double longitude;
        private final String city;
        private final String address;

        Fix(double latitude, double longitude, String city, String address) {
            this.latitude = latitude;
            this.longitude = longitude;
            this.city = city;
            this.address = address;
        }

        @Override
        public double getLatitude() {
            return latitude;
        }

        @Override
        public double getLongitude() {
            return longitude;
        }

        @Override
        public String getCity() {
            return city;
        }

        @Override
        public String getAddress() {
            return address;
        }
    }
}
