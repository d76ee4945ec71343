/*
 * Passes each LocationResult to the function given at construction.
 */
package location

import com.google.android.gms.location.LocationResult

class LocationListenerProxy(private val onResult: (LocationResult) -> Unit) {
    fun onLocationResult(result: LocationResult) = onResult(result)
}
