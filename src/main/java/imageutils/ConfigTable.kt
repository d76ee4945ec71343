package imageutils

import android.graphics.Bitmap

object ConfigTable {
    val supportedConfigs = listOf(Bitmap.Config.ARGB_8888, Bitmap.Config.RGBA_F16)
}
