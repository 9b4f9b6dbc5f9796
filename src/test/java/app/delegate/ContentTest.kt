/*
 * Checks content-related delegates under Robolectric: the ContentInfo builder and its compat view,
 * input content info, emoji font loading on a background thread, the Flutter asset path, bitmap
 * export and two toString forms. Each TaggedDelegate is built from stubs and judged only by what
 * it returns or writes.
 */
package app.delegate

import android.content.ClipData
import android.content.ClipDescription
import android.content.Intent
import android.content.pm.ProviderInfo
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.ContentInfo
import java.io.ByteArrayOutputStream
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ContentTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun contentInfo() {
        val clip = ClipData.newPlainText("label", "text")
        val link = Uri.parse("https://example.com/")
        // v later replaces the source given here, so the built view must report SOURCE_CLIPBOARD.
        val builder = TaggedDelegate(clip, ContentInfo.SOURCE_APP)
        builder.v(ContentInfo.SOURCE_CLIPBOARD)
        builder.l(link)
        builder.j(Bundle().apply { putString("key", "value") })
        // build() yields an H.f_2 whose inside a is again a TaggedDelegate, read through H.e_2.
        val compat = builder.build().a as TaggedDelegate
        assertSame(clip, compat.a())
        assertEquals(ContentInfo.SOURCE_CLIPBOARD, compat.n())
        assertEquals(0, compat.d())
        assertEquals(link, compat.g()!!.linkUri)
        assertEquals("value", compat.g()!!.extras!!.getString("key"))
        // The text wraps the platform ContentInfo's own toString.
        assertEquals("ContentInfoCompat{${compat.g()}}", compat.toString())
    }

    @Test
    fun inputContent() {
        val uri = Uri.parse("content://app.delegate/image")
        val link = Uri.parse("https://example.com/image")
        val description = ClipDescription("image", arrayOf("image/png"))
        // The three-argument constructor keeps an L.f_2 as its delegate, and that L.f_2 holds the
        // platform InputContentInfo.
        val info = (TaggedDelegate(uri, description, link).delegate as L.f_2).a
        assertEquals(uri, info.contentUri)
        assertSame(description, info.description)
        assertEquals(link, info.linkUri)
    }

    @Test
    fun emojiFontLoading() {
        // No provider answers the font intent yet, so loading fails with U.l_2's message.
        assertEquals("failed: EmojiCompat font provider not available on this device.", load())
        val provider = ResolveInfo().apply { providerInfo = ProviderInfo().apply { authority = "fonts" } }
        // The first provider that answers the intent is taken, and its authority comes back
        // through the loaded callback.
        shadowOf(context.packageManager).addResolveInfoForIntent(Intent("androidx.content.action.LOAD_EMOJI_FONT"), provider)
        assertEquals("loaded: fonts", load())
    }

    private fun load(): String {
        val outcome = LinkedBlockingQueue<Pair<String, Thread>>()
        TaggedDelegate(context).o(object : U1.b_2() {
            override fun a(repo: Any?) = outcome.put("loaded: ${(repo as ProviderInfo).authority}" to Thread.currentThread())
            override fun b(throwable: Throwable) = outcome.put("failed: ${throwable.message}" to Thread.currentThread())
        })
        // The callback runs on another thread, hence the timed poll.
        val (text, thread) = outcome.poll(5, TimeUnit.SECONDS)!!
        // U.a_2 names the thread, and U.l_2 shuts its executor down in finally, so the thread must
        // end after the callback.
        assertEquals("EmojiCompatInitializer", thread.name)
        thread.join(5000)
        assertFalse(thread.isAlive)
        return text
    }

    @Test
    fun assetKey() {
        val loader = TaggedDelegate(24, X0.e_2(X0.c_2("flutter_assets")))
        // The key is the loader's assets folder, a slash, then the given path.
        assertEquals("flutter_assets/fonts/a.ttf", loader.buildFilePath("fonts/a.ttf"))
    }

    @Test
    fun saveBitmap() {
        val bitmap = TaggedDelegate(27, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888))
        // In H0.e_2, 0 selects PNG and any other value selects JPEG. writeBitmap must close the
        // stream it is given.
        val write = { type: Int, quality: Int ->
            val stream = Stream()
            bitmap.writeBitmap(stream, H0.e_2(type, quality))
            assertTrue(stream.closed)
            stream.toByteArray()
        }
        // A PNG file starts with byte 0x89 followed by the ASCII letters PNG, so bytes 1 to 3 read
        // PNG.
        assertEquals("PNG", String(write(0, 100), 1, 3))
        val jpeg = write(1, 90)
        // JPEG data starts FF D8, so the second byte is 0xD8.
        assertEquals(0xD8, jpeg[1].toInt() and 0xFF)
        // Different quality values must give different bytes, so the quality reaches the encoder.
        assertFalse(jpeg.contentEquals(write(1, 10)))
    }

    private class Stream : ByteArrayOutputStream() {
        var closed = false

        override fun close() {
            closed = true
        }
    }

    @Test
    fun descriptions() {
        // The NULL marker prints as <NULL>. An ordinary tagged delegate keeps Object's default
        // class@hash text.
        assertEquals("<NULL>", L1.l_2.a.toString())
        assertTrue(TaggedDelegate(1, "text").toString().startsWith("app.delegate.TaggedDelegate@"))
    }
}
