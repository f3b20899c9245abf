/*
 * Serializable request body; username and displayName default to null, so either may be absent
 * when decoding.
 */
package com.melrezo.passkey.api.models

import kotlinx.serialization.Serializable

@Serializable
data class RegistrationOptsRequest(
    val username: String? = null,

    val displayName: String? = null
)
