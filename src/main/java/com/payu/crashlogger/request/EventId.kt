/*
 * Wraps a UUID that is random when none is given. Equality compares the UUID, and toString drops
 * the hyphens to give 32 hex characters.
 */
package com.payu.crashlogger.request

import java.util.UUID

class EventId(uuid: UUID? = null) {

    val uuid: UUID
        get() = field

    init {
        this.uuid = uuid ?: UUID.randomUUID()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        return (other is EventId) && (this.uuid.compareTo(other.uuid) == 0)
    }

    override fun hashCode(): Int = uuid.hashCode()

    override fun toString(): String = uuid.toString().replace("-", "")
}
