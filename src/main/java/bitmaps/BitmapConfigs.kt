/*
 * Reports whether a bitmap config equals Bitmap.Config.HARDWARE.
 */
package bitmaps

import android.graphics.Bitmap

object BitmapConfigs {
    fun isHardware(config: Bitmap.Config) = config == Bitmap.Config.HARDWARE
}
