package disposables

interface DisposableResource {
    fun dispose()
}
