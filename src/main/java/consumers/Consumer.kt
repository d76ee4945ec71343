package consumers

interface Consumer {
    fun accept(t: Any?)
}
