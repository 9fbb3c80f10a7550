// Stand-in for the Flutter engine, which no registry here serves.
package io.flutter.embedding.engine

import io.flutter.embedding.engine.dart.DartExecutor

/**
 * Takes no Context, unlike Flutter's engine, whose constructors need one.
 */
class FlutterEngine {
    val dartExecutor = DartExecutor()
}
