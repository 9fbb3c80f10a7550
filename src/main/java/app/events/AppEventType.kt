/*
 * Converts raw event type strings into enum values.
 */
package app.events

enum class AppEventType {
    MOBILE_APP_INSTALL,
    CUSTOM,
    OTHER;

    companion object {
        /**
         * Matching is exact and case-sensitive, so "custom" or any unlisted string gives OTHER.
         */
        fun fromRawValue(rawValue: String): AppEventType = when (rawValue) {
            "MOBILE_APP_INSTALL" -> MOBILE_APP_INSTALL
            "CUSTOM_APP_EVENTS" -> CUSTOM
            else -> OTHER
        }
    }
}
