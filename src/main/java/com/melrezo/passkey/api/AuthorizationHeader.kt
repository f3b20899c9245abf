/*
 * Appends one Authorization header to a Ktor headers builder, using "Bearer" plus the token when
 * present, otherwise the owner's basicAuth value.
 */
package com.melrezo.passkey.api

import io.ktor.http.HeadersBuilder
import io.ktor.http.HttpHeaders

class AuthorizationHeader(
    private val token: String?,
    private val owner: PasskeyAPI
) : (HeadersBuilder) -> Unit {
    override fun invoke(builder: HeadersBuilder) {
        builder.append(
            HttpHeaders.Authorization, if (token != null) "Bearer $token" else owner.basicAuth
        )
    }
}
