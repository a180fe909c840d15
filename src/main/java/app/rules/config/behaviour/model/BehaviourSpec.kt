package app.rules.config.behaviour.model

/** The configuration a behaviour is registered with. */
class BehaviourSpec
