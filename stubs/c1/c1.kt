// Replaces the Flutter embedding's reply to one method call, encoded as its JSON method codec does
package c1

import org.json.JSONArray
import org.json.JSONObject

class l_2(private val callback: d1.e_2) : d1.o_2 {
    override fun success(result: Any?) = reply(JSONArray().put(JSONObject.wrap(result)))

    override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) = reply(
        JSONArray().put(errorCode).put(JSONObject.wrap(errorMessage)).put(JSONObject.wrap(errorDetails))
    )

    fun notImplemented() = callback.a(null)

    private fun reply(envelope: JSONArray) = callback.a(d1.w_2.b.a(envelope.toString()))
}
