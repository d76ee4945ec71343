/*
 * A location request that writes priority as an int, then interval as a long, so readers must take
 * them in that order. AvailabilityListener keeps the latest availability it was given.
 */
package locationrequest

import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.location.LocationAvailability

class LocationRequestParcel(@JvmField val priority: Int, @JvmField val intervalMillis: Long) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(priority)
        dest.writeLong(intervalMillis)
    }
}

class AvailabilityListener {
    @JvmField
    var availability: LocationAvailability? = null

    fun onLocationAvailability(availability: LocationAvailability) {
        this.availability = availability
    }
}
