// Stand-in for com.google.android.gms.location.LocationCallback (Play Services, not served).
package com.google.android.gms.location;

public abstract class LocationCallback {
    public void onLocationResult(LocationResult result) {
    }
}
