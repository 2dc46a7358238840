/*
 * Caches the current personal information and the country list in two Store instances, each filled
 * by a fetcher that ignores its key and unwraps a SelectionDataSource result with getOrThrow. The
 * refresh methods force a fresh fetch for key Unit, pass the flow through mapToRepositoryData and
 * requireData, and drain it with collect. Try wraps each of them so a thrown failure comes back as
 * a Left instead. An update writes through the data source first and only then refreshes the
 * cached record.
 */
package app.repository

import arrow.core.nonFatalOrThrow
import app.data.fetch.fetchWithRefreshMode
import app.datasource.SelectionDataSource
import app.either.Either
import app.either2.getOrThrow
import app.loadmode.LoadMode
import app.loadmode.SuspendLoader
import com.dropbox.android.external.store4.Fetcher
import com.dropbox.android.external.store4.Store
import com.dropbox.android.external.store4.StoreBuilder
import com.alrovex.client.domain.model.Error
import kotlinx.coroutines.flow.collect
import personal.PersonalInformation
import personal.PersonalInformationCountry

class PersonalInformationRepository(
    private val personalInformationService: SelectionDataSource
) : SuspendLoader {
    val personalInformationStore: Store<Any, PersonalInformation> = StoreBuilder
        .from(Fetcher.of { _: Any ->
            personalInformationService.getCurrent().getOrThrow()
        })
        .build()

    val countriesStore: Store<Any, List<PersonalInformationCountry>> = StoreBuilder
        .from(Fetcher.of { _: Any ->
            personalInformationService.getAll().getOrThrow()
        })
        .build()

    suspend fun refreshCountries(): Either<Error, Unit> = Try {
        countriesStore.fetchWithRefreshMode(Unit, LoadMode.Fresh)
            .mapToRepositoryData()
            .requireData()
            .collect()
    }

    suspend fun refreshPersonalInformation(): Either<Error, Unit> = Try {
        personalInformationStore.fetchWithRefreshMode(Unit, LoadMode.Fresh)
            .mapToRepositoryData()
            .requireData()
            .collect()
    }

    /**
     * If updateCurrent fails, getOrThrow throws inside Try, so the refresh is skipped.
     */
    suspend fun updatePersonalInformation(personalInformation: PersonalInformation): Either<Error, Unit> = Try {
        personalInformationService.updateCurrent(personalInformation).getOrThrow()
        refreshPersonalInformation()
    }

    override suspend fun clearAll() {
        // Empties both caches, so the next read has to fetch again.
        personalInformationStore.clearAll()
        countriesStore.clearAll()
    }
}

// Runs [block] and turns any failure into a domain Error, unknown throwables wrapped as UnknownError.
private inline fun Try(block: () -> Unit): Either<Error, Unit> {
    val result: Either<Throwable, Unit> = try {
        block()
        Either.Right(Unit)
    } catch (throwable: Throwable) {
        // Throwables that Arrow treats as fatal are rethrown here, so only non-fatal ones reach
        // the Left.
        throwable.nonFatalOrThrow()
        Either.Left(throwable)
    }
    return when (result) {
        is Either.Right -> Either.Right(result.value)
        is Either.Left -> Either.Left(result.value as? Error ?: Error.UnknownError(result.value))
    }
}
