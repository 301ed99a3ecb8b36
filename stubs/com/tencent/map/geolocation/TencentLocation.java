// Stand-in for the Tencent location SDK (com.tencent.map.geolocation): the real one needs its
// native libtencentloc.so and Tencent's servers. One location fix.
package com.tencent.map.geolocation;

public interface TencentLocation {

    double getLatitude();

    double getLongitude();

    String getCity();

    String getAddress();
}
