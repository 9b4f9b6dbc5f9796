// Replaces the update block that androidx.datastore hands on: it runs the caller's transform
package T

import kotlin.coroutines.Continuation
import y1.p_2

class c_2(private val transform: p_2, @JvmField val completion: Continuation<Any?>?) : p_2 {
    override fun h(argument: Any?, continuation: Continuation<Any?>) = transform.h(argument, continuation)
}
