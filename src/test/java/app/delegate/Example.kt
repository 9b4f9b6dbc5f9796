/*
 * Runs the network check end to end, as the host would. It gives the shadowed device an active
 * wifi network with internet, sends check and listen to the plugin delegate, and prints each
 * decoded reply.
 */
package app.delegate

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowConnectivityManager
import org.robolectric.shadows.ShadowNetworkCapabilities

/** The start, as the host: the device gets a wifi network; the engine calls the network check. */
@RunWith(RobolectricTestRunner::class)
class Example {
    @Test
    fun main() {
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        // The capabilities are attached to the active network, the same setup as ChannelTest's
        // network helper.
        Shadow.extract<ShadowConnectivityManager>(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)

        // This is the same pairing ChannelTest uses: tag 16 around tag 17's network reader.
        val plugin = TaggedDelegate(16, TaggedDelegate(17, connectivity))
        for (method in listOf("check", "listen")) {
            // Per ChannelTest, check prints [["wifi"]] and listen prints null, because its reply
            // carries no bytes.
            plugin.onMethodCall(d1.m_2(method), c1.l_2 { println("$method -> ${d1.w_2.c(it)}") })
        }
    }
}
