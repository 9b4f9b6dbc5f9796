// Replaces a two-argument suspend function as Kotlin compiles it: h(argument, continuation)
package y1

import kotlin.coroutines.Continuation

fun interface p_2 {
    fun h(argument: Any?, continuation: Continuation<Any?>): Any?
}
