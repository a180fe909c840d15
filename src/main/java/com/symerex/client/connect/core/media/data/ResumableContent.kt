/*
 * As a data class, two instances are equal only when both the flag and the type match.
 */
package com.symerex.client.connect.core.media.data

/**
 * Whether what played before can go on where it was, and how it played (live, start-over,
 * on demand or a recording).
 */
data class ResumableContent(val resumable: Boolean, val contentType: Type) {
    enum class Type { LIVE, STARTOVER, VOD, RECORDING }
}
