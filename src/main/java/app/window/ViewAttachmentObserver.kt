/*
 * Declares the listener that AddedViewListenerRef and RemovedViewListenerRef call, as WindowTest
 * shows.
 */
package app.window

import android.view.View

interface ViewAttachmentObserver {
    interface ViewAttachmentListener {
        fun onAdded(view: View)
        fun onRemoved(view: View)
    }
}
