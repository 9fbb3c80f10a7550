/*
 * Reports a fragment's lifecycle state once per call and keeps no state. STARTED or RESUMED gives
 * START; CREATED, INITIALIZED or DESTROYED gives END.
 */
package app.window

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle

object FragmentTransactionObserver {
    enum class Event { START, END }

    /**
     * Hands the fragment back with START while its lifecycle is at least started, END otherwise.
     */
    fun observe(fragment: Fragment, callback: (Event, Fragment) -> Unit) {
        val started = fragment.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
        callback(if (started) Event.START else Event.END, fragment)
    }
}
