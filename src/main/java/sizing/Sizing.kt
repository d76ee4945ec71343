/*
 * Models image sizes. Each dimension is either a pixel count or Undefined, and ORIGINAL leaves
 * both undefined. Precision and ScaleMode are plain two-way choices.
 */
package sizing

sealed interface Dimension

data class PixelDimension(@JvmField val px: Int) : Dimension

data object Undefined : Dimension

data class ImageSize(val width: Dimension, val height: Dimension) {
    companion object {
        val ORIGINAL = ImageSize(Undefined, Undefined)
    }
}

enum class Precision { EXACT, INEXACT }

enum class ScaleMode { FILL, FIT }
