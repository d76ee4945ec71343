/*
 * Content from an input method: its description, content URI, optional link URI, permission
 * request and underlying object.
 */
package inputcontent

import android.content.ClipDescription
import android.net.Uri

interface InputContentSource {
    val description: ClipDescription
    fun contentUri(): Uri
    fun linkUri(): Uri?
    fun requestPermission()
    fun unwrap(): Any?
}
