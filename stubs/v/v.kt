// Replaces a Kotlin string template helper: appends the two parts and returns the text
package v

object a_2 {
    fun c(builder: StringBuilder, first: String, second: String?): String =
        builder.append(first).append(second).toString()
}
