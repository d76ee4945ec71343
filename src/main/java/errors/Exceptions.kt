/*
 * Rethrows VirtualMachineError and LinkageError; any other throwable returns normally.
 */
package errors

object Exceptions {
    @JvmStatic
    fun throwIfFatal(error: Throwable) {
        if (error is VirtualMachineError || error is LinkageError) throw error
    }
}
