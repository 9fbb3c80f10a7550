/*
 * Appends one callback to a list the caller owns; add keeps duplicates and nulls.
 */
package app.utils

object CallbackCollector {
    fun <T> add(result: MutableList<T>, callback: T) {
        result.add(callback)
    }
}
