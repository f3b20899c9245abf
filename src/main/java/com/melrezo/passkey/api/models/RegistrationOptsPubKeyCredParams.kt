/*
 * Serializable pairing of an integer alg with a type string; both fields required.
 */
package com.melrezo.passkey.api.models

import kotlinx.serialization.Serializable

@Serializable
data class RegistrationOptsPubKeyCredParams(
    val alg: Int,
    val type: String
)
