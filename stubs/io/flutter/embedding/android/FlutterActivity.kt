// Stand-in for the Flutter host activity, which no registry here serves. It starts no Dart code:
// onCreate only creates the engine stand-in.
package io.flutter.embedding.android

import android.app.Activity
import android.os.Bundle
import io.flutter.embedding.engine.FlutterEngine

open class FlutterActivity : Activity() {
    /**
     * Kept after destroy; Flutter's activity destroys the engine it owns.
     */
    var flutterEngine: FlutterEngine? = null
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        flutterEngine = FlutterEngine()
    }
}
