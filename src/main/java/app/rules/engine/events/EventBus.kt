/*
 * Appends every triggered event, duplicates included, to a public list in trigger order; nothing
 * is dispatched or removed.
 */
package app.rules.engine.events

import app.rules.engine.Event

/** The rules engine's event bus: keeps the events triggered, in order. */
class EventBus {
    val triggered = mutableListOf<Event>()

    fun trigger(event: Event) {
        triggered.add(event)
    }
}
