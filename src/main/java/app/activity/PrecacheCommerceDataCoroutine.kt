package app.activity

import app.either2.onFailure
import com.alrovex.client.ui.alrovex.AlrovexViewModel
import timber.log.Timber

class PrecacheCommerceDataCoroutine(val viewModel: AlrovexViewModel) {
    suspend operator fun invoke() {
        // A failure is only logged; it is not rethrown.
        viewModel.sessionRepository.invoke().onFailure { throwable ->
            Timber.e(throwable, "Exception was thrown during precaching commerce data")
        }
    }
}
