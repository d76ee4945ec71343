/*
 * InputContentSource backed by a platform InputContentInfo built from the constructor arguments.
 * Each member reads from or acts on that object, and unwrap returns the object itself.
 */
package inputcontent

import android.content.ClipDescription
import android.net.Uri
import android.view.inputmethod.InputContentInfo

class PlatformInputContent(uri: Uri, description: ClipDescription, linkUri: Uri?) : InputContentSource {
    private val info = InputContentInfo(uri, description, linkUri)
    override val description: ClipDescription get() = info.description
    override fun contentUri(): Uri = info.contentUri
    override fun linkUri(): Uri? = info.linkUri
    override fun requestPermission() = info.requestPermission()
    override fun unwrap() = info
}
