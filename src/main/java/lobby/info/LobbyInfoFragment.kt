package lobby.info

import androidx.compose.runtime.Composable
import app.base.BaseViewModel
import authpassword.AuthFragment
import com.alrovex.client.bingo.lobby.LobbyFragment
import kotlin.reflect.KClass

/** The fragment component casts itself to this to inject the lobby fragment (Hilt's generated form). */
interface LobbyFragmentInjector {
    fun injectLobbyFragment(fragment: LobbyFragment)
}

/**
 * Base of the lobby screen: the Hilt base of the sign-in steps (view model from the subclass's
 * factory, injection once attached), injecting through the lobby's injector, and showing the
 * subclass's content.
 */
abstract class LobbyInfoFragment<VM : BaseViewModel>(viewModelClass: KClass<VM>) : AuthFragment<VM>(viewModelClass) {

    override fun inject() {
        (generatedComponent() as LobbyFragmentInjector).injectLobbyFragment(this as LobbyFragment)
    }

    @Composable
    abstract fun content()

    @Composable
    override fun Content() = content()
}
