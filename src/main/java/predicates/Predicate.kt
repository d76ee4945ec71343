package predicates

interface Predicate {
    fun test(p0: Any?): Boolean
}
