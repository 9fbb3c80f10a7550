// Stand-in for a Flutter method channel: it delivers each call to the messenger stand-in.
package channel

import io.flutter.embedding.engine.Messenger

class PlatformChannel(private val messenger: Messenger, private val name: String) {
    fun call(method: String, arguments: Any?) {
        messenger.deliver(name, method, arguments)
    }
}
