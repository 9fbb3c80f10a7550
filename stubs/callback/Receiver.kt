// Stand-in for the layout library's consumer, which takes one value at a time.
package callback

fun interface Receiver<T> {
    fun accept(value: T)
}
