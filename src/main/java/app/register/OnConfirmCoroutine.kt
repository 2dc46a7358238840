/*
 * Confirms sign-up with the auth service, using the view model's email as the username.
 */
package app.register

 suspend fun runConfirm(
    viewModel: RegistrationViewModel, event: ConfirmEvent
) {
    val username = viewModel.email
    viewModel.createUserUseCase.authService.confirmSignUp(
        username, event.confirmationCode
    )
}
