/*
 * Callbacks for a compressed profile and for a result code with optional data.
 */
package profiling

interface InstallDiagnostics {
    fun onProfileCompressed()
    fun onResultReceived(code: Int, data: Any?)
}
