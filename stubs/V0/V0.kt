// Stand-in for the Dart side of the Flutter engine (DartExecutor), the reply handed to a handler
// (g_2) and the isolate channel's handler type (b_2)
package V0

import java.nio.ByteBuffer
import java.util.concurrent.ConcurrentHashMap

class j {
    private val handlers = ConcurrentHashMap<String, Pair<d1.d_2, A.n_2?>>()

    fun p(channel: String, handler: d1.d_2?, queue: A.n_2?) {
        if (handler == null) handlers.remove(channel) else handlers[channel] = handler to queue
    }

    fun h(channel: String, message: ByteBuffer?, callback: d1.e_2?) {
        val registered = handlers[channel]
        if (registered == null) {
            callback?.a(null)
            return
        }
        val (handler, queue) = registered
        val deliver = Runnable { handler.q(message, g_2(callback)) }
        if (queue == null) deliver.run() else queue.a.execute(deliver)
    }

    fun b(options: d1.k_2) = A.n_2()
}

class g_2(@JvmField val b: d1.e_2?) : d1.e_2 {
    override fun a(reply: ByteBuffer?) {
        b?.a(reply)
    }
}

class b_2
