// Replaces a merged class: tag 1, androidx.core's input content info before API 25; otherwise the
// Flutter embedding's accessibility channel, with message handler d
package J0

class b_2(@JvmField val a: Any?, @JvmField val b: Any?, @JvmField val c: Any?, @JvmField val tag: Int) {
    @JvmField var d: Any? = null
}
