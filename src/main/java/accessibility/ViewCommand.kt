/*
 * An operation on a View that returns a Boolean result.
 */
package accessibility

import android.view.View

interface ViewCommand {
    fun perform(view: View): Boolean
}
