/*
 * Binder plumbing for a location service. The client wraps its binder in a proxy that sends
 * parcels as one-way transactions and recycles each one afterwards. StatusCallback passes the
 * first int of each incoming transaction to a result source.
 */
package locationservice

import android.os.Binder
import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable
import tasks.ResultSource

class LocationClient(private val binder: IBinder) {
    fun getService(): Any = LocationServiceProxy(binder)
}

class LocationServiceProxy(private val binder: IBinder) {
    fun obtainParcel(): Parcel = Parcel.obtain()

    fun transactOneway(code: Int, parcel: Parcel) {
        try {
            // FLAG_ONEWAY returns without waiting for the other side, so no reply parcel is
            // passed.
            binder.transact(code, parcel, null, IBinder.FLAG_ONEWAY)
        } finally {
            // The parcel is recycled even when transact throws, so callers must not use it after
            // this call.
            parcel.recycle()
        }
    }
}

object ParcelWriter {
    @JvmStatic
    fun writeTyped(parcel: Parcel, value: Parcelable) = parcel.writeTypedObject(value, 0)
}

class StatusCallback(kind: Int, private val source: ResultSource) : Binder() {
    override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
        source.setResult(data.readInt())
        return true
    }
}
