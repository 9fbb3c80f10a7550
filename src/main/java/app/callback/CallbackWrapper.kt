/*
 * Lets code that walks a chain of callbacks reach the inner one through getCallback, which may
 * give null.
 */
package app.callback

import android.view.Window

/**
 * A Window.Callback that wraps another one.
 */
interface CallbackWrapper : Window.Callback {
    fun getCallback(): Window.Callback?
}
