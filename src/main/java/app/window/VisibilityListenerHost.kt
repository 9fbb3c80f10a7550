/*
 * A fun interface, so a lambda returning a listener, or null, can act as the host.
 */
package app.window

fun interface VisibilityListenerHost {
    fun getListener(): VisibilityListener?

    interface VisibilityListener {
        fun onVisible()
        fun onHidden()
    }
}
