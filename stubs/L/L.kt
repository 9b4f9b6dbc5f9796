// Replaces androidx.core's input content info from API 25: wraps the platform InputContentInfo
package L

import android.content.ClipDescription
import android.net.Uri
import android.view.inputmethod.InputContentInfo

class f_2(contentUri: Uri?, description: ClipDescription?, linkUri: Uri?) {
    @JvmField val a = InputContentInfo(contentUri!!, description!!, linkUri)
}
