/*
 * Gives the name KeyedPair to a Pair whose two sides may be any nullable value.
 */
package pairs

typealias KeyedPair = Pair<Any?, Any?>
