/*
 * Callbacks for a file walk: a file found, a file skipped and a file done.
 */
package filetree

import java.io.File

interface FileVisitor {
    fun onFileFound(file: File)
    fun onFileSkipped(file: File)
    fun onFileDone(file: File)
}
