/*
 * Builds the app's object graph by hand. Each singleton sits in a provider whose lambda runs only
 * at its first get(). The create* functions and similar helpers assemble short-lived use cases
 * over those singletons. View models are reached by class name through a map that
 * viewModelProviders joins from five groups. A view model request goes from an activity or
 * fragment component to ViewModelComponentImpl, which asks this component for that map with its
 * retained component and saved-state handle, so the view models and activities of one retained
 * component share one navigator. Many provider lambdas read properties declared further down,
 * which works only because no get() runs while the constructor is still setting properties.
 */
package app.inject2

import app.auth.forgotpassword.ConfirmForgotPasswordInjector
import app.analytics.MultiTask
import app.category.FilterRepositoryHolder
import app.category.GetCategoryIdsUseCase
import app.category.GetCategoryNameUseCase
import app.category.GetCategoryPathUseCase
import app.category.GetCategoryProductsUseCase
import app.category.RefreshFiltersForCategoryUseCase
import app.dependencies.SaleProductsDependencies
import app.product.usecase.FetchCategoryProductsUseCase
import app.product.usecase.ObserveCategoryProductsUseCase
import app.product.usecase.ProductSearchUseCase
import app.search.SearchProductsHolder
import com.alrovex.client.commerce.ui.category.CategoryViewModel
import com.alrovex.client.commerce.ui.sale.SaleViewModel
import com.alrovex.client.commerce.ui.search.ProductSearchViewModel
import store.cache.StoreCacheSource
import app.datasource.DataSourceType
import app.filter.FakeCategoryService
import app.filter.FakeProductService
import app.filter.FakeSaleService
import app.filter.FakeWishlistService
import app.format.AttributeMap
import mapper.DtoToModelMapper
import app.mapping2.FilterMapper
import app.mapping2.ProductDetailsMapper
import app.mapping2.ProductListQueryMapper
import app.mapping2.ProductStockMapper
import app.mapping2.ProductSwitchMapper
import app.mapping2.SearchQueryMapper
import app.menu.domain.GetMenuUseCase
import app.network.commerce.AddressCountryDtoMapper as SaleDtoMapper
import app.network.commerce.NetworkCategoryService
import app.network.commerce.NetworkMenuService
import app.network.commerce.NetworkProductService
import app.network.commerce.NetworkSaleService
import app.network.commerce.NetworkShoppingCartService
import app.network.commerce.NetworkStoreService
import app.pointstore.mapping.PointsMapper
import app.product.usecase.ProductCountUseCase
import app.product.usecase.ProductListUseCase
import app.product.usecase.ProductQueryUseCase
import app.product.usecase.SaleProductsUseCase
import app.repository.CategoryRepository
import app.repository.MenuRepository
import app.repository.ProductRepository
import app.repository.SaleRepository
import app.repository.ShoppingCartRepository
import app.repository.StoreRepository
import app.repository.UserRepository
import app.repository.WishlistRepository
import app.sale.SalesFetcher
import app.shipping.ShippingCharacteristicMapper
import app.usecase.EmailValidator
import app.usecase.FormatNumberUseCase
import app.usecase.GetUserPointsUseCase
import app.usecase.LogoutUseCase
import app.usecase.PrecacheCommerceDataUseCase
import app.usecase.RefreshUserPointsUseCase
import app.usecase.SaveUserLocaleUseCase
import app.usecase.TrackUserIdUseCase
import app.usecase.UserSettingsHolder
import app.usecase.UserSettingsUseCase
import app.usecase.user.GetUserUseCase
import app.wishlist.WishlistManager
import app.wishlist.WishlistUseCase
import cart.GetShoppingCartUseCase
import cart.RefreshShoppingCartUseCase
import com.alrovex.client.auth.ui.login.bottomsheet.LoginBottomSheetViewModel
import com.alrovex.client.base.ui.bottomsheet.LegacyBottomSheetViewModel
import com.alrovex.client.commerce.ui.shop.ShopViewModel
import com.alrovex.client.ui.alrovex.AlrovexViewModel
import common.OverloadMarker
import data.mapper.ImageDtoMapper
import mapper.CartItemMapper
import mapper2.MenuTargetMapper
import mapper2.ModelMapper
import paging.PageMapper
import app.auth.forgotpassword.ForgotPasswordInjector
import app.auth.forgotpassword.SetNewPasswordInjector
import auth.confirmation.ConfirmationFragmentInjector
import authpassword.PasswordFragmentInjector
import com.alrovex.client.auth.ui.confirmation.ConfirmationFragment
import com.alrovex.client.auth.ui.forgotpassword.ConfirmForgotPasswordFragment
import com.alrovex.client.auth.ui.forgotpassword.ForgotPasswordFragment
import com.alrovex.client.auth.ui.forgotpassword.SetNewPasswordFragment
import com.alrovex.client.auth.ui.password.PasswordFragment
import android.app.Activity
import android.app.Application
import androidx.fragment.app.Fragment
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.analytics2.AnalyticsLogger
import app.analytics2.AnalyticsTracker
import app.auth.AwsCognitoAuthService
import app.bingo.BingoConfig
import app.datasource.AppConfig
import app.datasource.AuthDataSource
import app.datasource.BingoDataSource
import app.datasource.CacheConfig
import app.datasource.PreferenceStore
import app.datasource.SystemTimeProvider
import app.datasource.TimeProvider
import app.device.SimCountryResolver
import app.mapping.DtoMapper
import app.mapping.LookupMapper
import app.mapping.SimpleMapper
import app.repository.CountryCodes
import app.repository.CountryRepository
import app.repository.ResourceStringResolver
import app.repository.StringResolver
import app.navigation3.NavigationController
import com.alrovex.client.auth.ui.error.ErrorFragment
import com.alrovex.client.auth.ui.error.ErrorFragmentInjector
import app.usecase.AuthenticatedSubscriptionService
import app.usecase.CountryResolver
import app.usecase.GetAuthTokenUseCase
import app.usecase.PhoneNumberFormatter
import app.usecase.PhoneNumberValidator
import app.usecase.GetNextBingoGameUseCase
import app.usecase.GetUserStoreUseCase
import app.usecase.SaveLocalUserStore
import app.usecase.SettingsHolder
import app.usecase.TrackUserStoreAndLanguageUseCase
import bingo.service.NetworkBingoService
import clientauth.ClientIdStore
import clientauth.FetchClientIdUseCase
import clientauth.GenerateNewClientIdUseCase
import com.alrovex.client.auth.ui.splash.SplashViewModel
import retrofit2.Retrofit
import com.alrovex.client.auth.ui.login.LoginFragment
import login.LoginFragmentInjector
import app.paging.TaskDispatcher
import app.webpage.WebPageActivityInjector
import base.ui.alert.AlertDialog2
import base.ui.alert.AlertDialog2Injector
import base.ui.alert.WideDialogFragment
import base.ui.alert.WideDialogFragmentInjector
import com.alrovex.client.base.ui.dialog.WideDialogViewModel
import com.alrovex.client.base.ui.web.WebPageActivity
import com.alrovex.client.base.ui.web.WebPageViewModel
import net.ralrero.UrlParamsAppender
import uuid.UuidSource
import app.device.ContextUtils
import app.device.ContextUtilsProvider
import app.device.DataStoreSettings
import app.fragment.SplashFragmentInjector
import app.locale.LocaleDelegate
import app.locale.UserLocaleDelegate
import app.navigation3.NavigatorDelegate
import app.usecase.FetchUserLocaleUseCase
import app.usecase.UserLocaleChangedUseCase
import app.viewmodel.ComponentViewModelFactory
import app.viewmodel.HiltViewModelFactories
import com.alrovex.client.auth.ui.splash.SplashFragment
import com.alrovex.client.ui.main.MainViewModel
import dagger.hilt.android.ViewModelLifecycle
import dagger.hilt.android.components.ActivityComponent
import dagger.hilt.android.components.ActivityRetainedComponent
import dagger.hilt.android.components.FragmentComponent
import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.android.internal.builders.ActivityComponentBuilder
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder
import dagger.hilt.android.internal.builders.FragmentComponentBuilder
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.internal.GeneratedComponent
import dagger.internal.DoubleCheck
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import app.address.usecase.AddressCommandUseCase
import app.address.usecase.AddressLoader
import app.address.usecase.AddressQueryUseCase
import app.address.usecase.GetAddressesQuery
import app.filter.FakeAddressService
import app.mapping.AddressCountryDtoMapper
import app.menu.fake.FakeNotificationService
import app.menu.fake.FakePersonalInformationService
import app.network.NetworkOrderService
import app.network.NetworkPersonalInformationService
import app.network.commerce.NetworkAddressService
import app.notificationupdate.NotificationRepositoryHolder
import app.notificationupdate.UpdateNotificationConfigUseCase
import app.order.mapper.OrderDetailsMapper
import app.order.mapper.OrderItemMapper
import app.order.mapper.OrderTotalMapper
import app.order.mapper.ShipmentMapper
import app.ordertype.OrderStatusDtoMapper
import app.repository.AddressRepository
import app.repository.NotificationRepository
import app.repository.OrderRepository
import app.repository.PersonalInformationRepository
import app.repository.PointsHistoryRepository
import app.repository.PostRepository
import app.mock.MockPostService
import app.posts.PostRepositoryHolder
import app.posts.PostRepositoryReference
import com.alrovex.client.newsfeed.ui.newsfeed.NewsfeedViewModel
import app.network.NetworkPointsHistoryService
import app.points2.PointsHistoryMapper
import app.usecase.user.DeleteAccountUseCase
import app.usecase.user.RefreshUserUseCase
import clientauth.AuthServiceHolder
import com.alrovex.client.menu.ui.accountsettings.changepassword.ChangePasswordViewModel
import com.alrovex.client.menu.ui.accountsettings.deleteaccount.DeleteAccountViewModel
import com.alrovex.client.menu.ui.accountsettings.notifications.NotificationsViewModel
import com.alrovex.client.menu.ui.dorredor.DorreDorViewModel
import com.alrovex.client.menu.ui.myorders.MyOrdersViewModel
import com.alrovex.client.menu.ui.mypoints.MyPointsViewModel
import com.alrovex.client.menu.ui.order.preview.OrderPreviewViewModel
import com.alrovex.client.menu.ui.personalinformation.PersonalInformationViewModel
import com.alrovex.client.menu.ui.settings.address.list.MyAddressesViewModel
import com.alrovex.client.menu.ui.settings.address.modify.add.UserAddressAddViewModel
import com.alrovex.client.menu.ui.settings.address.modify.edit.UserAddressEditViewModel
import orders.OrderRepositoryWrapper
import pagination.OrdersPagingSourceFactory
import password.PasswordLengthRule
import personalinfo.PersonalInfoFetcher
import personalinfo.PersonalInfoSaver
import personalinfo.PersonalInfoSuspendCall
import personalinfo.PersonalInfoUpdater

/**
 * The application component (Hilt's generated singleton component, in readable form). It is held
 * by InjectApplication and reached through Hilt's EntryPoints; its nested components follow
 * Hilt's hierarchy: retained (one per activity, surviving configuration changes), activity,
 * fragment and view model. Singletons are held in DoubleCheck providers, everything else is made
 * anew for each request.
 */
class AppComponent(val application: Application) : GeneratedComponent, ContextUtilsProvider, app.tracking.Initializer,
    sale.banner.TrackingComponent, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint {

    /** Scope of the application's long-lived flows. */
    val applicationScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /**
     * DataStoreSettings over the application is the one preference store. Most use cases below
     * take it, so everything they read or write (locale, client id, store, cart id) goes through
     * this instance.
     */
    val preferenceStoreProvider: Provider<PreferenceStore> =
        DoubleCheck.provider(Provider<PreferenceStore> { DataStoreSettings(application) })

    /**
     * One delegate for the whole process, running in applicationScope. The splash and
     * forgot-password fragments, the view models and the locale-aware repositories all receive
     * this same instance.
     */
    val localeDelegateProvider: Provider<UserLocaleDelegate> = DoubleCheck.provider(Provider {
        // The change use case and the fetch use case both wrap the preference store singleton, so
        // the delegate and every FetchUserLocaleUseCase read the same store.
        UserLocaleDelegate(UserLocaleChangedUseCase(preferenceStoreProvider.get(), createFetchLocale()), applicationScope)
    })

    /**
     * A fresh fetcher is made for every consumer. They share state only through the preference
     * store they all wrap.
     */
    fun createFetchLocale() = FetchUserLocaleUseCase(preferenceStoreProvider.get())

    /**
     * Kept as a singleton, so every GetNextBingoGameUseCase built below gets the same clock
     * object.
     */
    val timeProviderProvider: Provider<TimeProvider> = DoubleCheck.provider(Provider<TimeProvider> { SystemTimeProvider() })

    /**
     * This is a plain Provider, yet every get() returns the same service, because
     * cognitoAuthService caches it in the companion object.
     */
    val authDataSourceProvider: Provider<AuthDataSource> = Provider { cognitoAuthService(application) }

    /**
     * AnalyticsTracker is built once. The tracking use cases and the product and cart view models
     * all log through it.
     */
    val analyticsLoggerProvider: Provider<AnalyticsLogger> =
        DoubleCheck.provider(Provider<AnalyticsLogger> { AnalyticsTracker(application) })

    /**
     * BingoConfig serves as the CacheConfig singleton. It also reaches the menu and Alrovex view
     * models, wrapped in MultiTask, and the lobby through disconnectCheckServiceProvider.
     */
    val cacheConfigProvider: Provider<CacheConfig> = DoubleCheck.provider(Provider<CacheConfig> { BingoConfig() })

    /**
     * The configuration is built once by NetworkModule. The remote getter reads its environment to
     * choose between network and fake services.
     */
    val appConfigProvider: Provider<AppConfig> = DoubleCheck.provider(Provider { NetworkModule.provideAppConfig(application) })

    /**
     * Each call builds a new fetch use case. Its GenerateNewClientIdUseCase gets an anonymous
     * UuidSource with no overrides and a ClientIdStore over the shared preference store.
     */
    fun createFetchClientId() = FetchClientIdUseCase(
        preferenceStoreProvider.get(),
        GenerateNewClientIdUseCase(object : UuidSource {}, ClientIdStore(preferenceStoreProvider.get())),
    )

    /**
     * The whole Retrofit stack is built at its first get(). The first network service to be built
     * therefore also creates the OkHttp client and, through GetAuthTokenUseCase, the auth service.
     */
    val retrofitProvider: Provider<Retrofit> = DoubleCheck.provider(Provider {
        // The client receives the config, an auth token use case, a locale fetcher and a client id
        // fetcher. Each helper is built fresh here and lives as long as the client.
        val okHttpClient = NetworkModule.provideOkHttpClient(
            appConfigProvider.get(), GetAuthTokenUseCase(authDataSourceProvider.get()), createFetchLocale(), createFetchClientId(),
        )
        // Retrofit takes the same config singleton as the client, so both see one environment.
        NetworkModule.provideRetrofit(appConfigProvider.get(), okHttpClient, NetworkModule.provideMoshi())
    })

    /**
     * The bingo session and store APIs both come from the one Retrofit. GetUserStoreUseCase and
     * GetNextBingoGameUseCase all read through this single service.
     */
    val bingoDataSourceProvider: Provider<BingoDataSource> = DoubleCheck.provider(Provider<BingoDataSource> {
        NetworkBingoService(
            NetworkModule.provideBingoSessionApi(retrofitProvider.get()),
            NetworkModule.provideBingoStoreApi(retrofitProvider.get()),
            DtoMapper(DtoMapper(LookupMapper(0))),
            SimpleMapper(0),
        )
    })

    /** The user account look-ups (POST v1/user/lookup and the others) of NetworkUserService. */
    val sessionDataSourceProvider: Provider<app.datasource.SessionDataSource> =
        DoubleCheck.provider(Provider<app.datasource.SessionDataSource> {
            // Both user APIs are created from the shared Retrofit and so share its OkHttp client.
            // UserRepository is the only consumer built in this component.
            app.user.NetworkUserService(
                NetworkModule.provideUserApi(retrofitProvider.get()),
                NetworkModule.provideUserDetailsApi(retrofitProvider.get()),
                NetworkModule.provideMoshi(),
                data.mapper.ValidateSignUpErrorMapper(),
                SimpleMapper(3),
                DtoMapper(LookupMapper(3), null as common.OverloadMarker?),
            )
        })

    /** String lookups of the error screen. */
    val profileRepositoryProvider: Provider<StringResolver> = Provider { ResourceStringResolver(application) }

    /** Navigation of the error screen. */
    val mediaManagerProvider: Provider<NavigationController> = Provider { NavigatorDelegate() }

    /** Navigation of the login screen. */
    val navigationControllerProvider: Provider<NavigationController> = Provider { NavigatorDelegate() }

    /**
     * Each call makes a new SettingsHolder over the shared preference store. The tracking,
     * resubscription and Tag Manager consumers each get their own holder.
     */
    fun createSettingsHolder() = SettingsHolder(preferenceStoreProvider.get())

    /** FCM topics of the signed-in user's store. */
    val pushNotificationServiceProvider: Provider<app.datasource.KeyValueStore> =
        DoubleCheck.provider(Provider<app.datasource.KeyValueStore> { app.datasource.PushTopicService() })

    /** Clears the cached data of the component's SuspendLoader singletons (the repositories). */
    fun createClearCache() = app.usecase.ClearCachedDataUseCase(setOf(
        storeRepositoryProvider, userRepositoryProvider, categoryRepositoryProvider, menuRepositoryProvider, shoppingCartRepositoryProvider,
        saleRepositoryProvider, productRepositoryProvider, wishlistRepositoryProvider,
        orderRepositoryProvider, personalInformationRepositoryProvider, addressRepositoryProvider, notificationRepositoryProvider,
        pointsHistoryRepositoryProvider, postRepositoryProvider,
    ).map { it.get() }.toSet())

    /** Fills TrackingInitializer's fields (its entry point). */
    override fun initialize(trackingInitializer: com.alrovex.client.initializer.TrackingInitializer) {
        // This tracker gets its own client id fetcher, separate from the one inside each logout
        // use case. Both log through the one analytics singleton.
        trackingInitializer.viewTracker = app.usecase.TrackUserIdUseCase(analyticsLoggerProvider.get(), createFetchClientId())
        // A fresh store-and-language tracker, the same kind that SaveLocalUserStore receives in
        // createGetUserStore.
        trackingInitializer.actionTracker = createTrackUserStore()
    }

    /** Fills the field of Tag Manager's store id variable (its entry point). */
    override fun inject(provider: com.alrovex.tracking.tagmanager.StoreIdVariableProvider) {
        // The Tag Manager provider receives a settings holder over the shared preference store,
        // not a repository.
        provider.getLocalUserStoreUseCase = createSettingsHolder()
    }

    /**
     * Combines the analytics singleton with a fresh settings holder and locale fetcher. It is
     * built anew for each caller, including every SaveLocalUserStore and SaveUserLocaleUseCase.
     */
    fun createTrackUserStore() =
        TrackUserStoreAndLanguageUseCase(analyticsLoggerProvider.get(), createSettingsHolder(), createFetchLocale())

    /**
     * GetUserStoreUseCase gets the bingo data source plus a SaveLocalUserStore built from the
     * preference store and a fresh store tracker.
     */
    fun createGetUserStore() = GetUserStoreUseCase(
        bingoDataSourceProvider.get(), SaveLocalUserStore(preferenceStoreProvider.get(), createTrackUserStore()),
    )

    /**
     * Joins the bingo data source, cache config and clock singletons with fresh settings and
     * locale helpers. The splash, menu and bingo view models each get their own instance.
     */
    fun createGetNextBingoGame() = GetNextBingoGameUseCase(
        bingoDataSourceProvider.get(), cacheConfigProvider.get(), timeProviderProvider.get(), createSettingsHolder(),
        createFetchLocale(),
    )

    // ---- The menu and the point store; WebPageViewModel is registered below ----
    val pointStoreRepositoryProvider = DoubleCheck.provider(Provider {
        // The points calculator API and its mapper are built once, together with the repository.
        // Both points use cases of PointStoreViewModel use this instance.
        app.repository.PointStoreRepository(app.network.commerce.NetworkPointStoreService(
            NetworkModule.providePointsCalculatorService(retrofitProvider.get()), app.pointstore.mapping.PointsMapper()))
    })

    /**
     * retained and handle are null when the map is built only for its keys. The providers
     * dereference them with !!, so invoking one from such a map throws a NullPointerException.
     */
    private fun menuViewModels(retained: RetainedComponentImpl?, handle: SavedStateHandle?) = mapOf<String, Provider<ViewModel>>(
        com.alrovex.client.menu.ui.menu.MenuViewModel::class.java.name to Provider {
            // One GetUserUseCase is passed both directly and inside RefreshUserUseCase, so both
            // work on the same instance, with its own logout use case.
            val user = gameService()
            // The navigator comes from the retained component. AlrovexActivity and BingoActivity
            // of that same retained component receive this very instance.
            com.alrovex.client.menu.ui.menu.MenuViewModel(
                app.analytics.MultiTask(appConfigProvider.get()), user, CountryRepository(), createCountryResolver(), createFetchLocale(),
                createGetUserStore(), app.usecase.SaveUserLocaleUseCase(preferenceStoreProvider.get(), createClearCache(), createTrackUserStore()),
                app.usecase.ResubscribeToNotificationsUseCase(pushNotificationServiceProvider.get(), createSettingsHolder(), createUserRepository(),
                    AuthenticatedSubscriptionService(authDataSourceProvider.get())),
                app.usecase.user.RefreshUserUseCase(user), localeDelegateProvider.get(), createGetNextBingoGame(), ResourceStringResolver(application),
                usecase.email.GetSupportEmailPayloadUseCase(app.device.DeviceInfoProvider(), app.device.DeviceInfoProvider(),
                    app.analytics.MultiTask(appConfigProvider.get()), createFetchClientId()),
                retained!!.navigator, app.analytics.MultiTask(cacheConfigProvider.get()),
            )
        },
        com.alrovex.client.commerce.ui.pointstore.PointStoreViewModel::class.java.name to Provider {
            // One StoreCacheSource is shared by PointsRefreshContext and
            // RefreshPointsForMoneyAmountUseCase, both over the point store repository singleton.
            val pointsCache = StoreCacheSource(storeRepositoryProvider.get())
            // handle!! needs a SavedStateHandle, and only ViewModelComponentImpl supplies one,
            // through getProviders.
            com.alrovex.client.commerce.ui.pointstore.PointStoreViewModel(
                handle!!, FormatNumberUseCase(createFetchLocale()), MultiTask(createGetShoppingCart()),
                points.PointsRefreshContext(pointStoreRepositoryProvider.get(), pointsCache), productRepositoryProvider.get(),
                points.RefreshPointsForMoneyAmountUseCase(pointStoreRepositoryProvider.get(), pointsCache),
                RefreshShoppingCartUseCase(createGetShoppingCart()), createGetUser(), retained!!.navigator,
            )
        },
    )

    // Bingo lobby and live game: the lobby view model's dependencies under the names that
    // LobbyViewModelFactory reads, and the log-out of the lobby and of the game's exit sheet.
    fun createUserRepository(): app.repository.UserRepository = userRepositoryProvider.get()

    /**
     * Every call builds a new logout use case over the auth service, the push topic store (whose
     * clearCache deletes the FCM token) and a fresh clear-cache use case. The preference store
     * singleton fills two argument positions.
     */
    fun createLogout() = app.usecase.LogoutUseCase(
        authDataSourceProvider.get(), pushNotificationServiceProvider.get(),
        app.usecase.TrackUserIdUseCase(analyticsLoggerProvider.get(), createFetchClientId()), createClearCache(),
        app.format.AttributeMap(), preferenceStoreProvider.get(), createUserRepository(),
        GenerateNewClientIdUseCase(object : UuidSource {}, ClientIdStore(preferenceStoreProvider.get())), preferenceStoreProvider.get(),
    )

    /**
     * Builds the same graph as createGetUser, since createUserRepository returns
     * userRepositoryProvider.get(). Each call yields new use cases over the shared repository.
     */
    fun gameService() = app.usecase.user.GetUserUseCase(createUserRepository(), createLogout(), ClientIdStore(preferenceStoreProvider.get()))
    /**
     * Returns a fresh logout use case under the name the lobby's factory reads.
     */
    fun lobbyService() = createLogout()
    /**
     * Each alias getter returns the very provider object it names, so get() behaves as it does on
     * the original. Here that means a new ResourceStringResolver; sessionServiceProvider gives a
     * new NavigatorDelegate, and the other two give shared singletons.
     */
    val settingsServiceProvider get() = profileRepositoryProvider
    val disconnectCheckServiceProvider get() = cacheConfigProvider
    val sessionServiceProvider get() = navigationControllerProvider
    val gameAnalyticsServiceProvider get() = localeDelegateProvider

    /**
     * The resolver gets app.repository's CountryRepository and a SIM-based resolver over the
     * CountryCodes object. A new pair is built on each call.
     */
    fun createCountryResolver() = CountryResolver(CountryRepository(), SimCountryResolver(application, CountryCodes))

    // ---- The account: orders, personal information, addresses, notification settings ----
    val orderRepositoryProvider = DoubleCheck.provider(Provider {
        // One status mapper is shared by the list ModelMapper and OrderDetailsMapper, so list rows
        // and details map statuses through the same instance.
        val statusMapper = ProductSwitchMapper(2)
        // Likewise, one item mapper serves both ShipmentMapper and OrderDetailsMapper, whereas
        // each CartItemMapper argument is a new object.
        val itemMapper = OrderItemMapper(ImageDtoMapper())
        OrderRepository(NetworkOrderService(
            NetworkModule.provideOrdersApi(retrofitProvider.get()), PageMapper(), ModelMapper(OrderStatusDtoMapper(), statusMapper),
            OrderDetailsMapper(OrderStatusDtoMapper(), statusMapper, CartItemMapper(2), DtoToModelMapper(3),
                ShipmentMapper(itemMapper, CartItemMapper(2)), itemMapper, OrderTotalMapper(FilterMapper(2))),
        ))
    })
    val personalInformationRepositoryProvider = DoubleCheck.provider(Provider {
        // The service receives the personal information API, two mappers and a
        // FakePersonalInformationService as separate arguments.
        PersonalInformationRepository(NetworkPersonalInformationService(
            NetworkModule.providePersonalInformationApi(retrofitProvider.get()),
            ModelMapper(LookupMapper(4), DtoMapper(SimpleMapper(4), null as OverloadMarker?), null as OverloadMarker?), LookupMapper(4),
            FakePersonalInformationService(),
        ))
    })
    val addressRepositoryProvider = DoubleCheck.provider(Provider {
        // Two separate AddressCountryDtoMapper objects are made: one wrapped in DtoMapper and one
        // passed on its own.
        AddressRepository(NetworkAddressService(NetworkModule.provideAddressService(retrofitProvider.get()),
            DtoMapper(AddressCountryDtoMapper()), AddressCountryDtoMapper(), FakeAddressService()))
    })
    val notificationRepositoryProvider = DoubleCheck.provider(Provider { NotificationRepository(FakeNotificationService()) })
    val postRepositoryProvider = DoubleCheck.provider(Provider { PostRepository(MockPostService()) })
    /**
     * This one is internal, unlike its siblings. It is still in createClearCache's set and still
     * reaches MyPointsViewModel.
     */
    internal val pointsHistoryRepositoryProvider = DoubleCheck.provider(Provider {
        PointsHistoryRepository(NetworkPointsHistoryService(NetworkModule.provideLoyaltyApi(retrofitProvider.get()), PointsHistoryMapper()))
    })

    /** The account's view models (see [viewModelProviders]); [handle] holds a screen's arguments. */
    private fun accountViewModels(retained: RetainedComponentImpl?, handle: SavedStateHandle?): Map<String, Provider<ViewModel>> {
        // The lazy delegates defer each repository's get() until a provider that uses it runs.
        // Building the map only for its keys therefore creates none of them, and once read, all
        // lambdas share the value.
        val personal by lazy { personalInformationRepositoryProvider.get() }
        val addresses by lazy { addressRepositoryProvider.get() }
        val notifications by lazy { notificationRepositoryProvider.get() }
        // Keys are Java class names. viewModelKeys and getHiltViewModelMap turn them back into
        // classes with Class.forName.
        return mapOf<String, Provider<ViewModel>>(
            DorreDorViewModel::class.java.name to Provider { DorreDorViewModel(gameService(), RefreshUserUseCase(gameService()), createLogout(), retained!!.navigator) },
            MyOrdersViewModel::class.java.name to Provider { MyOrdersViewModel(gameService(), OrdersPagingSourceFactory(orderRepositoryProvider.get())) },
            OrderPreviewViewModel::class.java.name to Provider { OrderPreviewViewModel(handle!!, OrderRepositoryWrapper(orderRepositoryProvider.get())) },
            MyPointsViewModel::class.java.name to Provider {
                // The points use case wraps the user repository, while MultiTask wraps the points
                // history repository singleton.
                MyPointsViewModel(GetUserPointsUseCase(createUserRepository()), FormatNumberUseCase(createFetchLocale()),
                    app.analytics.MultiTask(pointsHistoryRepositoryProvider.get()))
            },
            PersonalInformationViewModel::class.java.name to Provider {
                // All five personal-info helpers wrap the one repository from the lazy above. The
                // two PersonalInfoSuspendCall objects differ only in their integer argument.
                PersonalInformationViewModel(PersonalInfoFetcher(personal), PersonalInfoSuspendCall(personal, 1), PersonalInfoSaver(personal),
                    PersonalInfoSuspendCall(personal, 0), PersonalInfoUpdater(personal), EmailValidator(), PhoneNumberValidator(PhoneNumberFormatter()))
            },
            MyAddressesViewModel::class.java.name to Provider { MyAddressesViewModel(AddressQueryUseCase(addresses), AddressLoader(addresses, 0)) },
            UserAddressAddViewModel::class.java.name to Provider {
                // Two AddressLoader objects with different integer arguments are passed, both over
                // the same address repository.
                UserAddressAddViewModel(GetAddressesQuery(addresses), AddressLoader(addresses, 0), retained!!.navigator, AddressLoader(addresses, 1))
            },
            UserAddressEditViewModel::class.java.name to Provider {
                // Three loaders are passed. Two of them are built with the same argument, yet they
                // are separate objects.
                UserAddressEditViewModel(handle!!, AddressCommandUseCase(addresses), GetAddressesQuery(addresses), AddressLoader(addresses, 0),
                    retained!!.navigator, AddressLoader(addresses, 1), AddressLoader(addresses, 0))
            },
            NotificationsViewModel::class.java.name to Provider {
                // All three collaborators wrap the one notification repository taken from the
                // lazy.
                NotificationsViewModel(NotificationRepositoryHolder(notifications), app.analytics.MultiTask(notifications), UpdateNotificationConfigUseCase(notifications))
            },
            ChangePasswordViewModel::class.java.name to Provider { ChangePasswordViewModel(PasswordLengthRule(), AuthServiceHolder(authDataSourceProvider.get())) },
            NewsfeedViewModel::class.java.name to Provider {
                // posts is read once, so PostRepositoryReference and PostRepositoryHolder wrap the
                // same repository. country.CountryRepository is a different type from the
                // app.repository and app.dependencies ones.
                val posts = postRepositoryProvider.get()
                NewsfeedViewModel(country.CountryRepository(PostRepositoryReference(posts), PostRepositoryHolder(posts)), app.analytics.MultiTask(createGetShoppingCart()))
            },
            DeleteAccountViewModel::class.java.name to Provider { DeleteAccountViewModel(DeleteAccountUseCase(createUserRepository(), createLogout()), retained!!.navigator) },
        )
    }
    // ---- The shop: its repositories over the commerce services, one each ----
    private val remote get() = appConfigProvider.get().getEnvironment() == DataSourceType.Remote
    val storeRepositoryProvider = DoubleCheck.provider(Provider {
        // The store repository always uses the network service. Its ModelMapper joins a DTO mapper
        // with the shipping characteristic mapper.
        StoreRepository(NetworkStoreService(NetworkModule.provideStoreService(retrofitProvider.get()), ModelMapper(DtoToModelMapper(2), ShippingCharacteristicMapper())))
    })
    /**
     * UserRepository joins the user service singleton with the auth service. createUserRepository,
     * createGetUser and gameService all return or wrap this one instance.
     */
    val userRepositoryProvider = DoubleCheck.provider(Provider { UserRepository(sessionDataSourceProvider.get(), authDataSourceProvider.get()) })
    /**
     * remote is read only at this provider's first get(). The repository then keeps the service it
     * got: the network one when the config's environment is Remote, otherwise the fake.
     */
    val categoryRepositoryProvider = DoubleCheck.provider(Provider {
        CategoryRepository(if (remote) NetworkCategoryService(NetworkModule.provideCategoryService(retrofitProvider.get()), SimpleMapper(1)) else FakeCategoryService(), localeDelegateProvider.get())
    })
    val menuRepositoryProvider = DoubleCheck.provider(Provider {
        // The menu repository, like the category and product ones, also gets the locale delegate
        // singleton.
        MenuRepository(NetworkMenuService(NetworkModule.provideMenuService(retrofitProvider.get()), ModelMapper(LookupMapper(1), DtoMapper(MenuTargetMapper()))), localeDelegateProvider.get())
    })
    val shoppingCartRepositoryProvider = DoubleCheck.provider(Provider {
        // The cart service maps cart items through a nested DtoMapper. ShoppingCartViewModel
        // builds a second service of this same shape for itself.
        ShoppingCartRepository(NetworkShoppingCartService(DtoMapper(DtoMapper(CartItemMapper(0)), null as OverloadMarker?), DtoToModelMapper(0),
            NetworkModule.provideCartService(retrofitProvider.get())))
    })
    val saleRepositoryProvider = DoubleCheck.provider(Provider {
        // The same rule as categories: the network sale service is used only when the environment
        // read at first get() is Remote.
        SaleRepository(if (remote) NetworkSaleService(NetworkModule.provideSaleService(retrofitProvider.get()), SaleDtoMapper()) else FakeSaleService())
    })
    val productRepositoryProvider = DoubleCheck.provider(Provider {
        // productMapper is built once, inside the repository's creation, and used only by the
        // network service.
        val productMapper = ModelMapper(CartItemMapper(1), ImageDtoMapper())
        // The condition is negated: a non-Remote environment gets FakeProductService, and Remote
        // gets the network service. The network service itself also receives a FakeProductService
        // among its arguments.
        ProductRepository(if (!remote) FakeProductService() else NetworkProductService(
            NetworkModule.provideProductService(retrofitProvider.get()), productMapper,
            ProductDetailsMapper(ProductSwitchMapper(0), FilterMapper(0), app.discount.AddressCountryDtoMapper(), DtoToModelMapper(1), CartItemMapper(1),
                LookupMapper(2), ImageDtoMapper(), DtoMapper(ProductStockMapper()), PointsMapper()),
            PageMapper(), DtoMapper(SimpleMapper(2)), FakeProductService(), ModelMapper(ProductSwitchMapper(1), FilterMapper(1)),
            ProductListQueryMapper(), SearchQueryMapper(),
        ), localeDelegateProvider.get())
    })
    val wishlistRepositoryProvider = DoubleCheck.provider(Provider { WishlistRepository(FakeWishlistService()) })

    /**
     * Each call makes a new use case over the cart repository and preference store singletons. The
     * many MultiTask and RefreshShoppingCartUseCase wrappers below each get their own.
     */
    fun createGetShoppingCart() = GetShoppingCartUseCase(shoppingCartRepositoryProvider.get(), preferenceStoreProvider.get())

    /**
     * Builds inline the same GetUserUseCase shape that gameService builds through createLogout.
     * Both read the same repository singleton.
     */
    fun createGetUser() = GetUserUseCase(userRepositoryProvider.get(), LogoutUseCase(authDataSourceProvider.get(), pushNotificationServiceProvider.get(),
        TrackUserIdUseCase(analyticsLoggerProvider.get(), createFetchClientId()), createClearCache(), AttributeMap(), preferenceStoreProvider.get(),
        userRepositoryProvider.get(), GenerateNewClientIdUseCase(object : UuidSource {}, ClientIdStore(preferenceStoreProvider.get())), preferenceStoreProvider.get(),
    ), ClientIdStore(preferenceStoreProvider.get()))

    /** The shop's view models, by class name (see [viewModelProviders]); [handle] holds a screen's arguments. */
    private fun shopViewModels(retained: RetainedComponentImpl?, handle: SavedStateHandle?) = mapOf<String, Provider<ViewModel>>(
        AlrovexViewModel::class.java.name to Provider {
            // createGetUser is called twice, so PrecacheCommerceDataUseCase and the view model
            // hold separate GetUserUseCase instances over the same repository.
            AlrovexViewModel(
                PrecacheCommerceDataUseCase(storeRepositoryProvider.get(), createGetUser(), GetCategoryNameUseCase(categoryRepositoryProvider.get()),
                    GetMenuUseCase(menuRepositoryProvider.get()), createGetShoppingCart()),
                createGetUser(), UserSettingsHolder(preferenceStoreProvider.get()), MultiTask(preferenceStoreProvider.get()),
                MultiTask(cacheConfigProvider.get()), localeDelegateProvider.get(),
            )
        },
        LegacyBottomSheetViewModel::class.java.name to Provider { LegacyBottomSheetViewModel(localeDelegateProvider.get()) },
        LoginBottomSheetViewModel::class.java.name to Provider {
            // The login sheet gets app.repository's CountryRepository and several separate
            // PhoneNumberFormatter and EmailValidator objects. It also gets the retained
            // navigator, so retained must be set.
            LoginBottomSheetViewModel(
                CountryRepository(), createCountryResolver(), createGetUserStore(),
                SaveUserLocaleUseCase(preferenceStoreProvider.get(), createClearCache(), createTrackUserStore()),
                UserSettingsUseCase(sessionDataSourceProvider.get(), EmailValidator(), PhoneNumberFormatter()), EmailValidator(),
                PhoneNumberValidator(PhoneNumberFormatter()), PhoneNumberFormatter(), createFetchLocale(), retained!!.navigator,
            )
        },
        ShopViewModel::class.java.name to Provider {
            // products is read once here, so the count, list and both query use cases share it.
            val products = productRepositoryProvider.get()
            // points is passed directly and inside RefreshUserPointsUseCase, so both use the same
            // instance.
            val points = GetUserPointsUseCase(userRepositoryProvider.get())
            // The two ProductQueryUseCase arguments differ only in their integer. SaleViewModel
            // receives the same pair inside SaleProductsDependencies.
            ShopViewModel(
                SalesFetcher(saleRepositoryProvider.get()), ProductCountUseCase(products), ProductListUseCase(products),
                FormatNumberUseCase(createFetchLocale()), WishlistUseCase(wishlistRepositoryProvider.get()), WishlistManager(wishlistRepositoryProvider.get()),
                points, MultiTask(createGetShoppingCart()), GetMenuUseCase(menuRepositoryProvider.get()), SaleProductsUseCase(saleRepositoryProvider.get()),
                ProductQueryUseCase(products, 4), ProductQueryUseCase(products, 5), RefreshUserPointsUseCase(points),
                RefreshShoppingCartUseCase(createGetShoppingCart()),
            )
        },
        ProductSearchViewModel::class.java.name to Provider {
            // Two separate MultiTask(createGetShoppingCart()) arguments are passed, each over its
            // own cart use case.
            ProductSearchViewModel(
                GetCategoryIdsUseCase(categoryRepositoryProvider.get()), SearchProductsHolder(ProductSearchUseCase(productRepositoryProvider.get())),
                SalesFetcher(saleRepositoryProvider.get()), FormatNumberUseCase(createFetchLocale()), MultiTask(createGetShoppingCart()),
                SaleProductsUseCase(saleRepositoryProvider.get()), MultiTask(createGetShoppingCart()),
            )
        },
        CategoryViewModel::class.java.name to Provider {
            // categoryProducts is shared by the view model, observeProducts and
            // FetchCategoryProductsUseCase.
            val categoryProducts = GetCategoryProductsUseCase(categoryRepositoryProvider.get())
            // observeProducts is shared by FilterRepositoryHolder and
            // RefreshFiltersForCategoryUseCase, so filters refresh on the instance they are read
            // from.
            val observeProducts = ObserveCategoryProductsUseCase(categoryProducts, productRepositoryProvider.get())
            CategoryViewModel(
                handle!!, categoryProducts, FormatNumberUseCase(createFetchLocale()), WishlistUseCase(wishlistRepositoryProvider.get()),
                WishlistManager(wishlistRepositoryProvider.get()), GetUserPointsUseCase(userRepositoryProvider.get()), MultiTask(createGetShoppingCart()),
                FilterRepositoryHolder(observeProducts), FetchCategoryProductsUseCase(categoryProducts, productRepositoryProvider.get()),
                StoreCacheSource(storeRepositoryProvider.get()), GetCategoryPathUseCase(categoryRepositoryProvider.get()),
                RefreshFiltersForCategoryUseCase(observeProducts), RefreshShoppingCartUseCase(createGetShoppingCart()),
            )
        },
        SaleViewModel::class.java.name to Provider {
            val products = productRepositoryProvider.get()
            // The two query use cases go in as one SaleProductsDependencies argument, both over
            // the products instance read just above.
            SaleViewModel(
                handle!!, SaleProductsUseCase(saleRepositoryProvider.get()), FormatNumberUseCase(createFetchLocale()),
                WishlistUseCase(wishlistRepositoryProvider.get()), WishlistManager(wishlistRepositoryProvider.get()),
                GetUserPointsUseCase(userRepositoryProvider.get()), MultiTask(createGetShoppingCart()),
                SaleProductsDependencies(ProductQueryUseCase(products, 4), ProductQueryUseCase(products, 5)),
            )
        },
    )

    // ---- Products, wishlist, cart and checkout ----
    /** The product, reviews, gallery, wishlist, cart and checkout view models (see [viewModelProviders]). */
    private fun productViewModels(handle: SavedStateHandle?): Map<String, Provider<ViewModel>> {
        // The same lazy pattern as the account group: the repositories are fetched only when a
        // provider that needs them runs.
        val products by lazy { productRepositoryProvider.get() }
        val wishlist by lazy { wishlistRepositoryProvider.get() }
        val carts by lazy { shoppingCartRepositoryProvider.get() }
        return mapOf<String, Provider<ViewModel>>(
            com.alrovex.client.commerce.ui.product.ProductViewModel::class.java.name to Provider {
                // createGetUser() is used twice, once inside RefreshUserUseCase and once directly,
                // as two separate instances. The analytics singleton is passed last.
                com.alrovex.client.commerce.ui.product.ProductViewModel(
                    handle!!, app.product.usecase.ObserveProductUseCase(products), app.product.cache.ProductPagesLoader(products),
                    FormatNumberUseCase(createFetchLocale()), WishlistUseCase(wishlist), WishlistManager(wishlist),
                    app.product.usecase.ProductDetailUseCase(products), app.product.cache.ProductCacheHolder(products),
                    RefreshUserUseCase(createGetUser()), cart.AddShoppingCartItemUseCase(carts, createGetShoppingCart()),
                    MultiTask(createGetShoppingCart()), createGetUser(), app.product.usecase.LinkResolver(),
                    RefreshShoppingCartUseCase(createGetShoppingCart()), analyticsLoggerProvider.get(),
                )
            },
            com.alrovex.client.commerce.ui.productreviews.ProductReviewsViewModel::class.java.name to Provider {
                // The two review use cases go in bundled as app.dependencies.CountryRepository,
                // both over the products repository.
                com.alrovex.client.commerce.ui.productreviews.ProductReviewsViewModel(handle!!, app.product.usecase.ObserveProductUseCase(products),
                    app.dependencies.CountryRepository(app.usecase.GetProductReviewsUseCase(products), app.usecase.FetchProductReviewsUseCase(products)))
            },
            com.alrovex.client.commerce.ui.usergallery.UserGalleryViewModel::class.java.name to Provider {
                // handle!! requires the saved-state handle. The pages loader wraps the products
                // repository shared through the lazy.
                com.alrovex.client.commerce.ui.usergallery.UserGalleryViewModel(handle!!, app.product.cache.ProductPagesLoader(products), MultiTask(createGetShoppingCart()))
            },
            com.alrovex.client.commerce.ui.usergallery.UserGalleryDetailsViewModel::class.java.name to Provider {
                // This view model holds a different wrapper over the same products repository.
                com.alrovex.client.commerce.ui.usergallery.UserGalleryDetailsViewModel(handle!!, app.product.cache.ProductRepositoryHolder(products), MultiTask(createGetShoppingCart()))
            },
            com.alrovex.client.commerce.ui.wishlist.WishlistViewModel::class.java.name to Provider {
                // The interactor, MultiTask and manager all wrap the one wishlist repository.
                com.alrovex.client.commerce.ui.wishlist.WishlistViewModel(app.wishlist.WishlistInteractor(wishlist), MultiTask(wishlist),
                    WishlistManager(wishlist), FormatNumberUseCase(createFetchLocale()))
            },
            com.alrovex.client.commerce.ui.shoppingcart.ShoppingCartViewModel::class.java.name to Provider {
                // Its cart use cases wrap the shared cart repository. It also gets its own
                // NetworkShoppingCartService, built from the same mappers and API as the one in
                // shoppingCartRepositoryProvider but not that instance.
                com.alrovex.client.commerce.ui.shoppingcart.ShoppingCartViewModel(
                    createGetShoppingCart(), cart.UpdateShoppingCartItemQuantityUseCase(carts, createGetShoppingCart()),
                    cart.DeleteItemFromShoppingCartUseCase(carts, createGetShoppingCart()), cart.ClearShoppingCartUseCase(carts, preferenceStoreProvider.get()),
                    FormatNumberUseCase(createFetchLocale()), StoreCacheSource(storeRepositoryProvider.get()), RefreshShoppingCartUseCase(createGetShoppingCart()),
                    NetworkShoppingCartService(DtoMapper(DtoMapper(CartItemMapper(0)), null as OverloadMarker?), DtoToModelMapper(0),
                        NetworkModule.provideCartService(retrofitProvider.get())),
                    analyticsLoggerProvider.get(),
                )
            },
            com.alrovex.client.commerce.ui.checkout.ShopCheckoutViewModel::class.java.name to Provider {
                // UrlParamsAppender is built twice, once for TaskDispatcher and once for
                // AddClientIdUseCase. UpdateShoppingCartId gets the preference store, the cart
                // repository and a refresh use case.
                com.alrovex.client.commerce.ui.checkout.ShopCheckoutViewModel(
                    handle!!, TaskDispatcher(UrlParamsAppender()),
                    cart.AddClientIdUseCase(AuthenticatedSubscriptionService(authDataSourceProvider.get()), UrlParamsAppender(), createFetchClientId()),
                    cart.UpdateShoppingCartId(preferenceStoreProvider.get(), carts, RefreshShoppingCartUseCase(createGetShoppingCart())),
                    localeDelegateProvider.get(),
                )
            },
        )
    }

    /**
     * This is a getter, not a stored value. Each read builds a new ContextUtils with a new locale
     * fetcher, so each activity and fragment injected below gets its own.
     */
    override val contextUtils: ContextUtils
        get() = ContextUtils(createFetchLocale())

    /**
     * Each call gives a new builder, and each build() makes a new RetainedComponentImpl with its
     * own navigator and lifecycle.
     */
    override fun retainedComponentBuilder(): ActivityRetainedComponentBuilder = RetainedComponentBuilderImpl(this)

    /**
     * View models that the component creates, by class name (Hilt's @HiltViewModel map).
     */
    fun viewModelProviders(retained: RetainedComponentImpl? = null, handle: SavedStateHandle? = null): Map<String, Provider<ViewModel>> = mapOf<String, Provider<ViewModel>>(
        MainViewModel::class.java.name to Provider { MainViewModel(NavigatorDelegate()) },
        WideDialogViewModel::class.java.name to Provider { WideDialogViewModel(localeDelegateProvider.get()) },
        WebPageViewModel::class.java.name to Provider { WebPageViewModel(TaskDispatcher(UrlParamsAppender())) },
        com.alrovex.client.auth.ui.AuthViewModel::class.java.name to Provider {
            // AuthViewModel, like MainViewModel, gets a new NavigatorDelegate rather than the
            // retained navigator.
            com.alrovex.client.auth.ui.AuthViewModel(NavigatorDelegate(), localeDelegateProvider.get())
        },
        SplashViewModel::class.java.name to Provider {
            // SplashViewModel also gets a fresh navigator. All its use cases are built anew for
            // each request.
            SplashViewModel(
                AuthenticatedSubscriptionService(authDataSourceProvider.get()), createGetNextBingoGame(),
                createGetUserStore(), createCountryResolver(), NavigatorDelegate(),
            )
        },
        com.alrovex.client.bingo.BingoViewModel::class.java.name to Provider {
            // Takes the retained navigator, which BingoActivity of the same retained component
            // also receives. With +, a key present in two joined maps keeps the later map's
            // provider.
            com.alrovex.client.bingo.BingoViewModel(
                createGetNextBingoGame(), GetAuthTokenUseCase(authDataSourceProvider.get()), createFetchLocale(), createLogout(),
                appConfigProvider.get(), retained!!.navigator,
            )
        },
    ) + menuViewModels(retained, handle) + accountViewModels(retained, handle) + shopViewModels(retained, handle) + productViewModels(handle)

    companion object {
        // Static to the class, so every AppComponent in the process shares one auth service.
        // @Synchronized on cognitoAuthService makes the null check and the assignment one step
        // under the companion's lock.
        private var authService: AuthDataSource? = null

        /**
         * Amplify can be configured only once in a process, and AwsCognitoAuthService configures it
         * when it is made, so the process holds one.
         */
        @Synchronized
        fun cognitoAuthService(application: Application): AuthDataSource =
            authService ?: AwsCognitoAuthService(application, SystemTimeProvider()).also { authService = it }
    }

    /**
     * Builds the retained component. It ignores the SavedStateHandleHolder and returns itself.
     */
    class RetainedComponentBuilderImpl(private val appComponent: AppComponent) : ActivityRetainedComponentBuilder {
        override fun savedStateHandleHolder(holder: SavedStateHandleHolder): ActivityRetainedComponentBuilder = this

        /**
         * Every build() yields a new retained component over the same application component.
         */
        override fun build(): ActivityRetainedComponent = RetainedComponentImpl(appComponent)
    }

    /**
     * One per retained activity scope. It owns the lazy navigator and the retained lifecycle, and
     * creates activity components that point back to it.
     */
    class RetainedComponentImpl(val appComponent: AppComponent) : ActivityRetainedComponent, GeneratedComponent,
        ActivityComponentManager.ActivityComponentBuilderEntryPoint,
        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint {

        /**
         * Handed out through getActivityRetainedLifecycle; this class does not dispatch on it.
         */
        private val lifecycle = RetainedLifecycleImpl()

        /** The navigator that an activity and its view model share (an @ActivityRetainedScoped binding). */
        val navigator: NavigationController by lazy { NavigatorDelegate() }

        override fun getActivityRetainedLifecycle() = lifecycle

        /**
         * Each call returns a new one-shot builder. activity(...) must be called before build(),
         * or activity!! throws a NullPointerException.
         */
        override fun activityComponentBuilder(): ActivityComponentBuilder = object : ActivityComponentBuilder {
            private var activity: Activity? = null

            override fun activity(activity: Activity): ActivityComponentBuilder = apply { this.activity = activity }

            // The new activity component points to this retained component, so it hands out the
            // same navigator.
            override fun build(): ActivityComponent = ActivityComponentImpl(appComponent, this@RetainedComponentImpl, activity!!)
        }
    }

    /**
     * Injects activities and hands out view model factories. Its fragment components reach the
     * application and retained components through it.
     */
    class ActivityComponentImpl(
        val appComponent: AppComponent,
        val retainedComponent: RetainedComponentImpl,
        val activity: Activity,
    ) : ActivityComponent, GeneratedComponent,
        FragmentComponentManager.FragmentComponentBuilderEntryPoint,
        HiltViewModelFactories.ActivityEntryPoint,
        DefaultViewModelFactories.ActivityEntryPoint,
        HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
        WebPageActivityInjector,
        app.auth.inject.AuthInjector,
        app.activity.AlrovexActivityInjector,
        app.lobby.LobbyActivityInjector,
        app.bingo.ui.BingoActivityInjector,
        app.checkout.ShopCheckoutActivityInjector {

        /**
         * The application component under a second name; both return the same object.
         */
        val singletonComponent: AppComponent get() = appComponent

        /**
         * A new validator and formatter pair per call.
         */
        fun createPhoneNumberValidator() = PhoneNumberValidator(PhoneNumberFormatter())

        /**
         * app.repository's CountryRepository, made anew on each call.
         */
        fun createCountryRepository() = CountryRepository()

        /** The web page activity has no injected fields. */
        override fun injectWebPageActivity(activity: WebPageActivity) {
        }

        override fun inject(alrovexActivity: com.alrovex.client.ui.alrovex.AlrovexActivity) {
            // contextUtils is a getter, so the activity gets a new ContextUtils.
            alrovexActivity.contextUtils = appComponent.contextUtils
            // The retained navigator: the same lazy instance that view models of this retained
            // component get through retained!!.navigator.
            alrovexActivity.navigator = retainedComponent.navigator
        }

        override fun injectLobbyActivity(lobbyActivity: com.alrovex.client.lobby.LobbyActivity) {
            // The lobby activity gets a new NavigatorDelegate from navigationControllerProvider,
            // not the retained navigator.
            lobbyActivity.navigator = appComponent.navigationControllerProvider.get()
        }

        override fun injectBingoActivity(bingoActivity: com.alrovex.client.bingo.BingoActivity) {
            // As with AlrovexActivity, this is the retained navigator.
            bingoActivity.navigator = retainedComponent.navigator
        }

        override fun injectShopCheckoutActivity(activity: com.alrovex.client.commerce.ui.checkout.ShopCheckoutActivity) {
            // Only contextUtils is set; this activity gets no navigator.
            activity.contextUtils = appComponent.contextUtils
        }

        /** Nor has the sign-in activity. */
        override fun inject(activity: com.alrovex.client.auth.ui.AuthActivity) {
        }

        /**
         * Calls viewModelProviders() with no retained component or handle, just for its keys. None
         * of its providers run here, so their !! is not reached.
         */
        override fun getFactories() = HiltViewModelFactories.ViewModelFactoryCreator(
            appComponent.application, appComponent.viewModelProviders().keys,
            ViewModelComponentBuilderImpl(appComponent, retainedComponent),
        )

        /**
         * Built with this retained component, so view models made through it get this activity's
         * navigator.
         */
        override fun getHiltInternalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory =
            appComponent.internalFactoryFactory(retainedComponent)

        /** What hiltViewModel() of a navigation destination asks for. */
        override fun getViewModelKeys(): Map<Class<*>, Boolean> = appComponent.viewModelKeys()

        /**
         * A new builder each call. View models whose providers use handle!! need its
         * savedStateHandle to be set before build().
         */
        override fun getViewModelComponentBuilder(): ViewModelComponentBuilder = ViewModelComponentBuilderImpl(appComponent, retainedComponent)

        /**
         * Another one-shot builder: fragment(...) must come before build().
         */
        override fun fragmentComponentBuilder(): FragmentComponentBuilder = object : FragmentComponentBuilder {
            private var fragment: Fragment? = null

            override fun fragment(fragment: Fragment): FragmentComponentBuilder = apply { this.fragment = fragment }

            // The fragment component links to this activity component, and through it to the
            // retained one.
            override fun build(): FragmentComponent = FragmentComponentImpl(this@ActivityComponentImpl, fragment!!)
        }
    }

    /**
     * Injects fragments. Its view model factories come from the activity component, so a fragment
     * and its activity resolve the same view model names.
     */
    class FragmentComponentImpl(
        val parentComponent: ActivityComponentImpl,
        val fragment: Fragment,
    ) : FragmentComponent, GeneratedComponent,
        HiltViewModelFactories.FragmentEntryPoint,
        DefaultViewModelFactories.FragmentEntryPoint,
        SplashFragmentInjector,
        ErrorFragmentInjector,
        AlertDialog2Injector,
        WideDialogFragmentInjector,
        LoginFragmentInjector,
        PasswordFragmentInjector,
        ConfirmationFragmentInjector,
        ForgotPasswordInjector,
        ConfirmForgotPasswordInjector,
        SetNewPasswordInjector,
        app.register.RegisterFragmentInjector,
        lobby.info.LobbyFragmentInjector,
        bottomsheet.LegacyBottomSheetFragmentInjector {

        /**
         * Reached through the activity component, so every fragment shares the one application
         * component.
         */
        private val appComponent get() = parentComponent.appComponent

        /** The activity component, from which LoginViewModelFactory builds the login view model. */
        val selfComponent: ActivityComponentImpl get() = parentComponent

        /** The same, under the name that LobbyViewModelFactory reads. */
        val scopeComponent: ActivityComponentImpl get() = parentComponent

        /**
         * Delegates unchanged, so the fragment gets the activity's factory creator and its key
         * set.
         */
        override fun getFactories() = parentComponent.getFactories()

        /**
         * Likewise delegated, and tied to the same retained component.
         */
        override fun getHiltInternalFactoryFactory() = parentComponent.getHiltInternalFactoryFactory()

        override fun injectLobbyFragment(fragment: com.alrovex.client.bingo.lobby.LobbyFragment) {
            // A new ContextUtils for this fragment, as the getter builds one per read.
            fragment.contextUtils = appComponent.contextUtils
            // A new factory is made for each injection, over this fragment component.
            fragment.lobbyViewModelFactory = app.inject.LobbyViewModelFactoryImpl(this)
        }

        /** The sheet sends its requests to the navigator of the activity that shows it. */
        override fun injectLegacyBottomSheetFragment(fragment: bottomsheet.LegacyBottomSheetFragment) {
            // This is the retained navigator, which the activity and its view models share.
            fragment.navigator = parentComponent.retainedComponent.navigator
            // A fresh ContextUtils, built by the getter.
            fragment.contextUtils = appComponent.contextUtils
        }

        override fun injectAlertDialog2(fragment: AlertDialog2) {
            // Only contextUtils is set for this dialog.
            fragment.contextUtils = appComponent.contextUtils
        }

        override fun injectWideDialogFragment(fragment: WideDialogFragment) {
            // Only contextUtils is set here too.
            fragment.contextUtils = appComponent.contextUtils
        }

        override fun injectLoginFragment(fragment: LoginFragment) {
            // A fresh ContextUtils for the login fragment.
            fragment.contextUtils = appComponent.contextUtils
            // ServiceCImpl receives this fragment component, and a new one is made per injection.
            fragment.viewModelFactory = ServiceCImpl(this)
        }

        override fun injectErrorFragment(fragment: ErrorFragment) {
            // ViewModelBuilderImpl receives this fragment component. The error fragment gets no
            // contextUtils.
            fragment.viewModelFactory = ViewModelBuilderImpl(this)
        }

        override fun injectSplashFragment(fragment: SplashFragment) {
            // A fresh ContextUtils for the splash fragment.
            fragment.contextUtils = appComponent.contextUtils
            // This is the locale delegate singleton, the same one the view models receive.
            fragment.localeDelegate = appComponent.localeDelegateProvider.get()
        }

        /**
         * Each call makes a new AuthScreenComponent, holding this fragment component and the push
         * topic store singleton. Every auth screen below gets its own.
         */
        private fun authScreenComponent() = AuthScreenComponent(this, appComponent.pushNotificationServiceProvider.get())

        override fun injectPasswordFragment(fragment: PasswordFragment) {
            // A fresh ContextUtils for the password fragment.
            fragment.contextUtils = appComponent.contextUtils
            // The password fragment's view model source is a new AuthScreenComponent.
            fragment.viewModelMarker = authScreenComponent()
        }

        override fun injectRegisterFragment(fragment: com.alrovex.client.auth.ui.register.RegisterFragment) {
            // A fresh ContextUtils for the register fragment.
            fragment.contextUtils = appComponent.contextUtils
            // The register fragment gets its own AuthScreenComponent too.
            fragment.viewModelMarker = authScreenComponent()
        }

        override fun injectConfirmationFragment(fragment: ConfirmationFragment) {
            // A fresh ContextUtils for the confirmation fragment.
            fragment.contextUtils = appComponent.contextUtils
            // The same kind of component, assigned to vmFactory.
            fragment.vmFactory = authScreenComponent()
        }

        override fun inject(fragment: ForgotPasswordFragment) {
            // A fresh ContextUtils for this fragment.
            fragment.contextUtils = appComponent.contextUtils
            // The locale delegate singleton.
            fragment.localeDelegate = appComponent.localeDelegateProvider.get()
            // A new AuthScreenComponent as the factory.
            fragment.viewModelFactory = authScreenComponent()
        }

        override fun inject(fragment: ConfirmForgotPasswordFragment) {
            // A fresh ContextUtils for this fragment.
            fragment.contextUtils = appComponent.contextUtils
            // The locale delegate singleton.
            fragment.localeDelegate = appComponent.localeDelegateProvider.get()
            // A new AuthScreenComponent as the factory.
            fragment.viewModelFactory = authScreenComponent()
        }

        override fun inject(fragment: SetNewPasswordFragment) {
            // A fresh ContextUtils for this fragment.
            fragment.contextUtils = appComponent.contextUtils
            // The locale delegate singleton.
            fragment.localeDelegate = appComponent.localeDelegateProvider.get()
            // A new AuthScreenComponent as the factory.
            fragment.viewModelFactory = authScreenComponent()
        }
    }

    /**
     * Rebuilds the whole name map on each call and loads each class by name. Every value is true.
     */
    fun viewModelKeys(): Map<Class<*>, Boolean> = viewModelProviders().keys.associate { Class.forName(it) to true }

    /**
     * The internal factory gets the key map and a view model component builder tied to the given
     * retained component.
     */
    internal fun internalFactoryFactory(retainedComponent: RetainedComponentImpl) =
        DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(
            viewModelKeys(),
            ViewModelComponentBuilderImpl(this, retainedComponent),
        )

    /**
     * Collects the optional handle and lifecycle before build(); either stays null if its setter
     * is not called.
     */
    class ViewModelComponentBuilderImpl(
        @JvmField val appComponent: AppComponent,
        @JvmField val retainedComponent: RetainedComponentImpl,
    ) : ViewModelComponentBuilder {
        // @JvmField, so callers read the field directly. build() passes it on unchanged.
        @JvmField var savedStateHandle: SavedStateHandle? = null
        // Stored only to be passed to the built component.
        private var lifecycle: ViewModelLifecycle? = null

        // Returns the builder itself, so the setters can be chained.
        override fun savedStateHandle(handle: SavedStateHandle): ViewModelComponentBuilder = apply { savedStateHandle = handle }

        // Also returns the builder for chaining.
        override fun viewModelLifecycle(lifecycle: ViewModelLifecycle): ViewModelComponentBuilder = apply { this.lifecycle = lifecycle }

        // Makes a new view model component per build, carrying whatever handle and lifecycle were
        // set.
        override fun build(): ViewModelComponent =
            ViewModelComponentImpl(appComponent, retainedComponent, savedStateHandle, lifecycle)
    }

    /**
     * The per-view-model component. It hands over the provider map built with its retained
     * component and handle.
     */
    class ViewModelComponentImpl(
        val appComponent: AppComponent,
        val retainedComponent: RetainedComponentImpl,
        val savedStateHandle: SavedStateHandle?,
        val lifecycle: ViewModelLifecycle?,
    ) : ViewModelComponent, GeneratedComponent,
        ComponentViewModelFactory.ViewModelProviders,
        HiltViewModelFactory.ViewModelFactoriesEntryPoint {

        /**
         * The one caller of viewModelProviders that passes both arguments, so providers using
         * retained!! or handle!! work only through it. Each call builds a fresh map, and each
         * get() builds a new view model.
         */
        override fun getProviders(): Map<String, Provider<ViewModel>> = appComponent.viewModelProviders(retainedComponent, savedStateHandle)

        /**
         * The same providers, with each key loaded as a class by Class.forName.
         */
        override fun getHiltViewModelMap(): Map<Class<*>, Provider<ViewModel>> =
            getProviders().mapKeys { Class.forName(it.key) }

        /**
         * No assisted view model factories are registered, so this map is empty.
         */
        override fun getHiltViewModelAssistedMap(): Map<Class<*>, Any> = emptyMap()
    }
}
