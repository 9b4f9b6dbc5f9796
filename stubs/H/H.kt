// Replaces androidx.core's ContentInfoCompat (f_2), its builder (c_2) and its inside (e_2)
package H

import android.content.ClipData
import android.net.Uri
import android.os.Bundle
import android.view.ContentInfo

interface c_2 {
    fun j(extras: Bundle)
    fun v(source: Int)
    fun l(linkUri: Uri?)
    fun build(): f_2
}

interface e_2 {
    fun g(): ContentInfo?
    fun a(): ClipData?
    fun n(): Int
    fun d(): Int
}

class f_2(@JvmField val a: e_2)
