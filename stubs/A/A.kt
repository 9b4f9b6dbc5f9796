// Stand-in for the Flutter embedding's background task queue (BinaryMessenger.TaskQueue)
package A

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class n_2 {
    @JvmField val a: ExecutorService = Executors.newSingleThreadExecutor()
}
