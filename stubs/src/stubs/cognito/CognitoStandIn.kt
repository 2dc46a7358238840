// Stand-in for the AWS Cognito user pool (the cognito-idp service) that the app signs in with. It is
// no sign-in service: it holds its users in memory for the life of the process and never reaches
// the network. Two doors lead to it, the library plug-in points the app's code already goes through:
//  - Amplify's Auth category: the stand-in com.amplifyframework.auth.cognito.AWSCognitoAuthPlugin
//    (stubs/src) is the AuthPlugin that AwsCognitoAuthService adds with Amplify.addPlugin;
//  - the AWS SDK's low-level client: InMemoryCognitoIdentityProvider, handed to CognitoUserPool.
// Sign-up, code confirmation, sign-in, the session and its tokens, password reset and its
// confirmation, password change and sign-out work on the users held here. Errors are the SDK's
// Cognito exceptions (UserNotFoundException, NotAuthorizedException, CodeMismatchException...),
// which the plug-ins pass on the way the real libraries do.
// A user signs in with the username or the e-mail or phone number given at sign-up (the pool
// treats them as username attributes). Where Cognito would send an e-mail or SMS with a code, the
// stand-in makes a 6-digit code and keeps it; nothing is sent.
// Tokens are JWT-like strings (header.payload.signature, base64url): the ID token's payload has
// "sub", "email" (when the user has one), "phone_number", "cognito:username", "token_use", "aud",
// "iat", "exp"; the signature is random bytes and is not meant to be checked.
// Test hooks, reached only through explicit calls: addUser, lastCodeSentTo, reset.
package stubs.cognito

import android.util.Base64
import com.amazonaws.AmazonServiceException
import com.amazonaws.services.cognitoidentityprovider.model.CodeMismatchException
import com.amazonaws.services.cognitoidentityprovider.model.InvalidParameterException
import com.amazonaws.services.cognitoidentityprovider.model.InvalidPasswordException
import com.amazonaws.services.cognitoidentityprovider.model.NotAuthorizedException
import com.amazonaws.services.cognitoidentityprovider.model.UserNotConfirmedException
import com.amazonaws.services.cognitoidentityprovider.model.UserNotFoundException
import com.amazonaws.services.cognitoidentityprovider.model.UsernameExistsException
import org.json.JSONObject
import java.security.SecureRandom
import java.util.Locale
import java.util.UUID

object CognitoStandIn {

    /** Lifetime of ID and access tokens, as in a default Cognito app client. */
    const val TOKEN_LIFETIME_SECONDS = 3600L

    class User internal constructor(
        val username: String,
        val sub: String,
        internal var password: String,
        internal val attributes: MutableMap<String, String>,
        internal var confirmed: Boolean,
    ) {
        internal var signUpCode: String? = null
        internal var resetCode: String? = null
        internal var lastCode: String? = null
        val email: String? get() = attributes["email"]
        val phoneNumber: String? get() = attributes["phone_number"]
    }

    /** Tokens of a signed-in user; exp and iat in seconds. */
    class Tokens internal constructor(
        val accessToken: String,
        val idToken: String,
        val refreshToken: String,
        val expiresAt: Long,
    )

    /** Where a code went: the masked destination, "EMAIL" or "SMS", and the attribute's name. */
    class Delivery internal constructor(val destination: String, val medium: String, val attributeName: String)

    private val users = mutableListOf<User>()
    private var signedIn: User? = null
    private var tokens: Tokens? = null
    private var resetUser: User? = null
    private val random = SecureRandom()

    /** From the app's amplifyconfiguration.json, read by the Amplify plug-in; used as "aud". */
    @Volatile
    var appClientId: String = "stand-in-client"

    // ---- Test hooks ---------------------------------------------------------------------------

    /**
     * Adds a user as if it had signed up (and confirmed, when [confirmed]); returns its username.
     * An unconfirmed user gets a sign-up code, readable with [lastCodeSentTo].
     */
    @JvmStatic
    @JvmOverloads
    fun addUser(
        email: String? = null,
        phone: String? = null,
        password: String,
        confirmed: Boolean = true,
        username: String = UUID.randomUUID().toString(),
        attributes: Map<String, String> = emptyMap(),
    ): String = synchronized(this) {
        require(email != null || phone != null) { "A user needs an e-mail or a phone number" }
        val all = attributes.toMutableMap()
        email?.let { all["email"] = it }
        phone?.let { all["phone_number"] = it }
        checkNewUser(username, all)
        val user = User(username, UUID.randomUUID().toString(), password, all, confirmed)
        users += user
        if (!confirmed) user.signUpCode = newCode(user)
        user.username
    }

    /** The last confirmation or reset code the stand-in made for the user with this login. */
    @JvmStatic
    fun lastCodeSentTo(login: String): String? = synchronized(this) { find(login)?.lastCode }

    /** Forgets all users and signs out. */
    @JvmStatic
    fun reset() = synchronized(this) {
        users.clear()
        signedIn = null
        tokens = null
        resetUser = null
    }

    // ---- Service operations (used by the plug-ins) --------------------------------------------

    fun signUp(username: String, password: String, attributes: Map<String, String>): Pair<User, Delivery> =
        synchronized(this) {
            checkNewUser(username, attributes)
            checkPolicy(password)
            val user = User(username, UUID.randomUUID().toString(), password, attributes.toMutableMap(), false)
            users += user
            user.signUpCode = newCode(user)
            user to delivery(user)
        }

    fun resendSignUpCode(login: String): Delivery = synchronized(this) {
        val user = find(login) ?: throw service(UserNotFoundException("Username/client id combination not found."))
        if (user.confirmed) throw service(InvalidParameterException("User is already confirmed."))
        user.signUpCode = newCode(user)
        delivery(user)
    }

    fun confirmSignUp(login: String, code: String): User = synchronized(this) {
        val user = find(login) ?: throw service(UserNotFoundException("Username/client id combination not found."))
        if (user.confirmed) {
            throw service(NotAuthorizedException("User cannot be confirmed. Current status is CONFIRMED"))
        }
        if (user.signUpCode == null || user.signUpCode != code.trim()) {
            throw service(CodeMismatchException("Invalid verification code provided, please try again."))
        }
        user.confirmed = true
        user.signUpCode = null
        user
    }

    /** Checks the password and returns fresh tokens; does not change who is signed in. */
    fun authenticate(login: String, password: String): Pair<User, Tokens> = synchronized(this) {
        val user = find(login) ?: throw service(UserNotFoundException("User does not exist."))
        if (user.password != password) throw service(NotAuthorizedException("Incorrect username or password."))
        if (!user.confirmed) throw service(UserNotConfirmedException("User is not confirmed."))
        user to issueTokens(user)
    }

    fun signIn(login: String, password: String): User = synchronized(this) {
        val (user, issued) = authenticate(login, password)
        signedIn = user
        tokens = issued
        user
    }

    fun signOut() = synchronized(this) {
        signedIn = null
        tokens = null
    }

    fun currentUser(): User? = synchronized(this) { signedIn?.takeIf { it in users } }

    /** Tokens of the signed-in user, refreshed when they have expired (the refresh token lasts). */
    fun currentTokens(): Tokens? = synchronized(this) {
        val user = currentUser() ?: return null
        val current = tokens
        if (current == null || current.expiresAt <= nowSeconds()) {
            tokens = issueTokens(user, current?.refreshToken)
        }
        tokens
    }

    fun requestReset(login: String): Delivery = synchronized(this) {
        val user = find(login) ?: throw service(UserNotFoundException("Username/client id combination not found."))
        if (!user.confirmed) {
            throw service(
                InvalidParameterException(
                    "Cannot reset password for the user as there is no registered/verified email or phone_number",
                ),
            )
        }
        user.resetCode = newCode(user)
        resetUser = user
        delivery(user)
    }

    /** Confirms the reset begun by the last [requestReset], as AWSMobileClient does. */
    fun confirmReset(newPassword: String, code: String) = synchronized(this) {
        val user = resetUser ?: throw service(InvalidParameterException("No password reset was requested."))
        if (user.resetCode == null || user.resetCode != code.trim()) {
            throw service(CodeMismatchException("Invalid verification code provided, please try again."))
        }
        checkPolicy(newPassword)
        user.password = newPassword
        user.resetCode = null
        resetUser = null
    }

    fun changePassword(oldPassword: String, newPassword: String) = synchronized(this) {
        val user = currentUser() ?: throw service(NotAuthorizedException("Access Token has been revoked"))
        if (user.password != oldPassword) throw service(NotAuthorizedException("Incorrect username or password."))
        checkPolicy(newPassword)
        user.password = newPassword
    }

    fun deleteCurrentUser() = synchronized(this) {
        val user = currentUser() ?: throw service(NotAuthorizedException("Access Token has been revoked"))
        users -= user
        signOut()
    }

    // ---- Internals ----------------------------------------------------------------------------

    private fun find(login: String): User? {
        val trimmed = login.trim()
        val phone = normalizePhone(trimmed)
        return users.firstOrNull { it.username == trimmed }
            ?: users.firstOrNull { it.email?.equals(trimmed, ignoreCase = true) == true }
            ?: users.firstOrNull { user -> phone.length > 1 && user.phoneNumber?.let(::normalizePhone) == phone }
    }

    private fun normalizePhone(value: String) = value.filter { it.isDigit() || it == '+' }

    private fun checkNewUser(username: String, attributes: Map<String, String>) {
        val taken = users.any { it.username == username } ||
            attributes["email"]?.let { find(it) } != null ||
            attributes["phone_number"]?.let { find(it) } != null
        if (taken) throw service(UsernameExistsException("An account with the given email already exists."))
    }

    /** Cognito's minimum length, the same rule as the app's own form check. */
    private fun checkPolicy(password: String) {
        if (password.length < 8) {
            throw service(InvalidPasswordException("Password did not conform with policy: Password not long enough"))
        }
    }

    private fun newCode(user: User): String =
        String.format(Locale.ROOT, "%06d", random.nextInt(1_000_000)).also { user.lastCode = it }

    private fun delivery(user: User): Delivery {
        val email = user.email
        return if (email != null) {
            val at = email.indexOf('@')
            val domain = email.substring(at + 1)
            val masked = "${email.take(1)}***@${domain.take(1)}***" + domain.substringAfterLast('.', "").let {
                if (it.isEmpty()) "" else ".$it"
            }
            Delivery(masked, "EMAIL", "email")
        } else {
            val phone = user.phoneNumber.orEmpty()
            Delivery("+" + "*".repeat((phone.length - 5).coerceAtLeast(0)) + phone.takeLast(4), "SMS", "phone_number")
        }
    }

    private fun issueTokens(user: User, refreshToken: String? = null): Tokens {
        val now = nowSeconds()
        val exp = now + TOKEN_LIFETIME_SECONDS
        val id = JSONObject()
            .put("sub", user.sub)
            .put("aud", appClientId)
            .put("cognito:username", user.username)
            .put("token_use", "id")
            .put("auth_time", now)
            .put("iat", now)
            .put("exp", exp)
        user.email?.let { id.put("email", it).put("email_verified", user.confirmed) }
        user.phoneNumber?.let { id.put("phone_number", it).put("phone_number_verified", user.confirmed) }
        for ((key, value) in user.attributes) if (!id.has(key)) id.put(key, value)
        val access = JSONObject()
            .put("sub", user.sub)
            .put("username", user.username)
            .put("client_id", appClientId)
            .put("token_use", "access")
            .put("scope", "aws.cognito.signin.user.admin")
            .put("auth_time", now)
            .put("iat", now)
            .put("exp", exp)
        return Tokens(
            accessToken = jwt(access),
            idToken = jwt(id),
            refreshToken = refreshToken ?: base64Url(ByteArray(48).also(random::nextBytes)),
            expiresAt = exp,
        )
    }

    private fun jwt(payload: JSONObject): String {
        val header = JSONObject().put("alg", "none").put("typ", "JWT").put("kid", "stand-in")
        val signature = ByteArray(32).also(random::nextBytes)
        return listOf(base64Url(header.toString().toByteArray()), base64Url(payload.toString().toByteArray()), base64Url(signature))
            .joinToString(".")
    }

    private fun base64Url(bytes: ByteArray): String =
        Base64.encodeToString(bytes, Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)

    private fun nowSeconds() = System.currentTimeMillis() / 1000

    private fun <T : AmazonServiceException> service(exception: T): T = exception.apply {
        errorCode = javaClass.simpleName
        serviceName = "AmazonCognitoIdentityProvider"
        statusCode = 400
    }
}
