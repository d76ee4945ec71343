// Stand-in for Play services' LocationResult: the result of one location delivery.
package com.google.android.gms.location;

/**
 * Holds no locations, unlike Play services' class.
 */
public final class LocationResult {
}
