// Stand-in for the Flutter engine's Dart executor, which no registry here serves.
package io.flutter.embedding.engine.dart

import io.flutter.plugin.common.BinaryMessenger

/**
 * Takes no arguments; Flutter's executor needs FlutterJNI and an AssetManager.
 */
class DartExecutor {
    val binaryMessenger = BinaryMessenger()
}
