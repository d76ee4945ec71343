package functions

interface Condition {
    fun test(o: Any?): Boolean
}
