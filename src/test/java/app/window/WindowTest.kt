/*
 * Exercises window helpers under Robolectric: fragment visibility callbacks, view attachment refs,
 * two ways of reaching a window's callback, walking chains of wrapped callbacks, and delivering
 * window layout updates through an executor. The small nested classes build the shapes those
 * helpers inspect. Wrapper is a CallbackWrapper, and Link hides its next callback in a delegate
 * field. The inner View classes have an enclosing instance that does or does not carry an
 * mCallback field.
 */
package app.window

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.Window
import androidx.core.util.Consumer
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.window.layout.WindowInfoTracker
import androidx.window.layout.WindowLayoutInfo
import app.callback.CallbackWrapper
import app.window.tracking.WindowLayoutAdapter
import kotlinx.coroutines.flow.MutableSharedFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WindowTest {
    /**
     * JUnit builds a new test instance for each test method, so every test gets a freshly set-up
     * activity.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    /**
     * Its inner callback is reachable through getCallback, the route the chain walker follows for
     * wrappers.
     */
    class Wrapper(private val inner: Window.Callback) : CallbackWrapper, Window.Callback by inner {
        override fun getCallback() = inner
    }

    // Keeps the next callback in its delegate field, of type Window.Callback.
    class Link(next: Window.Callback) : Window.Callback by next

    /**
     * The field sits in a superclass, so the reflective accessor has to search above WindowLike to
     * find it.
     */
    open class WindowBase {
        var mCallback: Window.Callback? = null
    }

    // Inherits mCallback, as a window subclass does.
    class WindowLike : WindowBase() {
        /**
         * An inner class, so each Root holds a reference to the WindowLike that created it, which
         * is where the accessor looks for mCallback.
         */
        inner class Root(context: Context) : View(context)
    }

    /**
     * Its enclosing instance has no mCallback, so the accessor can still be built, but setting has
     * no visible effect and getting gives null.
     */
    class NoCallbackOwner {
        inner class Root(context: Context) : View(context)
    }

    @Test
    fun fragmentVisibilityFiresOnFirstStartAndLastStop() {
        val events = mutableListOf<String>()
        val listener = object : VisibilityListenerHost.VisibilityListener {
            override fun onVisible() { events += "visible" }
            override fun onHidden() { events += "hidden" }
        }
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val fragments = controller.get().supportFragmentManager
        // The host lambda always returns the same listener; false limits the callbacks to this
        // manager's own fragments, not those of child managers.
        fragments.registerFragmentLifecycleCallbacks(FragmentVisibilityObserver { listener }, false)

        // Both fragments start in one commit, yet only one visible event is expected, since it
        // fires on the first start only.
        fragments.beginTransaction().add(Fragment(), "a").add(Fragment(), "b").commitNow()
        assertEquals(listOf("visible"), events)
        // Stopping the activity stops both fragments; hidden comes once, after the last one stops.
        controller.pause().stop()
        assertEquals(listOf("visible", "hidden"), events)
    }

    @Test
    fun viewListenerRefsForwardToTheListener() {
        val view = View(activity)
        val seen = mutableListOf<Pair<String, View>>()
        val listener = object : ViewAttachmentObserver.ViewAttachmentListener {
            override fun onAdded(view: View) { seen += "added" to view }
            override fun onRemoved(view: View) { seen += "removed" to view }
        }
        // Building each ref is enough to call the listener, as the expected list shows; the refs
        // themselves are dropped.
        AddedViewListenerRef(listener, view)
        RemovedViewListenerRef(listener, view)
        assertEquals(listOf("added" to view, "removed" to view), seen)
    }

    @Test
    fun directAccessorReadsAndSetsTheWindowCallback() {
        // The activity sets itself as its window's callback, so through the decor view the
        // accessor first sees the activity.
        val accessor = WindowCallbackAccessor.DirectWindowAccessor(activity.window.decorView)
        assertSame(activity, accessor.getCallback())
        val wrapper = Wrapper(activity)
        accessor.setCallback(wrapper)
        assertSame(wrapper, activity.window.callback)
    }

    @Test
    fun reflectiveAccessorGoesThroughTheEnclosingInstance() {
        val window = WindowLike()
        val accessor = WindowCallbackAccessor.ReflectiveWindowAccessor(window.Root(activity))
        accessor.setCallback(activity)
        assertSame(activity, window.mCallback)
        assertSame(activity, accessor.getCallback())

        val withoutField = WindowCallbackAccessor.ReflectiveWindowAccessor(NoCallbackOwner().Root(activity))
        withoutField.setCallback(activity)
        assertNull(withoutField.getCallback())

        // A plain View, not an inner class, makes construction itself throw NoSuchFieldException
        // rather than a later call.
        assertThrows(NoSuchFieldException::class.java) { WindowCallbackAccessor.ReflectiveWindowAccessor(View(activity)) }
    }

    @Test
    fun callbackChainFollowsWrappersAndCallbackFields() {
        val wrapper = Wrapper(activity)
        // The chain starts with the callback it is called on and ends at the activity, which wraps
        // nothing.
        assertEquals(listOf(wrapper, activity), wrapper.collectCallbackChain(ArrayList()))
        val link = Link(wrapper)
        // Link is not a CallbackWrapper, so the step to wrapper comes from its delegate field,
        // declared exactly as Window.Callback.
        assertEquals(listOf(link, wrapper, activity), link.collectCallbackChain(ArrayList()))

        // A Dialog keeps its owner in a field of type Activity, a subtype: no match, and the chain ends.
        val dialog = Dialog(activity).apply { setOwnerActivity(activity) }
        assertNull(dialog.findCallbackField())
        assertEquals(listOf(dialog), dialog.collectCallbackChain(ArrayList()))
    }

    @Test
    fun layoutAdapterDeliversThroughTheExecutorUntilRemoved() {
        // The buffer of one lets tryEmit succeed while a collector is subscribed; with no buffer
        // it would return false and drop the value.
        val layouts = MutableSharedFlow<WindowLayoutInfo>(extraBufferCapacity = 1)
        // The tracker hands out the same flow for any activity, so the test controls every layout
        // emitted.
        val adapter = WindowLayoutAdapter(object : WindowInfoTracker {
            override fun windowLayoutInfo(activity: Activity) = layouts
        })
        var inExecutor = false
        val received = mutableListOf<Pair<WindowLayoutInfo, Boolean>>()
        val consumer = Consumer<WindowLayoutInfo> { received += it to inExecutor }
        // The executor runs each task inline but raises a flag around it, so every delivery
        // records whether it ran inside the executor.
        adapter.addListener(activity, { inExecutor = true; it.run(); inExecutor = false }, consumer)

        val first = WindowLayoutInfo(emptyList())
        layouts.tryEmit(first)
        // Because the executor runs inline, first must already have arrived here; after removal
        // the second emission must reach no consumer.
        adapter.removeListener(consumer)
        layouts.tryEmit(WindowLayoutInfo(emptyList()))
        assertEquals(listOf(first to true), received)
        // The adapter passes windowLayoutInfo straight through, giving the tracker's own flow.
        assertSame(layouts, adapter.windowLayoutInfo(activity))
    }
}
