/*
 * Holds header data as a map from each header name to its list of values.
 */
package network

class NetworkHeaderSet(@JvmField val data: Map<String, List<String>>)
