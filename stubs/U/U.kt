// Replaces androidx.emoji2's metadata loader (i_2), its thread factory (a_2) and loading task (l_2)
package U

import android.content.Context
import android.content.Intent
import app.delegate.TaggedDelegate
import java.util.concurrent.ExecutorService
import java.util.concurrent.ThreadFactory

interface i_2 {
    fun o(loadedListener: U1.b_2)
}

class a_2(private val name: String) : ThreadFactory {
    override fun newThread(runnable: Runnable) = Thread(runnable, name)
}

class l_2(
    private val loader: TaggedDelegate,
    private val listener: U1.b_2,
    private val executor: ExecutorService,
    @JvmField val tag: Int,
) : Runnable {
    override fun run() {
        try {
            val provider = (loader.delegate as Context).packageManager
                .queryIntentContentProviders(Intent("androidx.content.action.LOAD_EMOJI_FONT"), 0)
                .firstOrNull() ?: throw RuntimeException("EmojiCompat font provider not available on this device.")
            // Hands over the provider's info, where emoji2 would load and hand over the font's
            // metadata.
            listener.a(provider.providerInfo)
        } catch (throwable: Throwable) {
            listener.b(throwable)
        } finally {
            executor.shutdown()
        }
    }
}
