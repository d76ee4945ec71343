/*
 * A feature counts as supported only when its name is in hostFeatures, which starts empty, so
 * every check is false until that array is filled.
 */
package compat

object WebViewFeatures {
    @JvmField
    var hostFeatures: Array<String> = emptyArray()

    @JvmField
    val messagePayload = Feature("WEB_MESSAGE_ARRAY_BUFFER")

    class Feature(private val name: String) {
        fun isSupported() = name in hostFeatures
    }
}
