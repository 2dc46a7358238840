/*
 * Sends a support email through the view model, taking the address and subject from string
 * resources. The body template is filled positionally with the OS version, app version,
 * manufacturer, model and user ID from the event logger payload, so its placeholders must follow
 * that order.
 */
package app.menu

import com.alrovex.client.R
import com.alrovex.client.menu.ui.menu.MenuViewModel

class SendEmailAction(
    private val viewModel: MenuViewModel
) {
    suspend operator fun invoke() {
        val payload = viewModel.eventLogger()
        viewModel.sendEmail(
            email = viewModel.stringsRepository.getString(R.string.support_email_address),
            subject = viewModel.stringsRepository.getString(R.string.support_email_subject),
            body =
                viewModel.stringsRepository.format(
                    R.string.support_email_template,
                    "Android ${payload.systemVersion}",
                    payload.appVersion,
                    payload.deviceInfo.manufacturer,
                    payload.deviceInfo.model,
                    payload.userId,
                )
        )
    }
}
