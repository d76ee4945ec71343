package imaging

interface LoadedImage {
    val width: Int
    val height: Int
    fun isShareable(): Boolean
}
