/*
 * Function object that forwards a view to the listener's onAdded callback.
 */
package app.window

import android.view.View
import app.window.ViewAttachmentObserver.ViewAttachmentListener

object AddedViewListenerRef : (ViewAttachmentListener, View) -> Unit {
    override fun invoke(listener: ViewAttachmentListener, view: View) {
        listener.onAdded(view)
    }
}
