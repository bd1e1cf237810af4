package app.guide

import android.location.Location
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import com.rentetix.hellomovie.moviemanager.MovieManager

/**
 * Follows the device's location for the guide top screen (TopApplication.locationTracker). connected tells whether
 * the last accepted fix lies within 1 km of a theater (false again once updates stop); onSuccess runs each time that
 * changes, onFailure when updates cannot be requested.
 */
class TheaterLocationMonitor {
    @JvmField
    var client: FusedLocationProviderClient? = null

    @JvmField
    var lastLocation: Location? = null

    @JvmField
    var hasLocation = false

    var connected = false

    @JvmField
    var onSuccess: () -> Any? = {}

    @JvmField
    var onFailure: () -> Any? = {}

    @JvmField
    val locationCallback = TheaterLocationCallback(this)

    fun stopUpdates() {
        client?.removeLocationUpdates(locationCallback)
        client = null
        connected = false
    }
}

/**
 * Takes the newest fix of each delivery. A fix within 50 m of the last accepted one is ignored; otherwise the theater
 * check runs, and the monitor's onSuccess is called when the device enters or leaves a theater's 1 km radius.
 */
class TheaterLocationCallback(@JvmField val monitor: TheaterLocationMonitor) : LocationCallback() {
    override fun onLocationResult(result: LocationResult) {
        val location = result.lastLocation
        val previous = monitor.lastLocation
        if (previous != null) {
            if (location == null ||
                MovieManager.distance(location.latitude, location.longitude, previous.latitude, previous.longitude) <= 50.0
            ) {
                return
            }
        }
        monitor.lastLocation = location
        if (location == null) {
            return
        }
        monitor.hasLocation = true
        val nearTheater = MovieManager.searchTheaterByGps(location.latitude, location.longitude, 1.0).isNotEmpty()
        if (nearTheater != monitor.connected) {
            monitor.connected = nearTheater
            monitor.onSuccess()
        }
    }
}
