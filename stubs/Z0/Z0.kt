// Replaces sqflite's operation result
package Z0

import java.io.Serializable

interface a_2 {
    fun s(serializable: Serializable?)
    fun b(errorMessage: String, details: HashMap<String, Any?>)
}
