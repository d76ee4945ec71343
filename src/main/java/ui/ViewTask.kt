/*
 * When run, asks the input method service to show the soft keyboard for the view, with flags 0.
 */
package ui

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

class ViewTask(kind: Int, private val view: View) : Runnable {
    override fun run() {
        (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(view, 0)
    }
}
