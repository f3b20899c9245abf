/**
 * Stand-in for the Melrezo API server, not the real service: it serves only the four in-app
 * endpoints that InAppAPI calls, keeps credentials in memory keyed by the raw public key and checks
 * no signature. It reads and writes the JSON itself, so callers see the library's real wire format.
 */
package com.melrezo.stubs

import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpStatusCode
import io.ktor.server.application.ApplicationCall
import io.ktor.server.cio.CIO
import io.ktor.server.engine.embeddedServer
import io.ktor.server.request.receiveText
import io.ktor.server.response.respondText
import io.ktor.server.routing.get
import io.ktor.server.routing.post
import io.ktor.server.routing.routing
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import java.time.Instant
import java.util.Base64
import java.util.Collections
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

/** Starts the stand-in on [port]; it accepts basic auth only for [tenantID]. */
fun startStubServer(port: Int, tenantID: String, wait: Boolean = false) = embeddedServer(CIO, port = port) {
    val credentials = Collections.synchronizedMap(mutableMapOf<String, JsonObject>())
    val issuedTokens = ConcurrentHashMap<String, String>()

    fun ApplicationCall.authorization(scheme: String) =
        request.headers[HttpHeaders.Authorization]?.takeIf { it.startsWith("$scheme ") }?.substringAfter(' ')

    fun ApplicationCall.isTenant() = authorization("Basic")
        ?.let { runCatching { String(Base64.getDecoder().decode(it)) }.getOrNull() } == "$tenantID:"

    // A token issued by verify belongs to that credential's user; any other token is the user's ID.
    fun ApplicationCall.user() = authorization("Bearer")?.takeIf { it.isNotBlank() }?.let { issuedTokens[it] ?: it }

    suspend fun ApplicationCall.respondJson(body: JsonObject, status: HttpStatusCode = HttpStatusCode.OK) =
        respondText(body.toString(), ContentType.Application.Json, status)

    suspend fun ApplicationCall.respondError(status: HttpStatusCode, error: String, errorCode: String) =
        respondJson(buildJsonObject { put("error", error); put("errorCode", errorCode) }, status)

    suspend fun ApplicationCall.unauthorized() = respondError(HttpStatusCode.Unauthorized, "Unauthorized", "UNAUTHORIZED")

    suspend fun ApplicationCall.notFound() = respondError(HttpStatusCode.NotFound, "Credential not found", "NOT_FOUND")

    // A body that is not a JSON object with a string publicKey counts as one without a key.
    suspend fun ApplicationCall.publicKey() =
        runCatching { Json.parseToJsonElement(receiveText()).jsonObject["publicKey"]?.jsonPrimitive?.content }.getOrNull()

    routing {
        post("/client/user-authenticators/in-app") {
            val user = call.user() ?: return@post call.unauthorized()
            val key = call.publicKey() ?: return@post call.respondError(HttpStatusCode.BadRequest, "publicKey is required", "INVALID_REQUEST")
            val credential = buildJsonObject {
                put("userAuthenticatorId", UUID.randomUUID().toString())
                put("verifiedAt", Instant.now().toString())
                put("userId", user)
                put("lastVerifiedAt", null)
            }
            credentials[key] = credential
            call.respondJson(credential)
        }
        get("/client/user-authenticators/in-app") {
            if (!call.isTenant()) return@get call.unauthorized()
            val key = call.request.queryParameters["publicKey"]
                ?.let { runCatching { String(Base64.getUrlDecoder().decode(it)) }.getOrNull() }
            val credential = credentials[key] ?: return@get call.notFound()
            call.respondJson(credential)
        }
        post("/client/user-authenticators/in-app/remove") {
            if (!call.isTenant()) return@post call.unauthorized()
            credentials.remove(call.publicKey()) ?: return@post call.notFound()
            call.respondJson(JsonObject(emptyMap()))
        }
        post("/client/verify/in-app") {
            if (call.user() == null && !call.isTenant()) return@post call.unauthorized()
            val key = call.publicKey()
            val credential = credentials[key] ?: return@post call.notFound()
            credentials[key!!] = JsonObject(credential + ("lastVerifiedAt" to JsonPrimitive(Instant.now().toString())))
            val token = UUID.randomUUID().toString()
            val userId = credential.getValue("userId").jsonPrimitive.content
            issuedTokens[token] = userId
            call.respondJson(buildJsonObject {
                put("token", token)
                put("userId", userId)
                put("userAuthenticatorId", credential.getValue("userAuthenticatorId"))
            })
        }
    }
}.start(wait)

/** Arguments: port tenantID */
fun main(args: Array<String>) {
    startStubServer(args[0].toInt(), args[1], wait = true)
}
