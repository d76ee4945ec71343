package memorycache

data class CachedImage(val image: Any, val extras: Map<String, Any>)
