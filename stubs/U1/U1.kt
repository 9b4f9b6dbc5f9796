// Replaces androidx.emoji2's loader callback: a is loaded, b failed; EmojiCompat hands one in
package U1

abstract class b_2 {
    abstract fun a(repo: Any?)
    abstract fun b(throwable: Throwable)
}
