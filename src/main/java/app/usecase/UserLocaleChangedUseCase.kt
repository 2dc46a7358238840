package app.usecase

import app.datasource.PreferenceStore
import cp.t0_2
import dq.a_2
import fp.s0_2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import java.util.Locale

class UserLocaleChangedUseCase(
    private val settings: PreferenceStore,
    private val localeStore: FetchUserLocaleUseCase
) {
    /**
     * Each country preference emission is mapped to a freshly read locale.
     */
    fun localeChanges(): Flow<Locale> {
        return s0_2(
            settings.observe<Unit>("country")
                .map { localeStore() }
        )
            .flowOn(t0_2.b)
            .onEach { a_2.c.a("New locale: ${it.language}-${it.country}") }
    }
}
