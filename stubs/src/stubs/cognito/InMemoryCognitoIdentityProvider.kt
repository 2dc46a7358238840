// Stand-in for the AWS SDK's low-level Cognito client (AmazonCognitoIdentityProviderClient), the
// plug-in point that CognitoUserPool takes in a constructor. It answers InitiateAuth with the
// USER_PASSWORD_AUTH flow (what CognitoUser.initiateUserAuthentication sends for the
// "USER_PASSWORD" authentication type) from the users CognitoStandIn holds; it never reaches the
// network. RespondToAuthChallenge is refused with an InvalidParameterException; the app's code
// makes the pool use no other operation. The region is kept only as the real client keeps it.
package stubs.cognito

import com.amazonaws.auth.AnonymousAWSCredentials
import com.amazonaws.ClientConfiguration
import com.amazonaws.AmazonWebServiceRequest
import com.amazonaws.regions.Region
import com.amazonaws.regions.Regions
import com.amazonaws.services.cognitoidentityprovider.AmazonCognitoIdentityProviderClient
import com.amazonaws.services.cognitoidentityprovider.model.AuthenticationResultType
import com.amazonaws.services.cognitoidentityprovider.model.InitiateAuthRequest
import com.amazonaws.services.cognitoidentityprovider.model.InitiateAuthResult
import com.amazonaws.services.cognitoidentityprovider.model.InvalidParameterException
import com.amazonaws.services.cognitoidentityprovider.model.RespondToAuthChallengeRequest
import com.amazonaws.services.cognitoidentityprovider.model.RespondToAuthChallengeResult

class InMemoryCognitoIdentityProvider(region: Regions) :
    AmazonCognitoIdentityProviderClient(AnonymousAWSCredentials(), ClientConfiguration()) {

    init {
        setRegion(Region.getRegion(region))
    }

    override fun initiateAuth(request: InitiateAuthRequest): InitiateAuthResult {
        if (request.authFlow != "USER_PASSWORD_AUTH") refuse(request)
        val parameters = request.authParameters.orEmpty()
        val (_, tokens) = CognitoStandIn.authenticate(
            parameters["USERNAME"].orEmpty(),
            parameters["PASSWORD"].orEmpty(),
        )
        return InitiateAuthResult()
            .withChallengeParameters(emptyMap())
            .withAuthenticationResult(
                AuthenticationResultType()
                    .withAccessToken(tokens.accessToken)
                    .withIdToken(tokens.idToken)
                    .withRefreshToken(tokens.refreshToken)
                    .withExpiresIn(CognitoStandIn.TOKEN_LIFETIME_SECONDS.toInt())
                    .withTokenType("Bearer"),
            )
    }

    override fun respondToAuthChallenge(request: RespondToAuthChallengeRequest): RespondToAuthChallengeResult =
        refuse(request)

    private fun refuse(request: AmazonWebServiceRequest): Nothing =
        throw InvalidParameterException("${request.javaClass.simpleName} is not served by the in-memory stand-in").apply {
            errorCode = "InvalidParameterException"
            serviceName = "AmazonCognitoIdentityProvider"
            statusCode = 400
        }
}
