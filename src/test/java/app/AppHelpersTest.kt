/*
 * Checks helpers that need Android classes, run under Robolectric. It covers a ClassDefinition
 * round trip through a Parcel, the default id set and the mapping of raw values to event types. It
 * also checks rule matching, which needs every rule to hold and stops at the first pair that
 * fails.
 */
package app

import android.os.Parcel
import app.classdef.ClassDefinition
import app.constants.IdSets
import app.events.AppEventType
import app.rules.matches
import app.rules.matchesAll
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import rulesets.Ruleset

@RunWith(RobolectricTestRunner::class)
class AppHelpersTest {
    @Test
    fun classDefinitionSurvivesAParcel() {
        val original = ClassDefinition("a.B", listOf("a.A", "java.lang.Object"), true)
        val parcel = Parcel.obtain()
        original.writeToParcel(parcel, 0)
        // Reading starts at the current position, which writing left at the end, so the parcel is
        // rewound first.
        parcel.setDataPosition(0)
        val copy = ClassDefinition.CREATOR.createFromParcel(parcel)
        assertEquals(original, copy)
        assertEquals(original.hashCode(), copy.hashCode())
    }

    @Test
    fun defaultIdsAndEventTypes() {
        assertEquals(setOf(7, 20), IdSets.getDefaultIds())
        assertEquals(AppEventType.MOBILE_APP_INSTALL, AppEventType.fromRawValue("MOBILE_APP_INSTALL"))
        assertEquals(AppEventType.CUSTOM, AppEventType.fromRawValue("CUSTOM_APP_EVENTS"))
        // The enum name CUSTOM is not itself a raw value, so it falls through to OTHER.
        assertEquals(AppEventType.OTHER, AppEventType.fromRawValue("CUSTOM"))
    }

    @Test
    fun rulesMatchOnlyWhenEveryRuleHolds() {
        val positiveEven = Ruleset<Int>({ it > 0 }, { it % 2 == 0 })
        assertTrue(matches(4, positiveEven))
        assertFalse(matches(3, positiveEven))

        var evaluatedAfterFailure = false
        // The first pair already fails for 3, so the flag proves the second ruleset's rule never
        // runs.
        assertFalse(matchesAll(3 to positiveEven, 4 to Ruleset({ evaluatedAfterFailure = true; true })))
        assertFalse(evaluatedAfterFailure)
        // With no pairs there is nothing to fail, so the result is true.
        assertTrue(matchesAll<Int>())
    }
}
