/*
 * Wraps a WindowInfoTracker so callers can subscribe with an Executor and a Consumer instead of
 * collecting a Flow. addListener hands the tracker's layout flow for the activity to
 * StreamCallbackAdapter together with the executor and consumer. windowLayoutInfo passes straight
 * through to the wrapped tracker.
 */
package app.window.tracking

import adapter.StreamCallbackAdapter
import android.app.Activity
import androidx.core.util.Consumer
import androidx.window.layout.WindowInfoTracker
import androidx.window.layout.WindowLayoutInfo
import java.util.concurrent.Executor
import kotlinx.coroutines.flow.Flow

class WindowLayoutAdapter private constructor(
    private val tracker: WindowInfoTracker,
    private val consumers: StreamCallbackAdapter
) : WindowInfoTracker {
    /**
     * The public constructor gives each instance its own StreamCallbackAdapter.
     */
    constructor(tracker: WindowInfoTracker) : this(tracker, StreamCallbackAdapter())

    fun addListener(activity: Activity, executor: Executor, consumer: Consumer<WindowLayoutInfo>) {
        consumers.connect(executor, consumer, tracker.windowLayoutInfo(activity))
    }

    fun removeListener(consumer: Consumer<WindowLayoutInfo>) {
        consumers.disconnect(consumer)
    }

    override fun windowLayoutInfo(activity: Activity): Flow<WindowLayoutInfo> = tracker.windowLayoutInfo(activity)
}
