import com.melrezo.inapp.api.InAppAPI
import kotlinx.coroutines.runBlocking

/**
 * Runs add, get, verify and remove for one key, then get again, which prints the server's error.
 * Arguments: serverURL tenantID userToken publicKey challengeId signature
 */
fun main(args: Array<String>) = runBlocking {
    // Fewer than six arguments makes these destructurings throw before any request is sent.
    val (serverURL, tenantID, token, publicKey) = args
    val (challengeId, signature) = args.drop(4)
    val api = InAppAPI(tenantID, serverURL)
    println(api.addCredential(token, publicKey))
    println(api.getCredential(publicKey))
    println(api.verify(challengeId, publicKey, signature, token))
    println(api.removeCredential(publicKey, signature))
    println(api.getCredential(publicKey))
}
