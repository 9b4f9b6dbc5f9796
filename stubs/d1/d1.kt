// Replaces the Flutter embedding's io.flutter.plugin.common: channel handlers, messenger, method
// call and result, reply, event sink, task queue options and the UTF-8 string codec
package d1

import java.nio.ByteBuffer

interface h_2 {
    fun onMethodCall(call: m_2, result: o_2)
}

fun interface d_2 {
    fun q(buffer: ByteBuffer?, reply: V0.g_2?)
}

interface b_2 {
    fun u(messageData: Any?, reply: A0.b_2)
}

interface f_2 {
    fun e(channel: String, message: ByteBuffer?)
    fun h(channel: String, message: ByteBuffer?, callback: e_2?)
    fun p(channel: String, handler: d_2?, queue: A.n_2?)
    fun t(channel: String, handler: d_2?)
    fun m(): A.n_2
}

interface n_2 {
    fun f(events: g_2)
    fun r()
}

class m_2(@JvmField val a: String)

interface o_2 {
    fun success(result: Any?)
    fun error(errorCode: String, errorMessage: String?, errorDetails: Any?)
}

fun interface e_2 {
    fun a(reply: ByteBuffer?)
}

fun interface g_2 {
    fun a(event: Any?)
}

class k_2

class w_2 {
    /**
     * Wraps the bytes in a heap buffer at position 0; Flutter's StringCodec copies them into a
     * direct buffer.
     */
    fun a(message: String?): ByteBuffer? = message?.let { ByteBuffer.wrap(it.toByteArray(Charsets.UTF_8)) }

    companion object {
        @JvmField val b = w_2()

        @JvmStatic
        fun c(buffer: ByteBuffer?): String? = buffer?.let { Charsets.UTF_8.decode(it).toString() }
    }
}
