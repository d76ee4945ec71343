/*
 * Carries a nullable IntentSender, a nullable Intent and two ints through a Parcel. writeToParcel
 * writes them in that order, so the CREATOR has to read them back in the same order.
 */
package app.launch

import parcel.ParcelableCreator

import android.content.Intent
import android.content.IntentSender
import android.os.Parcel
import android.os.Parcelable

/** 可打包的 [IntentSender]、[Intent] 与两个整数值。 */
class PendingLaunch(

    @JvmField val sender: IntentSender?,

    @JvmField val intent: Intent?,

    @JvmField val code: Int,

    @JvmField val flags: Int

) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {

        parcel.writeParcelable(sender, flags)
        parcel.writeParcelable(intent, flags)
        parcel.writeInt(code)
        // This is the field, not the flags parameter passed to writeParcelable above.
        parcel.writeInt(this.flags)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<PendingLaunch> = ParcelableCreator(29)
    }
}
