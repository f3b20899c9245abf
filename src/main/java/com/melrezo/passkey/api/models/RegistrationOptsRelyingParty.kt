/*
 * Serializable relying-party record: id and name, both required non-null strings.
 */
package com.melrezo.passkey.api.models

import kotlinx.serialization.Serializable

@Serializable
data class RegistrationOptsRelyingParty(
    val id: String,
    val name: String
)
