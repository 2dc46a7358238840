package app.repository

import app.user.UserDetailsResult
import kotlinx.coroutines.flow.FlowCollector

// Passes each user details value on to the downstream collector unchanged.
internal val userStoreCollect: suspend FlowCollector<UserDetailsResult>.(UserDetailsResult) -> Unit = { item ->
    emit(item)
}
