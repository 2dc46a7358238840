package app.inject2

import account.UserApi
import android.content.Context
import app.analytics.MultiTask
import app.api.AddressService
import app.api.CartService
import app.api.CategoryService
import app.api.MenuService
import app.api.PointsCalculatorService
import app.api.ProductService
import app.api.SaleService
import app.api.StoreService
import app.bingo.api.BingoSessionApi
import app.bingo.api.BingoStoreApi
import app.datasource.AndroidAppConfig
import app.datasource.AppConfig
import app.device.DeviceInfoProvider
import app.device3.SystemVersionProvider
import app.interceptor.AcceptHeaderInterceptor
import app.interceptor.AuthInterceptor
import app.interceptor.ClientInfoInterceptor
import app.interceptor.NetworkErrorLoggingInterceptor
import app.interceptor.VersionHeaderInterceptor
import app.json.JsonAdapterConfig
import app.json2.MoshiAdapters
import app.moshi2.JsonAdapterRegistrar
import app.network.call.ResultCallAdapterFactory
import app.repository.DeviceInfoHolder
import app.usecase.FetchUserLocaleUseCase
import app.usecase.GetAuthTokenUseCase
import clientauth.FetchClientIdUseCase
import com.squareup.moshi.Moshi
import menu.json.MenuItemTargetJsonConfig
import okhttp3.OkHttpClient
import remoteapi.LoyaltyApi
import remoteapi.OrdersApi
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * Builds the network objects, in the form of a Dagger module: each function makes one object from
 * the ones it is given, and the component keeps the singletons (one AppConfig, OkHttpClient,
 * Moshi and Retrofit; the API objects may be made once each).
 */
object NetworkModule {

    fun provideAppConfig(context: Context): AppConfig = AndroidAppConfig(context)

    /**
     * The adapter registrars of the app, in this order; the generated-form *JsonAdapter classes
     * beside the DTOs are found by Moshi itself through their JsonClass annotation.
     */
    fun provideJsonAdapterRegistrars(): List<JsonAdapterRegistrar> =
        listOf(JsonAdapterConfig(), MoshiAdapters(), MenuItemTargetJsonConfig())

    fun provideMoshi(registrars: List<JsonAdapterRegistrar> = provideJsonAdapterRegistrars()): Moshi =
        Moshi.Builder()
            .apply { registrars.forEach { it.register(this) } }
            .build()

    /**
     * The app's interceptors, in the order they see a request: headers first, the auth token
     * next, and the error logging last, so that it logs the request as sent.
     */
    fun provideOkHttpClient(
        appConfig: AppConfig,
        getAuthTokenUseCase: GetAuthTokenUseCase,
        fetchUserLocaleUseCase: FetchUserLocaleUseCase,
        fetchClientIdUseCase: FetchClientIdUseCase,
    ): OkHttpClient =
        OkHttpClient.Builder()
            .addInterceptor(AcceptHeaderInterceptor())
            .addInterceptor(ClientInfoInterceptor(appConfig, fetchUserLocaleUseCase, fetchClientIdUseCase))
            .addInterceptor(
                VersionHeaderInterceptor(
                    appConfig,
                    MultiTask(appConfig),
                    SystemVersionProvider(DeviceInfoHolder(DeviceInfoProvider())),
                )
            )
            .addInterceptor(AuthInterceptor(getAuthTokenUseCase))
            .addInterceptor(NetworkErrorLoggingInterceptor())
            .build()

    /**
     * One Retrofit for both APIs: the commerce paths (v1/…) and the bingo paths (api/…) are
     * relative to the same base address. Calls returning Either<ApiResult<…>, T> go through
     * ResultCallAdapterFactory; bodies are read and written with Moshi.
     */
    fun provideRetrofit(appConfig: AppConfig, okHttpClient: OkHttpClient, moshi: Moshi): Retrofit =
        Retrofit.Builder()
            .baseUrl(appConfig.getBaseUrl())
            .client(okHttpClient)
            .addCallAdapterFactory(ResultCallAdapterFactory())
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .build()

    fun provideAddressService(retrofit: Retrofit): AddressService = retrofit.create(AddressService::class.java)

    fun provideCartService(retrofit: Retrofit): CartService = retrofit.create(CartService::class.java)

    fun provideCategoryService(retrofit: Retrofit): CategoryService = retrofit.create(CategoryService::class.java)

    fun provideMenuService(retrofit: Retrofit): MenuService = retrofit.create(MenuService::class.java)

    fun providePointsCalculatorService(retrofit: Retrofit): PointsCalculatorService =
        retrofit.create(PointsCalculatorService::class.java)

    fun provideProductService(retrofit: Retrofit): ProductService = retrofit.create(ProductService::class.java)

    fun provideSaleService(retrofit: Retrofit): SaleService = retrofit.create(SaleService::class.java)

    fun provideStoreService(retrofit: Retrofit): StoreService = retrofit.create(StoreService::class.java)

    fun provideBingoSessionApi(retrofit: Retrofit): BingoSessionApi = retrofit.create(BingoSessionApi::class.java)

    fun provideBingoStoreApi(retrofit: Retrofit): BingoStoreApi = retrofit.create(BingoStoreApi::class.java)

    internal fun provideUserApi(retrofit: Retrofit): UserApi = retrofit.create(UserApi::class.java)

    /** The user details API (delete account, current user) that NetworkUserService calls. */
    internal fun provideUserDetailsApi(retrofit: Retrofit): account.CustomerApi =
        retrofit.create(account.CustomerApi::class.java)

    /** The customer API of the personal information screen. */
    fun providePersonalInformationApi(retrofit: Retrofit): remoteapi.CustomerApi =
        retrofit.create(remoteapi.CustomerApi::class.java)

    fun provideLoyaltyApi(retrofit: Retrofit): LoyaltyApi = retrofit.create(LoyaltyApi::class.java)

    fun provideOrdersApi(retrofit: Retrofit): OrdersApi = retrofit.create(OrdersApi::class.java)
}
