// Stand-in for the layout library's window layout value and its tracker.
package layout

import android.app.Activity
import stream.ValueStream

class LayoutInfo

interface LayoutTracker {
    fun layoutChanges(activity: Activity): ValueStream<LayoutInfo>
}
