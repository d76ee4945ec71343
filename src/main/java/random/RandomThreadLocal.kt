/*
 * Gives each thread its own Random, created the first time that thread reads the value.
 */
package random

import java.util.Random

class RandomThreadLocal(kind: Int) : ThreadLocal<Any>() {
    override fun initialValue(): Any = Random()
}
