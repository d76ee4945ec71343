/*
 * InputContentSource without a platform object: it returns the URIs it was given, does nothing on
 * a permission request and unwraps to null.
 */
package inputcompat

import android.content.ClipDescription
import android.net.Uri
import inputcontent.InputContentSource

class FallbackInputContent(
    private val uri: Uri,
    override val description: ClipDescription,
    private val link: Uri?,
    kind: Int
) : InputContentSource {
    override fun contentUri() = uri
    override fun linkUri() = link
    override fun requestPermission() {}
    override fun unwrap() = null
}
