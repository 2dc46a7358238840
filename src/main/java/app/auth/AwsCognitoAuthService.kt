/*
 * Implements the app's authentication data source with Amplify Auth and its Cognito plugin,
 * turning each callback-based Amplify call into a suspending function through
 * suspendCancellableCoroutine. Each method resumes its continuation from either the success or the
 * error callback. Failures are classified by the Cognito exception found in the Amplify
 * exception's cause and mapped to an AuthErrorKind inside that method's result type. The init
 * block must finish configuring Amplify before any Auth call. Login runs a user-pool
 * authentication on a separately built CognitoUserPool before the Amplify sign-in, and the session
 * and token queries share fetchAuthSession.
 */
package app.auth

import android.content.Context
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserPool
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.AuthenticationDetails
import com.amazonaws.regions.Regions
import com.amazonaws.services.cognitoidentityprovider.model.CodeMismatchException
import com.amazonaws.services.cognitoidentityprovider.model.ExpiredCodeException
import com.amazonaws.services.cognitoidentityprovider.model.InvalidParameterException
import com.amazonaws.services.cognitoidentityprovider.model.InvalidPasswordException
import com.amazonaws.services.cognitoidentityprovider.model.LimitExceededException
import com.amazonaws.services.cognitoidentityprovider.model.NotAuthorizedException
import com.amazonaws.services.cognitoidentityprovider.model.PasswordResetRequiredException
import com.amazonaws.services.cognitoidentityprovider.model.UserNotFoundException
import com.amplifyframework.auth.AuthUserAttribute
import com.amplifyframework.auth.AuthUserAttributeKey
import com.amplifyframework.auth.cognito.AWSCognitoAuthPlugin
import com.amplifyframework.auth.cognito.AWSCognitoAuthSession
import com.amplifyframework.auth.options.AuthSignUpOptions
import com.amplifyframework.auth.result.step.AuthSignUpStep
import com.amplifyframework.core.Amplify
import com.amplifyframework.core.AmplifyConfiguration
import com.amplifyframework.core.category.CategoryType
import com.auth0.android.jwt.JWT
import com.alrovex.client.domain.model.AuthErrorKind
import com.alrovex.client.domain.model.ResultStatus
import app.datasource.AuthDataSource
import app.datasource.TimeProvider
import app.model2.OperationState
import app.model2.Outcome
import app.model2.ProcessState
import app.usecase.CustomAuthAttribute
import java.util.Date
import java.util.Locale
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.suspendCancellableCoroutine
import stubs.cognito.InMemoryCognitoIdentityProvider
import timber.log.Timber

/**
 * Needs a Context for Amplify configuration and user-pool setup, and a TimeProvider only for
 * formatting token expiry in debug logs.
 */
class AwsCognitoAuthService(
    private val context: Context,
    private val dateService: TimeProvider,
) : AuthDataSource {

    /**
     * Taken once at construction; fetchAuthSession uses it only to render the id token's expiry
     * time in a log line.
     */
    private val dateFormat = dateService.dateFormat()

    init {
        // The plugin has to be added before Amplify.configure runs, because Amplify does not
        // accept plugins once it is configured.
        Amplify.addPlugin(AWSCognitoAuthPlugin())
        val config = AmplifyConfiguration.builder(context)
            .devMenuEnabled(false)
            .build()

        Amplify.configure(config, context)
    }

    /**
     * Resumes with Empty on success. On failure only the exception's cause is inspected, so a
     * cause of another type, or no cause at all, ends in Unknown.
     */
    override suspend fun changePassword(currentPassword: String, newPassword: String): ProcessState =
        suspendCancellableCoroutine<ProcessState> { cont ->
            Amplify.Auth.updatePassword(
                currentPassword,
                newPassword,
                {
                    cont.resume(ProcessState.Empty)
                },
                { exception ->
                    logger.e(exception, "Error when updating password")
                    // InvalidParameterException and NotAuthorizedException both become
                    // NotAuthorized. Each branch resumes the continuation exactly once.
                    when (exception.cause) {
                        is InvalidParameterException,
                        is NotAuthorizedException,
                        -> cont.resume(ProcessState.Error(AuthErrorKind.NotAuthorized))

                        is InvalidPasswordException -> cont.resume(ProcessState.Error(AuthErrorKind.PasswordPolicy))

                        is PasswordResetRequiredException -> cont.resume(
                            ProcessState.Error(
                                AuthErrorKind.PasswordResetRequired,
                            ),
                        )

                        is LimitExceededException -> cont.resume(ProcessState.Error(AuthErrorKind.LimitExceeded))

                        else -> cont.resume(ProcessState.Error(AuthErrorKind.Unknown))
                    }
                },
            )
        }

    /**
     * Builds the attribute list, then signs up and passes both callbacks to consumer classes. The
     * surrounding try/catch turns anything thrown along the way into a Failure result.
     */
    override suspend fun register(
        username: String,
        password: String,
        name: String,
        familyName: String,
        email: String,
        phoneNumber: String?,
        address: String,
        customAuthAttributes: List<CustomAuthAttribute>,
    ): OperationState = try {
        val attributes = mutableListOf<AuthUserAttribute>()
        // Custom attributes go first, each key wrapped by AuthUserAttributeKey.custom. A key that
        // appears twice in the input stays as two entries in the list.
        attributes += customAuthAttributes.map {
            AuthUserAttribute(AuthUserAttributeKey.custom(it.key), it.value)
        }
        // Joins the device language with the upper-cased address, e.g. language "en" and address
        // "gb" give "en-GB". Locale.ROOT keeps the upper-casing independent of the device locale's
        // casing rules.
        val locale = "${Locale.getDefault().language}-${address.uppercase(Locale.ROOT)}"
        attributes += listOf(
            AuthUserAttribute(AuthUserAttributeKey.email(), email),
            AuthUserAttribute(AuthUserAttributeKey.familyName(), familyName),
            AuthUserAttribute(AuthUserAttributeKey.locale(), locale),
            AuthUserAttribute(AuthUserAttributeKey.name(), name),
            AuthUserAttribute(AuthUserAttributeKey.address(), address),
        )
        // A null phone number leaves the attribute out entirely instead of sending an empty value.
        if (phoneNumber != null) {
            attributes += AuthUserAttribute(AuthUserAttributeKey.phoneNumber(), phoneNumber)
        }
        val options = AuthSignUpOptions.builder()
            .userAttributes(attributes)
            .build()
        // SignUpResultConsumer and SignUpErrorConsumer receive this service and the continuation.
        // The state they resume with becomes register's result and is logged just below.
        suspendCancellableCoroutine<OperationState> { cont ->
            Amplify.Auth.signUp(
                username,
                password,
                options,
                SignUpResultConsumer(this, cont),
                SignUpErrorConsumer(this, cont),
            )
        }.also {
            logger.d("SignupResult : $it")
        }
    } catch (throwable: Throwable) {
        // Cancellation is rethrown so that the coroutine still cancels rather than being reported
        // as a sign-up failure.
        if (throwable is CancellationException) throw throwable
        logger.e(throwable, "Error when singing up")
        // Apart from cancellation, any error raised while building the attributes or signing up
        // becomes an Unknown failure.
        OperationState.Failure(AuthErrorKind.Unknown)
    }

    /**
     * CodeMismatchException in the error's cause becomes WrongConfirmationCode and
     * LimitExceededException becomes LimitExceeded. Every other cause is Unknown.
     */
    override suspend fun confirmSignUp(
        username: String,
        confirmationCode: String,
    ): OperationState = suspendCancellableCoroutine { cont ->
        Amplify.Auth.confirmSignUp(
            username,
            confirmationCode,
            {
                // Confirms a sign-up code. A complete sign-up maps DONE to Done and
                // CONFIRM_SIGN_UP_STEP to Idle; an incomplete one is a failure.
                if (it.isSignUpComplete) {
                    when (it.nextStep.signUpStep) {
                        AuthSignUpStep.CONFIRM_SIGN_UP_STEP -> cont.resume(OperationState.Idle)
                        AuthSignUpStep.DONE -> cont.resume(OperationState.Done)
                        else -> Unit
                    }
                } else {
                    cont.resume(OperationState.Failure(AuthErrorKind.Unknown))
                }
            },
            { e ->
                logger.e(e, "Error when confirming signup")
                when (e.cause) {
                    is CodeMismatchException -> cont.resume(
                        OperationState.Failure(
                            AuthErrorKind.WrongConfirmationCode,
                        ),
                    )

                    is LimitExceededException -> cont.resume(OperationState.Failure(AuthErrorKind.LimitExceeded))

                    else -> cont.resume(OperationState.Failure(AuthErrorKind.Unknown))
                }
            },
        )
    }

    /**
     * Both a mismatched and an expired code come back as WrongConfirmationCode, so callers cannot
     * tell them apart. A new password rejected by the pool's policy becomes PasswordPolicy.
     */
    override suspend fun resetPassword(
        newPassword: String,
        confirmationCode: String,
    ): Outcome = suspendCancellableCoroutine { cont ->
        Amplify.Auth.confirmResetPassword(
            newPassword,
            confirmationCode,
            { cont.resume(Outcome.Empty) },
            { e ->
                logger.e(e, "Error when confirming new password")
                when (e.cause) {
                    is CodeMismatchException -> cont.resume(
                        Outcome.Failure(
                            AuthErrorKind.WrongConfirmationCode,
                        ),
                    )

                    is ExpiredCodeException -> cont.resume(Outcome.Failure(AuthErrorKind.WrongConfirmationCode))

                    is InvalidPasswordException -> cont.resume(Outcome.Failure(AuthErrorKind.PasswordPolicy))

                    else -> cont.resume(Outcome.Failure(AuthErrorKind.Unknown))
                }
            },
        )
    }

    /**
     * Reports only a Boolean: true from the success callback, and false after logging any error.
     */
    override suspend fun signOut(): Boolean = suspendCancellableCoroutine { cont ->
        Amplify.Auth.signOut(
            { cont.resume(true) },
            { e ->
                logger.e(e, "Error when logging out")
                cont.resume(false)
            },
        )
    }

    override suspend fun requestReset(
        username: String,
    ): Outcome = suspendCancellableCoroutine { cont ->
        Amplify.Auth.resetPassword(
            username,
            { result ->
                if (result.isPasswordReset) {
                    cont.resume(Outcome.Empty)
                } else {
                    // Falls back to the username when no delivery destination is reported, e.g.
                    // null codeDeliveryDetails yields Confirmation(username).
                    val destination = result.nextStep.codeDeliveryDetails?.destination ?: username
                    cont.resume(Outcome.Confirmation(destination))
                }
            },
            { e ->
                logger.e(e, "Error when requesting new password")
                when (e.cause) {
                    is UserNotFoundException -> cont.resume(Outcome.Failure(AuthErrorKind.UserNotFound))
                    is LimitExceededException -> cont.resume(Outcome.Failure(AuthErrorKind.LimitExceeded))
                    else -> cont.resume(Outcome.Failure(AuthErrorKind.Unknown))
                }
            },
        )
    }

    /**
     * Returns false whenever fetchAuthSession resolves null: on a fetch error, a signed-out
     * session, a non-Cognito session or a missing id token.
     */
    override suspend fun hasSession(): Boolean = fetchAuthSession()?.isSignedIn ?: false

    // Authenticates against the Cognito user pool directly before signing in through Amplify.
    override suspend fun login(username: String, password: String): ResultStatus =
        suspendCancellableCoroutine<Boolean> { cont ->
            val pluginConfig = AmplifyConfiguration.fromConfigFile(context)
                .forCategoryType(CategoryType.AUTH)
                .getPluginConfig("awsCognitoAuthPlugin")
            // A missing key throws JSONException, which ends login before any sign-in.
            val cognitoConfig = pluginConfig.getJSONObject("CognitoUserPool").getJSONObject("Default")
            // A new pool is built on every login from the PoolId, AppClientId and Region of the
            // Default user-pool entry. The null argument is the client secret.
            val cognitoUserPool = CognitoUserPool(
                context,
                cognitoConfig.getString("PoolId"),
                cognitoConfig.getString("AppClientId"),
                null,
                // The in-memory stand-in of the Cognito service (stubs/src) takes the pool's calls.
                InMemoryCognitoIdentityProvider(Regions.fromName(cognitoConfig.getString("Region"))),
            )
            // Requests the plain username and password flow. MigrationAuthHandler receives the
            // first continuation together with this service.
            val authDetails = AuthenticationDetails(username, password, null).apply {
                authenticationType = "USER_PASSWORD"
            }
            // The Runnable returned by initiateUserAuthentication is run immediately, which starts
            // the user-pool authentication.
            cognitoUserPool
                .getUser(username)
                ?.initiateUserAuthentication(authDetails, MigrationAuthHandler(cont, this), true)
                ?.run()
        }.let {
            // Amplify sign-in starts only after the user-pool authentication resumes the first
            // continuation. Its Boolean result is discarded.
            suspendCancellableCoroutine<ResultStatus> { cont ->
                Amplify.Auth.signIn(
                    username,
                    password,
                    SignInConsumer(cont),
                    SignInErrorConsumer(this, cont),
                )
            }
        }

    /**
     * The non-null assertion throws NullPointerException to the caller when the session, its
     * tokens or the id token is null.
     */
    override suspend fun getSessionToken(): String = fetchAuthSession()?.userPoolTokens?.value?.idToken!!

    /**
     * Resumes with the session only when it is signed in, is a Cognito session and carries an id
     * token. Every other case, and any error, resolves to null.
     */
    suspend fun fetchAuthSession(): AWSCognitoAuthSession? = suspendCancellableCoroutine { cont ->
        Amplify.Auth.fetchAuthSession(
            { session ->
                logger.d("Resolved session.isSignedIn=${session.isSignedIn}")
                if (session.isSignedIn && session is AWSCognitoAuthSession) {
                    val idToken = session.userPoolTokens.value?.idToken
                    if (idToken != null) {
                        // The token is parsed only for logging. A malformed JWT is logged, and the
                        // session is still returned at the next step.
                        runCatching {
                            JWT(idToken)
                        }.onSuccess { jwt ->
                            val expiresAt = jwt.expiresAt
                            val dateExp = expiresAt?.let(dateFormat::format)
                            // Truncates the current time to whole seconds, matching the second
                            // precision of the JWT time claims, e.g. 12345 ms becomes 12000.
                            val currentTime = Math.floor(System.currentTimeMillis().toDouble() / 1000.0) * 1000
                            val dateNow = Date(currentTime.toLong())
                            val issuedAt = jwt.issuedAt
                            // A token counts as expired when now is after exp or before iat. The
                            // flag is only logged and never changes what the method returns.
                            val isExpired =
                                (expiresAt?.let { date -> dateNow.after(date) } == true) ||
                                    (issuedAt?.let { date -> dateNow.before(date) } == true)
                            logger.d("Token isExpired=$isExpired, expiresAt=$dateExp")
                        }.onFailure {
                            logger.e(it, "Error when getting token details")
                        }
                        cont.resume(session)
                    } else {
                        logger.d("Resolved session.idToken=null")
                        cont.resume(null)
                    }
                } else {
                    cont.resume(null)
                }
            },
            { e ->
                logger.e(e, "Error when fetching AuthSession")
                cont.resume(null)
            },
        )
    }

    /**
     * Gives a freshly tagged tree on each access. Timber.tag applies only to the next log call, so
     * every logging statement reads this getter right before it logs.
     */
    val logger: Timber.Tree get() = Timber.tag("Cognito")
}
