/*
 * Pairs a view with an integer type in public fields.
 */
package keyboard

import android.view.View

class KeyboardControllerImpl(@JvmField val view: View, @JvmField val type: Int)
