package cart

import androidx.lifecycle.s0_2
import app.loadmode.LoadMode
import app.repository.requireData
import com.alrovex.client.domain.model.Error
import kotlinx.coroutines.flow.first
import app.either.a_2

class RefreshShoppingCartUseCase(
    private val getShoppingCartUseCase: GetShoppingCartUseCase
) {
    suspend operator fun invoke(): a_2<Error, Unit> {
        val result: a_2<Throwable, Unit> = try {
            // first() takes only the first result and then cancels the cart flow. Fresh mode asks
            // for a new load rather than the cache.
            requireData(getShoppingCartUseCase(GetShoppingCartUseCase.Params(LoadMode.Fresh))).first()
            a_2.b_2(Unit)
        } catch (e: Throwable) {
            s0_2.m(e)
            a_2.a_3(e)
        }
        // Failures that are not domain errors are wrapped as unknown errors
        return when (result) {
            is a_2.b_2 -> a_2.b_2(result.a)
            is a_2.a_3 -> {
                val failure = result.a
                a_2.a_3(if (failure is Error) failure else Error.UnknownError(failure))
            }
        }
    }
}
