// Replaces androidx.datastore's states (Y_2 and kinds), a collector of their values (s) and, as
// the concrete DataStore, one that keeps its value in memory (g_2)
package P

import app.delegate.TaggedDelegate
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import y1.p_2

/** A state with version a: Z_2 uninitialized, c_2 data b, Q read failure, O_2 final. */
abstract class Y_2(@JvmField val a: Int)

class Z_2 private constructor() : Y_2(0) {
    companion object {
        @JvmField val b = Z_2()
    }
}

class c_2(@JvmField val b: Any?, version: Int) : Y_2(version)

class Q(@JvmField val b: Throwable) : Y_2(0)

class O_2(@JvmField val b: Throwable) : Y_2(Int.MAX_VALUE)

class s(private val collector: K1.e_2, @JvmField val tag: Int) : K1.e_2 {
    override suspend fun a(value: Any?) {
        when (value) {
            is c_2 -> collector.a(value.b)
            is Q -> throw value.b
            is O_2 -> throw value.b
        }
    }
}

class g_2 : h_2 {
    private val state = TaggedDelegate(14)

    override suspend fun c(transform: p_2): Any? {
        val current = state.getState()!!
        val value = suspendCoroutineUninterceptedOrReturn<Any?> { transform.h((current as? c_2)?.b, it) }
        state.setState(c_2(value, current.a + 1))
        return value
    }

    override fun getData(): K1.d_2 = TaggedDelegate(13, A0.b_2(state.delegate))
}
