/*
 * Pushes each edited pin code into the OTP flow that confirmation reads.
 */
package auth.confirmation

internal suspend fun ConfirmationViewModel.onPinCodeChangedCoroutine(
    pinCode: String
) {
    otpState.emit(pinCode)
}
