/*
 * Wraps the in-app authenticator endpoints: looking up, registering and removing a device's
 * public-key credential, and verifying a signed challenge. Each method builds a request with the
 * client and base URL it inherits from BaseAPI and sets the Authorization header, either basicAuth
 * or a caller-supplied bearer token. Only a 200 response is read as success; any other status goes
 * through APIError.mapToErrorResponse. Any exception thrown along the way goes through
 * APIError.handleNetworkException, so callers always get a MelrezoResponse back rather than an
 * exception.
 */
package com.melrezo.inapp.api

import com.melrezo.APIError
import com.melrezo.BaseAPI
import com.melrezo.Encoder
import com.melrezo.inapp.api.models.InAppVerifyRequest
import com.melrezo.inapp.api.models.InAppVerifyResponse
import com.melrezo.models.AppCredential
import com.melrezo.models.MelrezoResponse
import com.melrezo.models.api.AddAppCredentialDeviceIntegrity
import com.melrezo.models.api.AddAppCredentialRequest
import com.melrezo.models.api.AppCredentialResponse
import com.melrezo.models.api.RemoveAppCredentialRequest
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.headers
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpStatusCode
import io.ktor.http.contentType

/**
 * Holds no state of its own; every call builds its request from the inherited client, baseURL and
 * basicAuth.
 */
class InAppAPI(
    tenantID: String,
    baseURL: String
) : BaseAPI(tenantID, baseURL) {

    /**
     * Sends the key in the query string instead of a request body, and authenticates with
     * basicAuth rather than a user token.
     */
    suspend fun getCredential(publicKey: String): MelrezoResponse<AppCredential> {
        try {
            // The key's text bytes (UTF-8 by Kotlin's default) go through Encoder before being
            // appended to the URL, so the raw key string never appears in the query.
            val base64Key = Encoder.toBase64String(publicKey.toByteArray())
            val url = "$baseURL/client/user-authenticators/in-app?publicKey=$base64Key"
            val response: HttpResponse = client.get {
                url(url)
                headers {
                    append(HttpHeaders.Authorization, basicAuth)
                }
            }

            // The check is for exactly 200, so another 2xx status such as 201 is still treated as
            // an error.
            if (response.status != HttpStatusCode.OK) {
                return APIError.mapToErrorResponse(response)
            }

            // Copies the four response fields into the model returned to callers.
            val data = response.body<AppCredentialResponse>()
            return MelrezoResponse(
                data = AppCredential(
                    userAuthenticatorId = data.userAuthenticatorId,
                    verifiedAt = data.verifiedAt,
                    userId = data.userId,
                    lastVerifiedAt = data.lastVerifiedAt
                )
            )
        } catch (e: Exception) {
            // This also catches failures while decoding the response body, not only transport
            // errors.
            return APIError.handleNetworkException(e)
        }
    }

    /**
     * Registration needs the caller's bearer token; deviceName defaults to empty and the integrity
     * token is optional.
     */
    suspend fun addCredential(
        token: String,
        publicKey: String,
        deviceName: String = "",
        deviceIntegrityToken: String? = null
    ): MelrezoResponse<AppCredential> {
        try {
            val url = "$baseURL/client/user-authenticators/in-app"
            // The integrity block is built only when a token is passed; with null, the request
            // carries a null deviceIntegrity.
            val deviceIntegrity = deviceIntegrityToken?.let { AddAppCredentialDeviceIntegrity(integrationType = "PLAY_INTEGRITY", token = it) }

            // The platform is fixed to "android" whatever device actually calls this.
            val body = AddAppCredentialRequest(
                publicKey = publicKey,
                deviceName = deviceName,
                platform = "android",
                deviceIntegrity = deviceIntegrity
            )

            val response: HttpResponse = client.post {
                url(url)
                // Declares the body as JSON so setBody serializes the request object in that
                // format.
                contentType(ContentType.Application.Json)
                setBody(body)
                headers {
                    append(HttpHeaders.Authorization, "Bearer $token")
                }
            }

            if (response.status != HttpStatusCode.OK) {
                return APIError.mapToErrorResponse(response)
            }

            val data = response.body<AppCredentialResponse>()
            return MelrezoResponse(
                data = AppCredential(
                    userAuthenticatorId = data.userAuthenticatorId,
                    verifiedAt = data.verifiedAt,
                    userId = data.userId,
                    lastVerifiedAt = data.lastVerifiedAt
                )
            )
        } catch (e: Exception) {
            return APIError.handleNetworkException(e)
        }
    }

    /**
     * Proves ownership with a signature over the key instead of a user token; the response body is
     * never read.
     */
    suspend fun removeCredential(publicKey: String, signature: String): MelrezoResponse<Boolean> {
        try {
            val url = "$baseURL/client/user-authenticators/in-app/remove"
            val body = RemoveAppCredentialRequest(
                publicKey = publicKey,
                signature = signature,
            )

            val response: HttpResponse = client.post {
                url(url)
                contentType(ContentType.Application.Json)
                setBody(body)
                headers {
                    append(HttpHeaders.Authorization, basicAuth)
                }
            }
            // When this method returns data, it is always true, because any failure returns before
            // that point.
            val success = response.status == HttpStatusCode.OK

            if (!success) {
                return APIError.mapToErrorResponse(response)
            }

            return MelrezoResponse(data = success)
        } catch (e: Exception) {
            return APIError.handleNetworkException(e)
        }
    }

    /**
     * A null token switches the request to basicAuth; the challenge, key and signature go in the
     * JSON body.
     */
    suspend fun verify(
        challengeId: String,
        publicKey: String,
        signature: String,
        token: String?
    ): MelrezoResponse<InAppVerifyResponse> {
        try {
            val url = "$baseURL/client/verify/in-app"
            val body = InAppVerifyRequest(
                challengeId = challengeId,
                publicKey = publicKey,
                signature = signature
            )

            val response: HttpResponse = client.post {
                url(url)
                contentType(ContentType.Application.Json)
                setBody(body)
                headers {
                    // Use the user token when given, otherwise fall back to tenant basic auth
                    append(HttpHeaders.Authorization, token?.let { "Bearer $token" } ?: basicAuth)
                }
            }

            if (response.status != HttpStatusCode.OK) {
                return APIError.mapToErrorResponse(response)
            }

            // Unlike the credential methods, the decoded response is returned as it is, without
            // mapping.
            val data = response.body<InAppVerifyResponse>()
            return MelrezoResponse(data = data)
        } catch (e: Exception) {
            return APIError.handleNetworkException(e)
        }
    }
}
