package com.melrezo.models

/**
 * lastVerifiedAt is null for a credential not verified since it was added.
 */
data class AppCredential(
    val userAuthenticatorId: String,
    val verifiedAt: String,
    val userId: String,
    val lastVerifiedAt: String?
)
