/*
 * Builds rule predicates through a static factory and collects registered rules in a plain list;
 * registering a rule does not check its predicates.
 */
package app.rules.config.predicate

/** The configuration a predicate is made from. */
class PredicateSpec

/** Makes the predicates of rules and keeps the rules registered with it. */
class RuleFactory {
    /** A predicate: its spec, whether it is negated, and its name. */
    data class Predicate(val spec: PredicateSpec, val negated: Boolean, val name: String?)

    data class Rule(val priority: Int, val name: String?, val predicates: List<Any?>, val actions: List<Any?>)

    val rules = mutableListOf<Rule>()

    fun registerRule(priority: Int, name: String?, predicates: ArrayList<Any?>, actions: ArrayList<Any?>) {
        /**
         * Rules are appended in call order; priority is stored but nothing here sorts by it, and a
         * duplicate is kept as another entry.
         */
        rules.add(Rule(priority, name, predicates, actions))
    }

    companion object {
        @JvmStatic
        fun createPredicate(spec: PredicateSpec, negated: Boolean, name: String?): Predicate = Predicate(spec, negated, name)
    }
}
