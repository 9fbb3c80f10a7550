/*
 * Reads and replaces a window's Window.Callback in one of two ways. The first takes the Window
 * from the root view's mWindow field and uses its callback property. The second reflects on the
 * mCallback field of the view's enclosing instance.
 */
package app.window

import android.view.View
import android.view.Window
import app.utils.getField
import app.utils.setField

interface WindowCallbackAccessor {
    fun getCallback(): Window.Callback?
    fun setCallback(callback: Window.Callback?)

    class DirectWindowAccessor(rootView: View) : WindowCallbackAccessor {
        // The !! throws at construction if the field holds null.
        private val window = rootView.getField<Window>("mWindow")!!

        override fun getCallback(): Window.Callback? = window.callback

        override fun setCallback(callback: Window.Callback?) {
            window.callback = callback
        }
    }

    // Reaches the callback through the root view's enclosing instance.
    class ReflectiveWindowAccessor(rootView: View) : WindowCallbackAccessor {
        private val owner = rootView.getField<Any>("this\$0")!!

        /**
         * A missing field yields null after its stack trace is printed, and in that case
         * setCallback changes nothing.
         */
        override fun getCallback(): Window.Callback? = try {
            owner.getField<Window.Callback>("mCallback")
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
            null
        }

        override fun setCallback(callback: Window.Callback?) {
            try {
                owner.setField("mCallback", callback)
            } catch (e: NoSuchFieldException) {
                e.printStackTrace()
            }
        }
    }
}
