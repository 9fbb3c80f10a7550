package co.lansanor.elli

import io.flutter.embedding.android.d_2

/**
 * Adds nothing of its own; all behaviour comes from the d_2 base class.
 */
class MainActivity: d_2() {
}
