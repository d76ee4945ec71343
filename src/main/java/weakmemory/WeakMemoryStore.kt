/*
 * Names memorycache.WeakCache as WeakMemoryStore in the weakmemory package.
 */
package weakmemory

typealias WeakMemoryStore = memorycache.WeakCache
