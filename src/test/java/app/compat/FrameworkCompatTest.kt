/*
 * Robolectric tests that FrameworkCompat's static helpers return the same values the framework
 * objects give directly, that its async handlers use the given looper and mark messages
 * asynchronous, and that PendingLaunch survives a parcel round trip.
 */
package app.compat

import android.content.*
import android.graphics.Insets
import android.graphics.drawable.Icon
import android.icu.text.DecimalFormatSymbols
import android.net.Uri
import android.os.*
import android.view.*
import androidx.appcompat.widget.AppCompatTextView
import app.compat.FrameworkCompat.*
import app.launch.PendingLaunch
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*

@RunWith(RobolectricTestRunner::class)
class FrameworkCompatTest {
    @Test fun wrappersGiveFrameworkValues() {
        val ctx = RuntimeEnvironment.getApplication()
        val i = Icon.createWithResource("p.k", 7)
        val u = Uri.parse("content://x/1")
        // A cutout with insets 1, 2, 3 and 4, read back as left, top, right and bottom.
        val c = DisplayCutout(Insets.of(1, 2, 3, 4), null, null, null, null)
        val vc = ViewConfiguration.get(ctx)
        // The break strategy is set to 2 so the text metrics params can be checked to carry it
        // over.
        val tv = AppCompatTextView(ctx).apply { breakStrategy = 2 }
        setFirstBaselineToTopHeight(tv, 90)
        // The expected values follow the order of the calls below. For the US locale the digit
        // strings must be 0 through 9, and the baseline height set above must read back as 90.
        assertEquals(
            listOf(7, "p.k", Icon.TYPE_RESOURCE, u, 1, 2, 3, 4, vc.scaledHoverSlop,
                vc.shouldShowMenuShortcutsWhenKeyboardPresent(), (0..9).map { "$it" }, 90, 2),
            listOf(getIconResId(i), getIconResPackage(i), getIconType(i), getIconUri(Icon.createWithContentUri(u)),
                getSafeInsetLeft(c), getSafeInsetTop(c), getSafeInsetRight(c), getSafeInsetBottom(c),
                getScaledHoverSlop(vc), shouldShowMenuShortcutsWhenKeyboardPresent(vc),
                getDigitStrings(DecimalFormatSymbols(java.util.Locale.US)).toList(), tv.firstBaselineToTopHeight,
                getTextMetricsParams(tv).breakStrategy))
        val l = Looper.getMainLooper()
        // Both handler factories must bind to the given looper and mark the messages they send as
        // asynchronous.
        for (h in listOf(createAsyncHandler(l), createAsyncHandlerFromLooper(l))) {
            // The one-minute delay keeps the message queued and unhandled while its flag is
            // checked.
            val m = Message.obtain().also { h.sendMessageDelayed(it, 60_000) }
            assertTrue(m.isAsynchronous && h.looper === l)
        }
    }

    @Test fun pendingLaunchParcels() {
        val s = IntentSender(Binder())
        // setDataPosition(0) rewinds the parcel so the creator reads from the start.
        val p = Parcel.obtain().apply { PendingLaunch(s, Intent("a.b"), 3, 5).writeToParcel(this, 0); setDataPosition(0) }
        val r = PendingLaunch.CREATOR.createFromParcel(p)
        // The values must come back as written: 3 as the code and 5 as the flags.
        assertEquals(listOf(s, "a.b", 3, 5), listOf(r.sender, r.intent!!.action, r.code, r.flags))
    }
}
