package tasks

class ResultSource {
    @Volatile
    @JvmField
    var result: Any? = null

    fun setResult(value: Any) {
        result = value
    }
}
