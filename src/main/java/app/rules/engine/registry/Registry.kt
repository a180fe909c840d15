/*
 * Holds rule-table rows and a behaviour registry that records each registration, with its spec,
 * name and argument list, in call order.
 */
package app.rules.engine.registry

import app.rules.config.behaviour.model.BehaviourSpec
import app.rules.engine.Behaviour

/** One row of a rule table: three named parts. */
data class RuleEntry(val first: String?, val second: String?, val third: String?)

/** The behaviours known to the rules engine, each with its spec, name and arguments. */
class BehaviourRegistry {
    data class Registration(val behaviour: Behaviour, val spec: BehaviourSpec, val name: String?, val arguments: List<Any?>)

    val registrations = mutableListOf<Registration>()

    fun registerBehaviour(behaviour: Behaviour, spec: BehaviourSpec, name: String?, arguments: ArrayList<Any?>) {
        /**
         * Duplicates are kept, and the caller's ArrayList is held by reference, so later changes
         * to it show in the registration.
         */
        registrations.add(Registration(behaviour, spec, name, arguments))
    }
}
