/*
 * Adds an Authorization header to a request, sending "Bearer " plus the token when one is given
 * and otherwise the basic credentials from api.
 */
package com.melrezo.whatsapp.api

import io.ktor.http.HeadersBuilder
import io.ktor.http.HttpHeaders

class AuthorizationHeaderOrBasicAuth(
    private val token: String?,
    private val api: WhatsAppAPI
) : (HeadersBuilder) -> Unit {

    override fun invoke(headers: HeadersBuilder) {

        val authHeader = when (token) {
            null -> api.basicAuth
            else -> "Bearer $token"
        }

        // append adds a value rather than replacing one, so any Authorization value already set
        // stays alongside this one.
        headers.append(HttpHeaders.Authorization, authHeader)
    }
}
