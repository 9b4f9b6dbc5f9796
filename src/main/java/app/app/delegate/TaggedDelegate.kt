/*
 * One class plays many unrelated roles, picked by an integer tag and an untyped delegate that the
 * constructors set in pairs. Most methods cast the delegate to the type their role expects and
 * forward the call to it, so a method called on an instance with the wrong kind of delegate throws
 * a ClassCastException. The roles include a method-channel handler that reports network types,
 * wrappers around ContentInfo and its builder, and an accessibility message handler. A lock-free
 * state cell is read and written through getState and setState, and there are helpers that write a
 * Bitmap to a stream and build a file path. Network types come from NetworkCapabilities on API 23
 * and later, and from the older NetworkInfo below that.
 */
package app.delegate

import A.n_2

import P.O_2
import P.Q
import P.Y_2
import P.Z_2

import android.content.ClipData
import android.content.ClipDescription
import android.content.Context
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.ContentInfo
import android.view.accessibility.AccessibilityEvent
import android.widget.EditText
import android.widget.TextView

import d1.o_2
import d1.w_2

import java.io.File
import java.io.OutputStream
import java.io.Serializable
import java.nio.ByteBuffer
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

import y1.p_2

/**
 * Only onMethodCall, k and toString branch on tag. Every other method relies on the caller to use
 * it only on an instance whose delegate fits. delegate is a var, so its type can change after
 * construction.
 */
class TaggedDelegate(@JvmField val tag: Int, @JvmField var delegate: Any?) :
    H.c_2, H.e_2,
    K1.d_2, d1.h_2, O0.d_2,
    d1.n_2,
    P.h_2, U.i_2,
    Z0.a_2, d1.d_2, d1.f_2, d1.b_2 {

    // Tag 14 starts with an uninitialized state holder, every other tag with a counter
    constructor(tag: Int) : this(
        tag,
        when (tag) {
            // setState and getState cast the delegate to this type, so they work only on instances
            // built this way or given such a holder later.
            14 -> K1.s(Z_2.b)
            else -> AtomicInteger(0)
        }
    )

    /**
     * The flag is not stored. delegate starts as null, so any method that casts it to a non-null
     * type throws until delegate is assigned.
     */
    constructor(tag: Int, flag: Boolean) : this(tag, null)

    /**
     * The application context is kept rather than the context passed in.
     */
    constructor(context: Context) : this(20, context.applicationContext)

    constructor(block: p_2) : this(5, block)

    override fun onMethodCall(
        call: d1.m_2,
        result: o_2,
    ) {
        // Tag 16 expects delegate to be another TaggedDelegate, whose own delegate is a
        // ConnectivityManager. Any other tag only casts delegate and sends no reply.
        when (this.tag) {
            16 -> {
                // "check" replies with the list of network type strings. Any other method name
                // gets notImplemented.
                when (call.a) {
                    "check" -> {
                        val networkTypes = (this.delegate as TaggedDelegate).getNetworkTypes()
                        (result as c1.l_2).success(networkTypes)
                    }

                    else -> {
                        (result as c1.l_2).notImplemented()
                    }
                }
            }

            else -> delegate as n_2
        }
    }

    /**
     * The serializable is passed through unchanged as the success result, and null is passed
     * as-is.
     */
    override fun s(serializable: Serializable?) {
        (delegate as o_2).success(serializable)
    }

    /**
     * This undoes f by clearing the same inner field. If the delegate's b is null, the safe call
     * makes both r and f do nothing.
     */
    override fun r() {
        (delegate as M0.d_2).b?.b = null
    }

    override fun q(buffer: ByteBuffer?, reply: V0.g_2?) {
        w_2.c(buffer)
        // The decoded message is not forwarded; only the handler type is checked
        delegate as V0.b_2
    }

    override suspend fun c(transform: p_2): Any? {
        // The transform is wrapped in T.c_2 with a null second argument before the delegate's c is
        // called, and its result is returned unchanged.
        return (delegate as P.h_2).c(T.c_2(transform, null))
    }

    /**
     * The update loop is lock-free. It reads the raw value, maps the null sentinel to null, works
     * out the replacement, and repeats until flow.c accepts the expected and new values. A
     * concurrent writer therefore causes a retry instead of a lost update.
     */
    fun setState(newState: Y_2) {
        val flow = delegate as K1.s
        do {
            val nullSymbol = L1.l_2.a
            var expect: Any? = K1.s.e.get(flow)
            if (expect === nullSymbol) {
                expect = null
            }
            val current = expect as Y_2?

            // Read failures and the uninitialized state are always replaced,
            // data only by a newer version, a final state never
            val updated: Y_2? = if (current !is Q && current != Z_2.b) {
                // Example: if the current P.c_2 has a = 3, a new state with a = 5 replaces it. A
                // new state with a = 2 keeps the current one, and the compare then stores the same
                // value again.
                when (current) {
                    is P.c_2 -> if (newState.a > current.a) newState else current
                    is O_2 -> current
                    else -> throw NoWhenBranchMatchedException()
                }
            } else {
                newState
            }
            // The sentinel must be restored because that is what the holder actually stores.
            // Comparing against null would never match, and the loop would not end.
            if (expect == null) {
                expect = nullSymbol
            }
        } while (!flow.c(expect, updated ?: nullSymbol))
    }

    override fun o(loadedListener: U1.b_2) {
        // The executor has no core threads, at most one worker, a 15-second idle timeout and an
        // unbounded queue. Tasks therefore run one at a time, and the thread exits after 15
        // seconds with nothing to do.
        val threadFactory = U.a_2("EmojiCompatInitializer")
        val threadPoolExecutor = ThreadPoolExecutor(
            0, 1, 15L, TimeUnit.SECONDS, LinkedBlockingDeque<Runnable>(),
            threadFactory
        )
        threadPoolExecutor.allowCoreThreadTimeOut(true)
        // The executor is passed into its own task together with this and the listener.
        threadPoolExecutor.execute(U.l_2(this, loadedListener, threadPoolExecutor, 0))
    }

    override fun f(events: d1.g_2) {
        (delegate as M0.d_2).b?.b = events
    }

    /**
     * Every failure reaches the caller under the fixed error code "sqlite_error", with the message
     * and the details map attached.
     */
    override fun b(errorMessage: String, details: HashMap<String, Any?>) {
        (delegate as o_2).error("sqlite_error", errorMessage, details)
    }

    /**
     * e behaves like h with no callback.
     */
    override fun e(channel: String, message: ByteBuffer?) {
        (delegate as V0.j).h(channel, message, null)
    }

    /**
     * For tag 5 the collector is wrapped with the current coroutine context, and the block gets
     * the raw continuation, so it may suspend. The finally block calls m on the wrapper whether
     * the block returns, resumes later or throws. Other tags wrap the collector with
     * P.s(collector, 0) and hand it to the delegate's k.
     */
    override suspend fun k(collector: K1.e_2) {
        when (tag) {
            5 -> {
                val safeCollector = L1.n_2(collector, coroutineContext)
                try {
                    suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
                        (delegate as p_2).h(safeCollector, continuation)
                    }
                } finally {
                    safeCollector.m()
                }
            }

            else -> (delegate as A0.b_2).k(P.s(collector, 0))
        }
    }

    override fun h(channel: String, message: ByteBuffer?, callback: d1.e_2?) {
        (delegate as V0.j).h(channel, message, callback)
    }

    override fun p(channel: String, handler: d1.d_2?, queue: n_2?) {
        (delegate as V0.j).p(channel, handler, queue)
    }

    /**
     * g, a, n and d read from a ContentInfo delegate, which the tag-3 constructor provides.
     */
    override fun g(): ContentInfo? {
        return delegate as ContentInfo
    }

    override fun a(): ClipData? {
        return (delegate as ContentInfo).clip
    }

    override fun n(): Int {
        return (delegate as ContentInfo).source
    }

    override fun d(): Int {
        return (delegate as ContentInfo).flags
    }

    /**
     * This is a plain read with no retry, and it maps the sentinel back to null the same way
     * setState does.
     */
    fun getState(): Y_2? {
        val state = K1.s.e.get(delegate as K1.s)
        return (if (state === L1.l_2.a) null else state) as Y_2?
    }

    /**
     * t behaves like p with no queue.
     */
    override fun t(channel: String, handler: d1.d_2?) {
        (delegate as V0.j).p(channel, handler, null)
    }

    override fun m(): n_2 {
        // A new d1.k_2 is created on each call.
        return (delegate as V0.j).b(d1.k_2())
    }

    fun buildFilePath(fileName: String?): String {
        return v.a_2.c(
            StringBuilder().append((delegate as X0.e_2).d.b),
            File.separator,
            fileName
        )
    }

    /**
     * j, v and l all require delegate to be a ContentInfo.Builder and pass the value to A0.g_2
     * helpers.
     */
    override fun j(extras: Bundle) {
        A0.g_2.m(delegate as ContentInfo.Builder, extras)
    }

    override fun v(source: Int) {
        A0.g_2.k(delegate as ContentInfo.Builder, source)
    }

    override fun l(linkUri: Uri?) {
        A0.g_2.l(
            delegate as ContentInfo.Builder,
            linkUri
        )
    }

    override fun build(): H.f_2 {
        val contentInfo = (delegate as ContentInfo.Builder).build()
        // The built ContentInfo is wrapped in a new tag-3 instance, so its toString prints as
        // ContentInfoCompat{...}.
        return H.f_2(TaggedDelegate(contentInfo))
    }

    constructor(contentInfo: ContentInfo) : this(3, contentInfo)

    constructor(clip: ClipData, source: Int) : this(
        2,
        A0.g_2.e(clip, source)
    )

    /**
     * The tag is 6 on every API level. Only the object stored as delegate depends on whether the
     * device runs API 25 or later.
     */
    constructor(contentUri: Uri?, description: ClipDescription?, linkUri: Uri?) : this(
        6,
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1)
            L.f_2(
                contentUri,
                description,
                linkUri
            )
        else
            J0.b_2(
                contentUri,
                description,
                linkUri,
                1
            )
    )

    constructor(editText: EditText) : this(
        25,
        A0.b_2(editText)
    )

    constructor(textView: TextView) : this(
        26,
        W.g_2(textView)
    )

    /**
     * If channel.d is null, the handler replies with null right away and dispatches nothing.
     * Otherwise every path that returns normally ends in exactly one null reply, including one for
     * an unknown type.
     */
    override fun u(messageData: Any?, reply: A0.b_2) {
        val channel = delegate as J0.b_2
        if (channel.d == null) {
            reply.b(null)
            return
        }
        val data = messageData as HashMap<String, Any>
        val type = data.get("type") as String
        val messageMap = data.get("data") as HashMap<String, Any>?
        when (type) {
            "tooltip" -> {
                // tooltip and announce need a "data" map, and a missing map throws at the !!. A
                // missing "message" inside the map just skips the event.
                val message = messageMap!!.get("message") as String?
                if (message != null) {
                    val handler = channel.d as io.flutter.view.b_2
                    // From API 28 on tooltips are not sent as a window state event
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                        val bridge = handler.a
                        // The tooltip text goes into the event's text list before the event is
                        // sent through bridge.h.
                        val event = bridge.d(0, AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED)
                        event.text.add(message)
                        bridge.h(event)
                    }
                }
            }

            "announce" -> {
                val message = messageMap!!.get("message") as String?
                if (message != null) {
                    val handler = channel.d as io.flutter.view.b_2
                    // On API 36 and above a warning is logged first, but the announcement is still
                    // made on every level.
                    if (Build.VERSION.SDK_INT >= 36) {
                        Log.w(
                            "AccessibilityBridge",
                            "Using AnnounceSemanticsEvent for accessibility is deprecated on Android. Migrate to using semantic properties for a more robust and accessible user experience.\nFlutter: If you are unsure why you are seeing this bug, it might be because you are using a widget that calls this method. See https://github.com/flutter/flutter/issues/165510 for more details.\nAndroid documentation: https://developer.android.com/reference/android/view/View#announceForAccessibility(java.lang.CharSequence)"
                        )
                    }
                    handler.a.a.announceForAccessibility(message)
                }
            }

            "tap" -> {
                // tap, longPress and focus each need an Int "nodeId". If it is absent, nothing is
                // sent. The three cases differ only in the accessibility event type passed to g.
                val id = data.get("nodeId") as Int?
                if (id != null) {
                    val handler = channel.d as io.flutter.view.b_2
                    handler.a.g(id, AccessibilityEvent.TYPE_VIEW_CLICKED)
                }
            }

            "longPress" -> {
                val id = data.get("nodeId") as Int?
                if (id != null) {
                    val handler = channel.d as io.flutter.view.b_2
                    handler.a.g(id, AccessibilityEvent.TYPE_VIEW_LONG_CLICKED)
                }
            }

            "focus" -> {
                val id = data.get("nodeId") as Int?
                if (id != null) {
                    val handler = channel.d as io.flutter.view.b_2
                    handler.a.g(id, AccessibilityEvent.TYPE_VIEW_FOCUSED)
                }
            }
        }
        reply.b(null)
    }


    override fun getData(): K1.d_2 {
        return (delegate as P.h_2).data
    }

    /**
     * From API 23 on, the result comes from the capabilities of the active network. Below that,
     * the deprecated NetworkInfo yields exactly one entry: for example, a connected
     * TYPE_MOBILE_HIPRI gives ["mobile"], and WiMAX is reported as "wifi".
     */
    fun getNetworkTypes(): ArrayList<String> {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val connectivityManager = delegate as ConnectivityManager
            return transportNames(connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork))
        }

        val info = (delegate as ConnectivityManager).activeNetworkInfo
        val types = ArrayList<String>()
        if (info == null || !info.isConnected) {
            types.add("none")
        } else {
            when (info.type) {
                ConnectivityManager.TYPE_BLUETOOTH -> types.add("bluetooth")
                ConnectivityManager.TYPE_ETHERNET -> types.add("ethernet")
                ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_MOBILE_DUN, ConnectivityManager.TYPE_MOBILE_HIPRI -> types.add(
                    "mobile"
                )

                ConnectivityManager.TYPE_VPN -> types.add("vpn")
                ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_WIMAX -> types.add("wifi")
                else -> types.add("other")
            }
        }

        return types
    }

    fun writeBitmap(
        stream: OutputStream,
        export: H0.e_2
    ) {
        // use closes the stream after compressing, even if compress throws.
        stream.use {
            val type = export.b
            val quality = export.c

            // Type 0 writes PNG and any other value writes JPEG. The quality value is passed in
            // both cases, but Android ignores it for PNG.
            when (type) {
                0 -> (delegate as Bitmap).compress(
                    Bitmap.CompressFormat.PNG,
                    quality,
                    stream
                )

                else -> (delegate as Bitmap).compress(
                    Bitmap.CompressFormat.JPEG,
                    quality,
                    stream
                )
            }
        }
    }

    /**
     * Tag 3 prints as ContentInfoCompat{...} and tag 9 as <...>. All other tags fall back to the
     * default identity string.
     */
    override fun toString(): String {
        return when (tag) {
            3 -> "ContentInfoCompat{$delegate}"

            9 -> "<$delegate>"

            else -> {
                super.toString()
            }
        }
    }

    companion object {
        @JvmStatic
        fun transportNames(capabilities: NetworkCapabilities?): ArrayList<String> {
            val types = ArrayList<String>()
            if (capabilities == null || !capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                types.add("none")
            } else {
                if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                    || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI_AWARE)
                ) {
                    types.add("wifi")
                }

                if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                    types.add("ethernet")
                }

                if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                    types.add("vpn")
                }

                if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                    types.add("mobile")
                }

                if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)) {
                    types.add("bluetooth")
                }

                // A network with internet but none of the listed transports, such as one with only
                // TRANSPORT_USB, gives ["other"].
                if (types.isEmpty() && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                    types.add("other")
                }

                if (types.isEmpty()) {
                    types.add("none")
                }
            }

            return types
        }
    }
}
