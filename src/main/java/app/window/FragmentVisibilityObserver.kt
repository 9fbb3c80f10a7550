/*
 * Turns fragment lifecycle callbacks into one visible or hidden signal for the host's listener.
 * Each lifecycle callback hands its fragment to FragmentTransactionObserver. The START and END
 * events that come back then update a set of started fragments in processEvent.
 */
package app.window

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

class FragmentVisibilityObserver(private val host: VisibilityListenerHost) : FragmentManager.FragmentLifecycleCallbacks() {
    /**
     * Because this is a set, repeated START events for one fragment count once.
     */
    private val startedFragments = HashSet<Fragment>()

    // Notifies the listener when the first fragment starts and when the last one ends.
    private fun processEvent(event: FragmentTransactionObserver.Event, fragment: Fragment) {
        when (event) {
            FragmentTransactionObserver.Event.START -> {
                // onVisible fires only when the set goes from empty to one fragment. A duplicate
                // add returns false and fires nothing.
                if (startedFragments.add(fragment) && startedFragments.size == 1) {
                    host.getListener()?.onVisible()
                }
            }
            FragmentTransactionObserver.Event.END -> {
                startedFragments.remove(fragment)
                // onHidden fires whenever the set is empty after an END, even if that fragment was
                // never added.
                if (startedFragments.isEmpty()) {
                    host.getListener()?.onHidden()
                }
            }
        }
    }

    override fun onFragmentResumed(manager: FragmentManager, fragment: Fragment) {
        // All four callbacks use the same handler, so which event arrives is decided by
        // FragmentTransactionObserver, not by the callback that fired.
        FragmentTransactionObserver.observe(fragment) { event, frag ->
            processEvent(event, frag)
        }
    }

    override fun onFragmentStarted(manager: FragmentManager, fragment: Fragment) {
        FragmentTransactionObserver.observe(fragment) { event, frag ->
            processEvent(event, frag)
        }
    }

    override fun onFragmentStopped(fm: FragmentManager, fragment: Fragment) {
        FragmentTransactionObserver.observe(fragment) { event, frag ->
            processEvent(event, frag)
        }
    }

    override fun onFragmentViewDestroyed(fm: FragmentManager, fragment: Fragment) {
        FragmentTransactionObserver.observe(fragment) { event, frag ->
            processEvent(event, frag)
        }
    }
}
