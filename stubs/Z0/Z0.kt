// Replaces sqflite's operation result
package Z0

import java.io.Serializable

interface a_2 {
    fun s(serializable: Serializable?)
    fun b(str: String, message: HashMap<String, Any?>)
}
