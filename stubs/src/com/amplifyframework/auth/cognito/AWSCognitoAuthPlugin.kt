// Stand-in for Amplify v1's AWSCognitoAuthPlugin (aws-auth-cognito 1.35.1), which wraps
// AWSMobileClient and talks to AWS Cognito over the network. This class has the same name, so the
// app's `Amplify.addPlugin(AWSCognitoAuthPlugin())` puts it in Amplify's Auth category (the
// library's plug-in point); it shadows the library's class, which is final and cannot be
// subclassed. It answers the Auth category from the in-memory users of stubs.cognito.CognitoStandIn
// and never reaches the network. Results and errors take the real plugin's shapes: sign-up is
// "complete" with the CONFIRM_SIGN_UP_STEP (or DONE) step, errors are AuthExceptions whose cause is
// the SDK's Cognito exception, the session is an AWSCognitoAuthSession with user-pool tokens.
// Callbacks are called on the caller's thread. Hosted UI, devices, MFA challenges and user
// attributes are not served: they answer with an AuthException.
// Its escape hatch is the CognitoStandIn object.
package com.amplifyframework.auth.cognito

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.amazonaws.AmazonServiceException
import com.amazonaws.services.cognitoidentityprovider.model.AliasExistsException
import com.amazonaws.services.cognitoidentityprovider.model.CodeMismatchException
import com.amazonaws.services.cognitoidentityprovider.model.ExpiredCodeException
import com.amazonaws.services.cognitoidentityprovider.model.InvalidParameterException
import com.amazonaws.services.cognitoidentityprovider.model.InvalidPasswordException
import com.amazonaws.services.cognitoidentityprovider.model.LimitExceededException
import com.amazonaws.services.cognitoidentityprovider.model.NotAuthorizedException
import com.amazonaws.services.cognitoidentityprovider.model.PasswordResetRequiredException
import com.amazonaws.services.cognitoidentityprovider.model.UserNotConfirmedException
import com.amazonaws.services.cognitoidentityprovider.model.UserNotFoundException
import com.amazonaws.services.cognitoidentityprovider.model.UsernameExistsException
import com.amplifyframework.auth.AuthCodeDeliveryDetails
import com.amplifyframework.auth.AuthDevice
import com.amplifyframework.auth.AuthException
import com.amplifyframework.auth.AuthPlugin
import com.amplifyframework.auth.AuthProvider
import com.amplifyframework.auth.AuthSession
import com.amplifyframework.auth.AuthUser
import com.amplifyframework.auth.AuthUserAttribute
import com.amplifyframework.auth.AuthUserAttributeKey
import com.amplifyframework.auth.options.AuthConfirmResetPasswordOptions
import com.amplifyframework.auth.options.AuthConfirmSignInOptions
import com.amplifyframework.auth.options.AuthConfirmSignUpOptions
import com.amplifyframework.auth.options.AuthResendSignUpCodeOptions
import com.amplifyframework.auth.options.AuthResendUserAttributeConfirmationCodeOptions
import com.amplifyframework.auth.options.AuthResetPasswordOptions
import com.amplifyframework.auth.options.AuthSignInOptions
import com.amplifyframework.auth.options.AuthSignOutOptions
import com.amplifyframework.auth.options.AuthSignUpOptions
import com.amplifyframework.auth.options.AuthUpdateUserAttributeOptions
import com.amplifyframework.auth.options.AuthUpdateUserAttributesOptions
import com.amplifyframework.auth.options.AuthWebUISignInOptions
import com.amplifyframework.auth.result.AuthResetPasswordResult
import com.amplifyframework.auth.result.AuthSessionResult
import com.amplifyframework.auth.result.AuthSignInResult
import com.amplifyframework.auth.result.AuthSignUpResult
import com.amplifyframework.auth.result.AuthUpdateAttributeResult
import com.amplifyframework.auth.result.step.AuthNextResetPasswordStep
import com.amplifyframework.auth.result.step.AuthNextSignInStep
import com.amplifyframework.auth.result.step.AuthNextSignUpStep
import com.amplifyframework.auth.result.step.AuthResetPasswordStep
import com.amplifyframework.auth.result.step.AuthSignInStep
import com.amplifyframework.auth.result.step.AuthSignUpStep
import com.amplifyframework.core.Action
import com.amplifyframework.core.Consumer
import org.json.JSONException
import org.json.JSONObject
import stubs.cognito.CognitoStandIn

class AWSCognitoAuthPlugin : AuthPlugin<CognitoStandIn>() {

    override fun getPluginKey(): String = "awsCognitoAuthPlugin"

    override fun configure(pluginConfiguration: JSONObject, context: Context) {
        try {
            val pool = pluginConfiguration.getJSONObject("CognitoUserPool").getJSONObject("Default")
            // PoolId only has to be present and is then dropped. Only AppClientId is kept, and it
            // becomes the tokens' audience. The real plugin passes this whole configuration to
            // AWSMobileClient instead.
            pool.getString("PoolId")
            CognitoStandIn.appClientId = pool.getString("AppClientId")
        } catch (e: JSONException) {
            throw AuthException(
                "Failed to read the CognitoUserPool configuration",
                e,
                "Check the awsCognitoAuthPlugin section of amplifyconfiguration.json",
            )
        }
    }

    /**
     * The escape hatch here is the in-memory CognitoStandIn object, not the AWSMobileClient that
     * the real plugin returns.
     */
    override fun getEscapeHatch(): CognitoStandIn = CognitoStandIn

    /**
     * This is a fixed string, whereas the real plugin reports the version of its own build.
     */
    override fun getVersion(): String = "1.35.1-stand-in"

    // ---- Sign-up ------------------------------------------------------------------------------

    override fun signUp(
        username: String,
        password: String,
        options: AuthSignUpOptions,
        onSuccess: Consumer<AuthSignUpResult>,
        onError: Consumer<AuthException>,
    ) = serve(onError) {
        val attributes = options.userAttributes.associate { it.key.keyString to it.value }
        val (user, delivery) = CognitoStandIn.signUp(username, password, attributes)
        onSuccess.accept(
            AuthSignUpResult(
                true,
                AuthNextSignUpStep(AuthSignUpStep.CONFIRM_SIGN_UP_STEP, emptyMap(), details(delivery)),
                AuthUser(user.sub, username),
            ),
        )
    }

    override fun confirmSignUp(
        username: String,
        confirmationCode: String,
        options: AuthConfirmSignUpOptions,
        onSuccess: Consumer<AuthSignUpResult>,
        onError: Consumer<AuthException>,
    ) = confirmSignUp(username, confirmationCode, onSuccess, onError)

    override fun confirmSignUp(
        username: String,
        confirmationCode: String,
        onSuccess: Consumer<AuthSignUpResult>,
        onError: Consumer<AuthException>,
    ) = serve(onError) {
        CognitoStandIn.confirmSignUp(username, confirmationCode)
        // As in the real plugin, a confirmation result carries no user.
        onSuccess.accept(AuthSignUpResult(true, AuthNextSignUpStep(AuthSignUpStep.DONE, emptyMap(), null), null))
    }

    override fun resendSignUpCode(
        username: String,
        options: AuthResendSignUpCodeOptions,
        onSuccess: Consumer<AuthSignUpResult>,
        onError: Consumer<AuthException>,
    ) = resendSignUpCode(username, onSuccess, onError)

    override fun resendSignUpCode(
        username: String,
        onSuccess: Consumer<AuthSignUpResult>,
        onError: Consumer<AuthException>,
    ) = serve(onError) {
        val delivery = CognitoStandIn.resendSignUpCode(username)
        onSuccess.accept(
            AuthSignUpResult(
                true,
                AuthNextSignUpStep(AuthSignUpStep.CONFIRM_SIGN_UP_STEP, emptyMap(), details(delivery)),
                null,
            ),
        )
    }

    // ---- Sign-in, session, sign-out -----------------------------------------------------------

    override fun signIn(
        username: String?,
        password: String?,
        options: AuthSignInOptions,
        onSuccess: Consumer<AuthSignInResult>,
        onError: Consumer<AuthException>,
    ) = signIn(username, password, onSuccess, onError)

    override fun signIn(
        username: String?,
        password: String?,
        onSuccess: Consumer<AuthSignInResult>,
        onError: Consumer<AuthException>,
    ) = serve(onError) {
        CognitoStandIn.signIn(username.orEmpty(), password.orEmpty())
        onSuccess.accept(AuthSignInResult(true, AuthNextSignInStep(AuthSignInStep.DONE, emptyMap(), null)))
    }

    override fun confirmSignIn(
        confirmationCode: String,
        options: AuthConfirmSignInOptions,
        onSuccess: Consumer<AuthSignInResult>,
        onError: Consumer<AuthException>,
    ) = unsupported("confirmSignIn", onError)

    override fun confirmSignIn(
        confirmationCode: String,
        onSuccess: Consumer<AuthSignInResult>,
        onError: Consumer<AuthException>,
    ) = unsupported("confirmSignIn", onError)

    override fun fetchAuthSession(onSuccess: Consumer<AuthSession>, onError: Consumer<AuthException>) =
        serve(onError) {
            val user = CognitoStandIn.currentUser()
            val tokens = CognitoStandIn.currentTokens()
            val session = if (user == null || tokens == null) {
                AWSCognitoAuthSession(
                    false,
                    AuthSessionResult.failure(AuthException.SignedOutException()),
                    AuthSessionResult.failure(AuthException.SignedOutException()),
                    AuthSessionResult.failure(AuthException.SignedOutException()),
                    AuthSessionResult.failure(AuthException.SignedOutException()),
                )
            } else {
                // A user pool without an identity pool: no identity id and no AWS credentials.
                AWSCognitoAuthSession(
                    true,
                    AuthSessionResult.failure(AuthException.InvalidAccountTypeException()),
                    AuthSessionResult.failure(AuthException.InvalidAccountTypeException()),
                    AuthSessionResult.success(user.sub),
                    AuthSessionResult.success(
                        AWSCognitoUserPoolTokens(tokens.accessToken, tokens.idToken, tokens.refreshToken),
                    ),
                )
            }
            onSuccess.accept(session)
        }

    override fun getCurrentUser(): AuthUser? = CognitoStandIn.currentUser()?.let { AuthUser(it.sub, it.username) }

    override fun signOut(onSuccess: Action, onError: Consumer<AuthException>) = serve(onError) {
        CognitoStandIn.signOut()
        onSuccess.call()
    }

    /**
     * The options are ignored, so a global sign-out only clears the user signed in within this
     * process. The real plugin signs out globally when the options ask for it.
     */
    override fun signOut(options: AuthSignOutOptions, onSuccess: Action, onError: Consumer<AuthException>) =
        signOut(onSuccess, onError)

    override fun deleteUser(onSuccess: Action, onError: Consumer<AuthException>) = serve(onError) {
        CognitoStandIn.deleteCurrentUser()
        onSuccess.call()
    }

    // ---- Passwords ----------------------------------------------------------------------------

    override fun resetPassword(
        username: String,
        options: AuthResetPasswordOptions,
        onSuccess: Consumer<AuthResetPasswordResult>,
        onError: Consumer<AuthException>,
    ) = resetPassword(username, onSuccess, onError)

    override fun resetPassword(
        username: String,
        onSuccess: Consumer<AuthResetPasswordResult>,
        onError: Consumer<AuthException>,
    ) = serve(onError) {
        val delivery = CognitoStandIn.requestReset(username)
        onSuccess.accept(
            AuthResetPasswordResult(
                false,
                AuthNextResetPasswordStep(
                    AuthResetPasswordStep.CONFIRM_RESET_PASSWORD_WITH_CODE,
                    emptyMap(),
                    details(delivery),
                ),
            ),
        )
    }

    override fun confirmResetPassword(
        newPassword: String,
        confirmationCode: String,
        options: AuthConfirmResetPasswordOptions,
        onSuccess: Action,
        onError: Consumer<AuthException>,
    ) = confirmResetPassword(newPassword, confirmationCode, onSuccess, onError)

    override fun confirmResetPassword(
        newPassword: String,
        confirmationCode: String,
        onSuccess: Action,
        onError: Consumer<AuthException>,
    ) = serve(onError) {
        CognitoStandIn.confirmReset(newPassword, confirmationCode)
        onSuccess.call()
    }

    override fun updatePassword(
        oldPassword: String,
        newPassword: String,
        onSuccess: Action,
        onError: Consumer<AuthException>,
    ) = serve(onError) {
        CognitoStandIn.changePassword(oldPassword, newPassword)
        onSuccess.call()
    }

    // ---- Not served ---------------------------------------------------------------------------

    override fun signInWithSocialWebUI(
        provider: AuthProvider,
        callingActivity: Activity,
        onSuccess: Consumer<AuthSignInResult>,
        onError: Consumer<AuthException>,
    ) = unsupported("signInWithSocialWebUI", onError)

    override fun signInWithSocialWebUI(
        provider: AuthProvider,
        callingActivity: Activity,
        options: AuthWebUISignInOptions,
        onSuccess: Consumer<AuthSignInResult>,
        onError: Consumer<AuthException>,
    ) = unsupported("signInWithSocialWebUI", onError)

    override fun signInWithWebUI(
        callingActivity: Activity,
        onSuccess: Consumer<AuthSignInResult>,
        onError: Consumer<AuthException>,
    ) = unsupported("signInWithWebUI", onError)

    override fun signInWithWebUI(
        callingActivity: Activity,
        options: AuthWebUISignInOptions,
        onSuccess: Consumer<AuthSignInResult>,
        onError: Consumer<AuthException>,
    ) = unsupported("signInWithWebUI", onError)

    /**
     * The body is empty, so the intent is ignored. The real plugin passes it on to AWSMobileClient
     * to finish a hosted UI sign-in.
     */
    override fun handleWebUISignInResponse(intent: Intent?) = Unit

    override fun rememberDevice(onSuccess: Action, onError: Consumer<AuthException>) =
        unsupported("rememberDevice", onError)

    override fun forgetDevice(onSuccess: Action, onError: Consumer<AuthException>) =
        unsupported("forgetDevice", onError)

    override fun forgetDevice(device: AuthDevice, onSuccess: Action, onError: Consumer<AuthException>) =
        unsupported("forgetDevice", onError)

    override fun fetchDevices(onSuccess: Consumer<List<AuthDevice>>, onError: Consumer<AuthException>) =
        unsupported("fetchDevices", onError)

    override fun fetchUserAttributes(onSuccess: Consumer<List<AuthUserAttribute>>, onError: Consumer<AuthException>) =
        unsupported("fetchUserAttributes", onError)

    override fun updateUserAttribute(
        attribute: AuthUserAttribute,
        options: AuthUpdateUserAttributeOptions,
        onSuccess: Consumer<AuthUpdateAttributeResult>,
        onError: Consumer<AuthException>,
    ) = unsupported("updateUserAttribute", onError)

    override fun updateUserAttribute(
        attribute: AuthUserAttribute,
        onSuccess: Consumer<AuthUpdateAttributeResult>,
        onError: Consumer<AuthException>,
    ) = unsupported("updateUserAttribute", onError)

    override fun updateUserAttributes(
        attributes: List<AuthUserAttribute>,
        options: AuthUpdateUserAttributesOptions,
        onSuccess: Consumer<Map<AuthUserAttributeKey, AuthUpdateAttributeResult>>,
        onError: Consumer<AuthException>,
    ) = unsupported("updateUserAttributes", onError)

    override fun updateUserAttributes(
        attributes: List<AuthUserAttribute>,
        onSuccess: Consumer<Map<AuthUserAttributeKey, AuthUpdateAttributeResult>>,
        onError: Consumer<AuthException>,
    ) = unsupported("updateUserAttributes", onError)

    override fun resendUserAttributeConfirmationCode(
        attributeKey: AuthUserAttributeKey,
        options: AuthResendUserAttributeConfirmationCodeOptions,
        onSuccess: Consumer<AuthCodeDeliveryDetails>,
        onError: Consumer<AuthException>,
    ) = unsupported("resendUserAttributeConfirmationCode", onError)

    override fun resendUserAttributeConfirmationCode(
        attributeKey: AuthUserAttributeKey,
        onSuccess: Consumer<AuthCodeDeliveryDetails>,
        onError: Consumer<AuthException>,
    ) = unsupported("resendUserAttributeConfirmationCode", onError)

    override fun confirmUserAttribute(
        attributeKey: AuthUserAttributeKey,
        confirmationCode: String,
        onSuccess: Action,
        onError: Consumer<AuthException>,
    ) = unsupported("confirmUserAttribute", onError)

    // ---- Helpers ------------------------------------------------------------------------------

    private fun details(delivery: CognitoStandIn.Delivery) = AuthCodeDeliveryDetails(
        delivery.destination,
        AuthCodeDeliveryDetails.DeliveryMedium.fromString(delivery.medium),
        delivery.attributeName,
    )

    /** Runs [block], passing a failure to [onError] the way the real plugin converts it. */
    private inline fun serve(onError: Consumer<AuthException>, block: () -> Unit) {
        val failure: AuthException = try {
            block()
            return
        } catch (e: AuthException) {
            e
        } catch (e: AmazonServiceException) {
            convert(e)
        }
        onError.accept(failure)
    }

    private fun unsupported(operation: String, onError: Consumer<AuthException>) = onError.accept(
        AuthException(
            "$operation is not served by the in-memory Cognito stand-in",
            "Use the operations the app calls: sign-up, sign-in, session, password reset and change, sign-out",
        ),
    )

    /** The mapping of the real plugin's CognitoAuthExceptionConverter; the cause stays attached. */
    private fun convert(error: AmazonServiceException): AuthException = when (error) {
        is UserNotFoundException -> AuthException.UserNotFoundException(error)
        is UserNotConfirmedException -> AuthException.UserNotConfirmedException(error)
        is UsernameExistsException -> AuthException.UsernameExistsException(error)
        is AliasExistsException -> AuthException.AliasExistsException(error)
        is InvalidPasswordException -> AuthException.InvalidPasswordException(error)
        is InvalidParameterException -> AuthException.InvalidParameterException(error)
        is ExpiredCodeException -> AuthException.CodeExpiredException(error)
        is CodeMismatchException -> AuthException.CodeMismatchException(error)
        is LimitExceededException -> AuthException.LimitExceededException(error)
        is NotAuthorizedException -> AuthException.NotAuthorizedException(error)
        is PasswordResetRequiredException -> AuthException.PasswordResetRequiredException(error)
        else -> AuthException("An error occurred with the in-memory Cognito stand-in", error, "See the cause")
    }
}
