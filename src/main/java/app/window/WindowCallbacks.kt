package app.window

import android.app.Activity
import android.app.AlertDialog
import android.view.Window
import app.callback.CallbackWrapper
import app.utils.CallbackCollector
import app.utils.getFieldValue
import java.lang.reflect.Field

// Finds the first field of type Window.Callback in the class hierarchy.
fun Window.Callback.findCallbackField(): Field? {
    var cls: Class<*>? = javaClass

    while (cls != null && cls != Any::class.java) {
        for (field in cls.declaredFields) {
            // Matches the exact declared type only. A field typed as a subtype or supertype is
            // skipped.
            if (field.type == Window.Callback::class.java) {
                return field
            }
        }
        // Subclass fields are checked before superclass fields, and Object is never searched.
        cls = cls.superclass
    }

    return null
}

// Follows wrapped callbacks until an Activity, an AlertDialog or the end of the chain.
fun Window.Callback.collectCallbackChain(result: ArrayList<Window.Callback>): List<Window.Callback> {
    var cb: Window.Callback? = this

    while (cb != null) {
        CallbackCollector.add(result, cb)

        if (cb is Activity || cb is AlertDialog) {
            break
        } else if (cb is CallbackWrapper) {
            cb = cb.getCallback()
        } else {
            val field = cb.findCallbackField() ?: break
            // A field holding null ends the loop on the next check.
            cb = cb.getFieldValue<Window.Callback>(field)
        }
    }

    return result
}
