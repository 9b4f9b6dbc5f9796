// Replaces kotlinx.coroutines' Flow (d_2), FlowCollector (e_2) and MutableStateFlow's state (s)
package K1

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

interface d_2 {
    suspend fun k(collector: e_2)
}

interface e_2 {
    suspend fun a(value: Any?)
}

class s(initial: Any?) {
    @Volatile @JvmField var a: Any? = initial ?: L1.l_2.a

    fun c(expect: Any?, update: Any?) = e.compareAndSet(this, expect, update)

    companion object {
        @JvmField
        val e: AtomicReferenceFieldUpdater<s, Any?> =
            AtomicReferenceFieldUpdater.newUpdater(s::class.java, Any::class.java, "a")
    }
}
