package functions

fun interface ValueConsumer {
    fun accept(value: Any?)
}
