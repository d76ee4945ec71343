package reflection

typealias TypeToken = kotlin.jvm.internal.d_2
