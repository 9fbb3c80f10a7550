// Stand-in for the Flutter messenger, which no registry here serves. It keeps what it receives
// instead of passing it to Dart code.
package io.flutter.plugin.common

class BinaryMessenger {
    data class Call(val channel: String, val method: String, val arguments: Any?)

    /** Each call received, in order: what the Flutter side would get. */
    val calls: MutableList<Call> = java.util.Collections.synchronizedList(ArrayList())

    /**
     * Flutter's messenger sends encoded bytes; this records channel, method and arguments as
     * given.
     */
    fun deliver(channel: String, method: String, arguments: Any?) {
        calls.add(Call(channel, method, arguments))
    }
}
