package app.rules.engine

/** Something the rules engine does when a rule fires; registered under a behaviour spec. */
interface Behaviour

/** A named event with its value, as the rules engine's event bus carries it. */
data class Event(val name: String?, val value: Any?)
