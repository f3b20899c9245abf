/*
 * Serializable verification result with token and user ids; username becomes null when absent from
 * decoded input.
 */
package com.melrezo.inapp.api.models

import kotlinx.serialization.Serializable

@Serializable
data class InAppVerifyResponse(
    val token: String,
    val userId: String,
    val userAuthenticatorId: String,
    val username: String? = null
)
