/*
 * getRandom returns the Random held by the threadLocal field.
 */
package random

import java.util.Random

class RandomProperty() : PlatformRandom() {
    @JvmField
    val threadLocal = RandomThreadLocal(0);

    override fun getRandom(): Random {
        return threadLocal.get() as Random;
    }
}
