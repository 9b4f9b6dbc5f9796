// Replaces connectivity_plus: the plugin (d_2) and its receiver of network changes (c_2)
package M0

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import app.delegate.TaggedDelegate

class d_2(@JvmField val b: c_2?)

class c_2(context: Context, @JvmField val a: TaggedDelegate) : BroadcastReceiver() {
    @JvmField var b: d1.g_2? = null

    init {
        // Registers on construction; connectivity_plus registers only when a stream listener
        // subscribes.
        context.registerReceiver(this, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
    }

    override fun onReceive(context: Context, intent: Intent) {
        b?.a(a.getNetworkTypes())
    }
}
