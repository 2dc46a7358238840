@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package personalinformation

import app.repository.StoreResult
import com.alrovex.client.menu.ui.personalinformation.PersonalInformationViewModel
import errors.handleError
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2
import kotlinx.coroutines.flow.updateAndGet
import personal.PersonalInformation
import validation.Validated

/**
 * Suspend lambda that takes one StoreResult event per call and folds it into the view model's UI
 * state. Arity 2 counts the event plus the continuation.
 */
class ObservePersonalInformation(
    val viewModel: PersonalInformationViewModel,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<Any?, Continuation<*>, Any?> {

    var event: StoreResult<PersonalInformation>? = null

    /**
     * Each call works on a fresh instance from create, so one call's event never carries into the
     * next. The body never suspends, so the call always returns Unit.
     */
    override fun invoke(p1: Any?, p2: Continuation<*>): Any? {
        val copy = create(p1, p2) as ObservePersonalInformation
        copy.invokeSuspend(Result.success(Unit))
        return Unit
    }

    @Suppress("UNCHECKED_CAST")
    override fun invokeSuspend(result: Result<Any?>): Any? {
        val current = event
        dq.a_2.c.a("Personal information event: $current")
        when (current) {
            is StoreResult.Data -> {
                val info = current.data
                // On data, loading ends and the form is rebuilt from the loaded values. A missing
                // birth date leaves day, month and year null.
                viewModel.mutableUiState.updateAndGet {
                    it.copy(
                        personalInformationLoading = false,
                        personalInformation = info,
                        formState = PersonalInformationFormState(
                            firstName = Validated(info.firstName),
                            lastName = Validated(info.lastName),
                            email = Validated(info.email),
                            phone = Validated(info.phone),
                            country = Validated(info.country),
                            day = Validated(info.birthDate?.dayOfMonth),
                            month = Validated(info.birthDate?.month),
                            year = Validated(info.birthDate?.year),
                            experienceVideo = Validated(info.experienceLevel.video),
                            experienceCount = Validated(info.experienceLevel.count)
                        )
                    )
                }
            }
            is StoreResult.Error -> {
                val err = viewModel
                // Errors do not change state here; they go to a PersonalInfoErrorHandler bound to
                // this view model.
                handleError(current) { handler = PersonalInfoErrorHandler(current, err) }
            }
            is StoreResult.Loading -> {
                // The loading flag is set only when nothing has loaded yet, so a refresh keeps the
                // existing data on screen. Any earlier error is cleared.
                viewModel.mutableUiState.updateAndGet {
                    it.copy(
                        personalInformationLoading = it.personalInformation == null,
                        personalInformationError = null
                    )
                }
            }
            is StoreResult.NoNewData -> {
                // NoNewData keeps the current information and only ends loading.
                viewModel.mutableUiState.updateAndGet { it.copy(personalInformationLoading = false) }
            }
            else -> {}
        }
        return Unit
    }

    override fun create(event: Any?, completion: Continuation<*>): Continuation<Unit> {
        val copy = ObservePersonalInformation(viewModel, completion as Continuation<Any?>)
        // A null event matches no branch, so it leaves the state unchanged.
        copy.event = event as StoreResult<PersonalInformation>?
        return copy as Continuation<Unit>
    }
}
