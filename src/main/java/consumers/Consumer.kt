/*
 * Alias for a functions.Consumer over nullable values.
 */
package consumers

typealias Consumer = functions.Consumer<Any?>
