/*
 * Named marker whose text form is its name.
 */
package jobs

class Sentinel(private val name: String, i: Int) {
    override fun toString() = name
}
