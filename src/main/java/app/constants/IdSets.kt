/*
 * Holds a fixed set of default IDs, exposed read-only through the companion.
 */
package app.constants

open class IdSets {
    companion object {
        private const val version: Int = 1
        private val defaultIds: Set<Int> = setOf<Int>(7, 20)

        fun getDefaultIds(): Set<Int> = defaultIds
    }
}
