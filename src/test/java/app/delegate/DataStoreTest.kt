/*
 * Tests the DataStore-like delegates with no coroutine library. blocking starts a suspend block
 * with no dispatcher and reads the result it left, which only works when the stubs finish without
 * really suspending. The tests cover updates through the in-memory store, the rules on which
 * cached state wins, flows built from a block, and the null marker.
 */
package app.delegate

import java.io.IOException
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.startCoroutine
import org.junit.Assert.*
import org.junit.Test

class DataStoreTest {
    private fun <T> blocking(block: suspend () -> T): T {
        var result: Result<T>? = null
        block.startCoroutine(Continuation(EmptyCoroutineContext) { result = it })
        // If the block suspended, result would still be null, and !! fails instead of waiting.
        return result!!.getOrThrow()
    }

    private fun collect(flow: K1.d_2): List<Any?> {
        val values = ArrayList<Any?>()
        blocking { flow.k(object : K1.e_2 { override suspend fun a(value: Any?) { values.add(value) } }) }
        return values
    }

    @Test
    fun updateAndRead() {
        val store = TaggedDelegate(12, P.g_2())
        // A missing value reads as null, so the count starts from 0.
        val increment = y1.p_2 { value, _ -> (value as Int? ?: 0) + 1 }
        assertEquals(1, blocking { store.c(increment) })
        assertEquals(2, blocking { store.c(increment) })
        // The data flow emits only the current value, 2, not the update history.
        assertEquals(listOf(2), collect(store.data))
    }

    @Test
    fun stateCacheRules() {
        val cache = TaggedDelegate(14)
        val data = TaggedDelegate(13, A0.b_2(cache.delegate))
        assertSame(P.Z_2.b, cache.getState())
        cache.setState(P.Q(IOException("unreadable")))
        // A read-failure state makes collection throw its exception.
        assertThrows(IOException::class.java) { collect(data) }
        cache.setState(P.c_2("read", 2))
        cache.setState(P.c_2("older", 1))
        cache.setState(P.c_2("same", 2))
        // A state whose version is not above the held one is ignored, so "read" at version 2
        // outlasts versions 1 and 2.
        assertEquals(listOf("read"), collect(data))
        cache.setState(P.c_2("newer", 3))
        assertEquals(listOf("newer"), collect(data))
        val closed = P.O_2(IllegalStateException("closed"))
        cache.setState(closed)
        cache.setState(P.c_2("after", 9))
        // The final state carries version Int.MAX_VALUE, so even version 9 cannot replace it.
        assertSame(closed, cache.getState())
        assertThrows(IllegalStateException::class.java) { collect(data) }
    }

    @Test
    fun flowFromBlock() {
        var emitter: K1.e_2? = null
        val emits: suspend K1.e_2.() -> Any? = { emitter = this; a(1); a(2) }
        // The block is started with the collector as its receiver, so every a() call emits to that
        // collector.
        val flow = TaggedDelegate(y1.p_2 { collector, continuation ->
            emits.startCoroutineUninterceptedOrReturn(collector as K1.e_2, continuation)
        })
        assertEquals(listOf(1, 2), collect(flow))
        // The test expects an emission after collection has ended to throw IllegalStateException.
        assertThrows(IllegalStateException::class.java) { blocking { emitter!!.a(3) } }
    }

    @Test
    fun nullMarker() {
        // K1.s stores null as the NULL marker, and getState must turn the marker back into null.
        assertNull(TaggedDelegate(14, K1.s(null)).getState())
    }
}
