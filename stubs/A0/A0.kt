// Replaces a merged class (b_2) and androidx.core's helpers on ContentInfo.Builder (g_2)
package A0

import android.content.ClipData
import android.net.Uri
import android.os.Bundle
import android.view.ContentInfo

class b_2(@JvmField val a: Any?) {
    /** As the reply of a basic channel, around a d1.e_2. */
    fun b(reply: Any?) = (a as d1.e_2).a(d1.w_2.b.a(reply as String?))

    /** As the source of a state flow, around a K1.s: emits the state it holds. */
    suspend fun k(collector: K1.e_2) = collector.a(K1.s.e.get(a as K1.s))
}

object g_2 {
    fun e(clip: ClipData, source: Int) = ContentInfo.Builder(clip, source)

    fun k(builder: ContentInfo.Builder, source: Int) {
        builder.setSource(source)
    }

    fun l(builder: ContentInfo.Builder, linkUri: Uri?) {
        builder.setLinkUri(linkUri)
    }

    fun m(builder: ContentInfo.Builder, extras: Bundle) {
        builder.setExtras(extras)
    }
}
