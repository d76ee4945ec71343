// Stand-in for Kotlin's abstract mutable set (obfuscated a4.f_2): its size comes from e().
package a4

abstract class f_2<E>(i: Int) : AbstractMutableSet<E>() {
    abstract fun e(): Int

    override val size get() = e()
}
