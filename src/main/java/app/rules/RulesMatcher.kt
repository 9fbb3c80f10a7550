/*
 * Top-level helpers that check objects against rulesets by delegating each check to RuleEvaluator;
 * JvmName sets the class name Java callers see.
 */
@file:JvmName("RulesMatcher")

package app.rules

import evaluation.RuleEvaluator
import rulesets.Ruleset

fun <T> matches(obj: T, ruleset: Ruleset<T>): Boolean = RuleEvaluator.matches(obj, ruleset)

/**
 * Stops at the first failing pair, and returns true when no pairs are given.
 */
fun <T> matchesAll(vararg itemAndRulesetPairs: Pair<T, Ruleset<T>>): Boolean {
    itemAndRulesetPairs.forEach { pair ->
        if (!RuleEvaluator.matches(pair.first, pair.second)) return false
    }
    return true
}
