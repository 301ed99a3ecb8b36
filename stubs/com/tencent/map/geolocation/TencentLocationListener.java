// Stand-in for the Tencent location SDK (com.tencent.map.geolocation): the real one needs its
// native libtencentloc.so and Tencent's servers. Listener for the fixes TencentLocationManager delivers.
package com.tencent.map.geolocation;

public interface TencentLocationListener {

    void onLocationChanged(TencentLocation location, int error, String reason);

    void onStatusUpdate(String name, int status, String desc);
}
