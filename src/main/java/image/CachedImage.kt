/*
 * Alias making memorycache.CachedImage available in this package.
 */
package image

typealias CachedImage = memorycache.CachedImage
