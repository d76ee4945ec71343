// Stand-in for Play services' LocationAvailability, handed to location callbacks.
package com.google.android.gms.location

/**
 * Has no availability flag, unlike Play services' class.
 */
class LocationAvailability
