/*
 * Drives the channel delegates under Robolectric. It covers network checks and change events,
 * database operation replies, the binary messenger and accessibility messages. Each test wraps a
 * stub in a TaggedDelegate and sends it a call or message. It then checks the text the reply
 * decodes to through the UTF-8 string codec. network() rewrites the capabilities of the shadowed
 * active network, so each check reads what the last network() call set.
 */
package app.delegate

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities.*
import android.os.Looper
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.FrameLayout
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowConnectivityManager
import org.robolectric.shadows.ShadowNetworkCapabilities

@RunWith(RobolectricTestRunner::class)
class ChannelTest {
    private val context = RuntimeEnvironment.getApplication()
    private val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    /**
     * Gives the active network one transport per argument. internet=false leaves out
     * NET_CAPABILITY_INTERNET, which the check reports as none.
     */
    private fun network(vararg transports: Int, internet: Boolean = true) {
        val capabilities = ShadowNetworkCapabilities.newInstance()
        transports.forEach { shadowOf(capabilities).addTransportType(it) }
        if (internet) shadowOf(capabilities).addCapability(NET_CAPABILITY_INTERNET)
        Shadow.extract<ShadowConnectivityManager>(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
    }

    private fun call(method: String): String? {
        // Starts as a marker that differs from null. A handler that never answers leaves "no
        // reply", while an answer with a null buffer, as c1.l_2.notImplemented gives, reads as
        // null.
        var reply: String? = "no reply"
        // Tag 16 wraps tag 17 around the ConnectivityManager. c1.l_2 encodes success(x) as the
        // JSON array [x], which the callback decodes back to text.
        TaggedDelegate(16, TaggedDelegate(17, connectivity)).onMethodCall(d1.m_2(method), c1.l_2 { reply = d1.w_2.c(it) })
        return reply
    }

    @Test
    fun networkCheck() {
        network(TRANSPORT_WIFI)
        assertEquals("[[\"wifi\"]]", call("check"))
        // Null means listen answered with a null buffer, not a success envelope, which would read
        // as [null].
        assertNull(call("listen"))
        network(TRANSPORT_CELLULAR, TRANSPORT_VPN, TRANSPORT_WIFI)
        // The expected order is wifi, vpn, mobile, not the order in which the transports were
        // added.
        assertEquals("[[\"wifi\",\"vpn\",\"mobile\"]]", call("check"))
        network(TRANSPORT_USB)
        // A USB transport is reported as other.
        assertEquals("[[\"other\"]]", call("check"))
        network(TRANSPORT_WIFI, internet = false)
        // Without the internet capability, even wifi reports none.
        assertEquals("[[\"none\"]]", call("check"))
    }

    @Test
    fun networkEvents() {
        network(TRANSPORT_ETHERNET)
        val events = ArrayList<Any?>()
        // The M0.c_2 receiver registers for CONNECTIVITY_ACTION as soon as it is built, and it
        // reads network types through the tag 17 delegate.
        val stream = TaggedDelegate(18, M0.d_2(M0.c_2(context, TaggedDelegate(17, connectivity))))
        // sendBroadcast only queues the intent; idling the main looper delivers it to the
        // receiver.
        val broadcast = {
            context.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
            shadowOf(Looper.getMainLooper()).idle()
        }
        stream.f { events.add(it) }
        broadcast()
        // After r(), the second broadcast must add nothing, so exactly one event is recorded.
        stream.r()
        broadcast()
        assertEquals(listOf(listOf("ethernet")), events)
        // r() on a plugin whose receiver is null must return without throwing.
        TaggedDelegate(18, M0.d_2(null)).r()
    }

    @Test
    fun operationResults() {
        val replies = ArrayList<String?>()
        val result = TaggedDelegate(19, c1.l_2 { replies.add(d1.w_2.c(it)) })
        result.s("done")
        result.b("no such table", hashMapOf("sql" to "SELECT 1"))
        // s(x) arrives as the success envelope [x]. b(message, details) becomes an error with code
        // sqlite_error, then the message, then the details map.
        assertEquals(listOf("[\"done\"]", "[\"sqlite_error\",\"no such table\",{\"sql\":\"SELECT 1\"}]"), replies)
    }

    @Test
    fun messenger() {
        // V0.j runs a handler inline unless the handler was registered with a task queue.
        val messenger = TaggedDelegate(21, V0.j())
        val replies = LinkedBlockingQueue<String>()
        // Every reply, null included, is queued as text, so an unhandled channel shows up as the
        // string "null".
        val send = { channel: String -> messenger.h(channel, d1.w_2.b.a("hi")) { replies.put("${d1.w_2.c(it)}") } }
        // The echo names the thread it ran on, which tells inline delivery from queued delivery.
        val echo = d1.d_2 { buffer, reply -> reply!!.a(d1.w_2.b.a("${d1.w_2.c(buffer)} on ${Thread.currentThread().name}")) }
        val here = "hi on ${Thread.currentThread().name}"
        messenger.t("echo", echo)
        send("echo")
        send("nobody")
        // t registers without a queue, so echo answers on the test thread. nobody has no handler,
        // so V0.j calls back with null at once.
        assertEquals(listOf(here, "null"), replies.toList())
        replies.clear()
        // With m()'s single-thread executor, the handler runs on another thread, so the reply has
        // to be polled with a timeout.
        messenger.p("echo", echo, messenger.m())
        send("echo")
        assertNotEquals(here, replies.poll(5, TimeUnit.SECONDS)!!)

        messenger.t("log") { buffer, _ -> replies.put("${d1.w_2.c(buffer)}") }
        // e sends without a callback. The log handler runs inline, so the text is already queued
        // when poll() runs.
        messenger.e("log", d1.w_2.b.a("sent"))
        assertEquals("sent", replies.poll())

        val isolateId = d1.w_2.b.a("isolate")!!
        // The test expects the tag 22 handler to read the whole buffer and never answer.
        messenger.t("flutter/isolate", TaggedDelegate(22, V0.b_2()))
        messenger.h("flutter/isolate", isolateId) { replies.put("answered") }
        assertEquals(0, isolateId.remaining())
        assertNull(replies.poll())
    }

    @Test
    fun accessibility() {
        val sent = ArrayList<String>()
        val root = object : View(context) {
            override fun announceForAccessibility(text: CharSequence?) {
                sent.add("announce $text")
            }
        }
        // The parent records each event as its type and virtual node id. The root must have this
        // parent because io.flutter.view.l_2.h sends events through a.parent.
        object : FrameLayout(context) {
            override fun requestSendAccessibilityEvent(child: View, event: AccessibilityEvent) =
                sent.add("${event.eventType} ${AccessibilityNodeInfo.getVirtualDescendantId(event.sourceNodeId)}")
        }.addView(root)
        // Handler d starts null, so the first tap has no bridge and sends no event.
        val channel = J0.b_2(null, null, null, 0)
        var replies = 0
        // Each reply must carry null, and replies counts them.
        val send = { message: HashMap<String, Any> -> TaggedDelegate(23, channel).u(message, A0.b_2(d1.e_2 { assertNull(it); replies++ })) }
        send(hashMapOf("type" to "tap", "nodeId" to 3))
        channel.d = io.flutter.view.b_2(io.flutter.view.l_2(root))
        for (type in listOf("tap", "longPress", "focus")) send(hashMapOf("type" to type, "nodeId" to 3))
        send(hashMapOf("type" to "announce", "data" to hashMapOf("message" to "saved")))
        send(hashMapOf("type" to "tooltip", "data" to hashMapOf("message" to "tip")))
        // 1, 2 and 8 are AccessibilityEvent's clicked, long-clicked and focused types, each for
        // node 3. The tap sent before d was set and the tooltip add no entry.
        assertEquals(listOf("1 3", "2 3", "8 3", "announce saved"), sent)
        // Six sends were made (1 + 3 + 1 + 1), and each is answered even when it adds no entry.
        assertEquals(6, replies)
    }
}
