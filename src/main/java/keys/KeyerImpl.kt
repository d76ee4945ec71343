/*
 * Holds one integer kind in a public field.
 */
package keys

class KeyerImpl(@JvmField val kind: Int)
