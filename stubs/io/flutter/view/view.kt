// Replaces the Flutter embedding's accessibility bridge (l_2) and its message handler (b_2)
package io.flutter.view

import android.view.View
import android.view.accessibility.AccessibilityEvent

class b_2(@JvmField val a: l_2)

/** The accessibility bridge of the root view a. */
class l_2(@JvmField val a: View) {
    fun d(virtualViewId: Int, eventType: Int): AccessibilityEvent =
        AccessibilityEvent.obtain(eventType).apply {
            packageName = a.context.packageName
            setSource(a, virtualViewId)
        }

    fun h(event: AccessibilityEvent) {
        a.parent?.requestSendAccessibilityEvent(a, event)
    }

    fun g(virtualViewId: Int, eventType: Int) = h(d(virtualViewId, eventType))
}
