/*
 * Holds one item-selected listener of any type, null until it is set.
 */
package bottomnav

class NavigationBarHolder {
    @JvmField
    var itemSelectedListener: Any? = null
}
