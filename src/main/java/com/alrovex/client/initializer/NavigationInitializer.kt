/*
 * Maps five string keys to activity classes in the NavigationController registry at app start,
 * after TimberInitializer, so the navigation code can find an activity by its key, for example
 * "auth" for AuthActivity.
 */
package com.alrovex.client.initializer

import android.content.Context
import androidx.startup.Initializer
import com.alrovex.client.auth.ui.AuthActivity
import com.alrovex.client.bingo.BingoActivity
import com.alrovex.client.lobby.LobbyActivity
import com.alrovex.client.ui.alrovex.AlrovexActivity
import com.alrovex.client.ui.main.MainActivity
import app.navigation3.NavigationController

class NavigationInitializer : Initializer<Unit> {

    override fun create(context: Context) {
        // Each register call links one key to one activity class.
        val r = NavigationController.ActivityRegistry
        r.register("main", MainActivity::class.java)
        r.register("auth", AuthActivity::class.java)
        r.register("bingo", BingoActivity::class.java)
        r.register("lobby", LobbyActivity::class.java)
        r.register("alrovex_main", AlrovexActivity::class.java)
    }

    /**
     * This only makes startup run after TimberInitializer; create itself does no logging.
     */
    override fun dependencies() = listOf(TimberInitializer::class.java)
}
