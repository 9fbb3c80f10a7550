package co.lansanor.elli

import io.flutter.embedding.android.FlutterActivity

/**
 * Adds nothing of its own; all behaviour comes from the FlutterActivity base class.
 */
class MainActivity: FlutterActivity() {
}
