/*
 * Sorts cache files by extension. Names ending in cnt or tmp are split into that dotted type and
 * their base name, and any other file gives null. NamedFile pairs a name with its file.
 */
package storage

import com.reactnativecommunity.geolocation.q_2
import java.io.File

class NameSplitter {
    companion object {
        @JvmStatic
        fun split(splitter: NameSplitter, file: File): q_2? {
            // The empty default means a name with no dot matches no case and returns null. For
            // a.b.cnt the type is .cnt and the base name is a.b.
            val type = when (file.name.substringAfterLast('.', "")) {
                "cnt" -> ".cnt"
                "tmp" -> ".tmp"
                else -> return null
            }
            return q_2(type, file.name.substringBeforeLast('.'))
        }
    }
}

data class NamedFile(val name: String, val file: File)
