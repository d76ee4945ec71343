/*
 * Wraps a single nullable extra value, exposed to Java as a plain field.
 */
package operators

class MapParams(@JvmField val extra: Any?)
