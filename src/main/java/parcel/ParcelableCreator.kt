/*
 * Rebuilds PendingLaunch objects from a Parcel and makes arrays of them, each cast to the
 * creator's type T.
 */
package parcel

import android.content.Intent
import android.content.IntentSender
import android.os.Parcel
import android.os.Parcelable
import app.launch.PendingLaunch

@Suppress("UNCHECKED_CAST")
class ParcelableCreator<T>(kind: Int) : Parcelable.Creator<T> {
    /**
     * Reads an IntentSender, an Intent and then two ints, in that order; the writing side has to
     * put them in this same order.
     */
    override fun createFromParcel(p: Parcel) = PendingLaunch(
        p.readParcelable(null, IntentSender::class.java),
        p.readParcelable(null, Intent::class.java),
        p.readInt(),
        p.readInt()
    ) as T

    override fun newArray(size: Int) = arrayOfNulls<PendingLaunch>(size) as Array<T>
}
