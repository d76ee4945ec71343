/*
 * Pairs a loaded image with its extras map.
 */
package memorycache

import imaging.LoadedImage

class CachedImage(val image: LoadedImage, val extras: Map<String, Any?>)
