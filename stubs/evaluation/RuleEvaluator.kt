// Stand-in for the rules library's evaluator.
package evaluation

import rulesets.Ruleset

object RuleEvaluator {
    /** True when every rule holds for obj, so an empty ruleset matches. */
    fun <T> matches(obj: T, ruleset: Ruleset<T>): Boolean = ruleset.rules.all { it(obj) }
}
