// Replaces kotlinx.coroutines' NULL symbol (l_2) and the collector a flow block emits through (n_2)
package L1

import app.delegate.TaggedDelegate
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext

object l_2 {
    @JvmField val a = TaggedDelegate(9, "NULL")
}

class n_2(private val collector: K1.e_2, private val context: CoroutineContext) : K1.e_2 {
    private var released = false

    override suspend fun a(value: Any?) {
        check(!released) { "Emission after the flow's collection ended" }
        check(coroutineContext == context) { "Emission from another coroutine context than the collection's" }
        collector.a(value)
    }

    fun m() {
        released = true
    }
}
