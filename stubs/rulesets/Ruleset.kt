// Stand-in for the rules library's ruleset: the rules over a T that a caller builds.
package rulesets

class Ruleset<T>(vararg val rules: (T) -> Boolean)
