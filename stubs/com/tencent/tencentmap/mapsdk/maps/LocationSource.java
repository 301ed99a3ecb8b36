// Stand-in for the Tencent map SDK (com.tencent.map:tencent-map-vector-sdk): the real map needs its
// native libtxmapengine.so. The source of "my location" fixes for a TencentMap.
package com.tencent.tencentmap.mapsdk.maps;

import android.location.Location;

public interface LocationSource {

    void activate(OnLocationChangedListener listener);

    void deactivate();

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}
