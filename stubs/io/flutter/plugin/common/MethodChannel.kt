// Stand-in for a Flutter method channel: it delivers each call to the messenger stand-in.
package io.flutter.plugin.common

class MethodChannel(private val messenger: BinaryMessenger, private val name: String) {
    fun invokeMethod(method: String, arguments: Any?) {
        // Arguments pass unencoded; Flutter's channel encodes them with its codec first.
        messenger.deliver(name, method, arguments)
    }
}
