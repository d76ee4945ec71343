/*
 * Turns a string into an Okio Path through Okio's own string conversion.
 */
package paths

import okio.Path.Companion.toPath

object PathFactory {
    fun toPath(path: String) = path.toPath()
}
