/*
 * Base type for anything that hands back a java.util.Random from getRandom.
 */
package random

import java.util.Random

abstract class PlatformRandom {
    abstract fun getRandom(): Random
}
