/*
 * Reads and writes fields by name through reflection. The lookup tries the receiver's own class
 * first, then each superclass, so a field the subclass redeclares hides the one above it. The
 * found field is made accessible. A name absent from the whole hierarchy throws
 * NoSuchFieldException.
 */
package app.utils

import java.lang.reflect.Field

// Looks the field up in the object's class, then in its superclasses.
private fun Any.findField(name: String): Field {
    var cls: Class<*>? = javaClass
    while (cls != null) {
        try {
            return cls.getDeclaredField(name).apply { isAccessible = true }
        } catch (e: NoSuchFieldException) {
            cls = cls.superclass
        }
    }
    throw NoSuchFieldException(name)
}

fun <T> Any.getField(name: String): T? = getFieldValue(findField(name))

fun Any.setField(name: String, value: Any?) {
    findField(name).set(this, value)
}

/**
 * The cast is unchecked under erasure, so a wrong T only fails with ClassCastException where the
 * caller uses the value.
 */
@Suppress("UNCHECKED_CAST")
fun <T> Any.getFieldValue(field: Field): T? = field.apply { isAccessible = true }.get(this) as T?
