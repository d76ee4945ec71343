package filesystem

import okio.Path

object PathSeparators {
    val separator = Path.DIRECTORY_SEPARATOR
}
