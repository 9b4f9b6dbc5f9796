// Replaces androidx.emoji2's emoji helper of a TextView
package W

import android.widget.TextView

class g_2(@JvmField val a: TextView)
