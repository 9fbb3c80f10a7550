// Stand-in for the Flutter engine, its Dart executor and its messenger, which no registry here
// serves. The messenger keeps what it receives instead of passing it to Dart code.
package io.flutter.embedding.engine

class FlutterEngine {
    private val dartExecutor = DartExecutor()

    fun k(): DartExecutor = dartExecutor
}

class DartExecutor {
    private val messenger = Messenger()

    fun l(): Messenger = messenger
}

class Messenger {
    data class Call(val channel: String, val method: String, val arguments: Any?)

    /** Each call received, in order: what the Flutter side would get. */
    val calls: MutableList<Call> = java.util.Collections.synchronizedList(ArrayList())

    fun deliver(channel: String, method: String, arguments: Any?) {
        calls.add(Call(channel, method, arguments))
    }
}
