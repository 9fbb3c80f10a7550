package app.window.tracking

import adapter.StreamCallbackAdapter
import android.app.Activity
import callback.Receiver
import layout.LayoutInfo
import layout.LayoutTracker
import java.util.concurrent.Executor
import stream.ValueStream

class WindowLayoutAdapter private constructor(
    private val tracker: LayoutTracker,
    private val consumers: StreamCallbackAdapter
) : LayoutTracker {
    constructor(tracker: LayoutTracker) : this(tracker, StreamCallbackAdapter())

    /**
     * Every call requests a new layout stream for this activity. The consumer receives its values
     * on the given executor.
     */
    fun addListener(activity: Activity, executor: Executor, consumer: Receiver<LayoutInfo>) {
        consumers.connect(executor, consumer, tracker.layoutChanges(activity))
    }

    /**
     * Disconnects only this consumer and leaves the tracker untouched.
     */
    fun removeListener(consumer: Receiver<LayoutInfo>) {
        consumers.disconnect(consumer)
    }

    /**
     * Passes the tracker's stream through unchanged.
     */
    override fun layoutChanges(activity: Activity): ValueStream<LayoutInfo> = tracker.layoutChanges(activity)
}
