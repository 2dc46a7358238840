package app.address

import androidx.lifecycle.SavedStateHandle
import app.address.usecase.AddressCommandUseCase
import app.address.usecase.AddressLoader
import app.address.usecase.AddressQueryUseCase
import app.address.usecase.GetAddressesQuery
import app.filter.FakeAddressService
import app.inject2.NetworkModule
import app.mapping.AddressCountryDtoMapper
import app.mapping.DtoMapper
import app.mapping.LookupMapper
import app.menu.fake.FakePersonalInformationService
import app.navigation3.NavigatorDelegate
import app.network.NetworkPersonalInformationService
import app.network.commerce.NetworkAddressService
import app.repository.AddressRepository
import app.repository.PersonalInformationRepository
import app.usecase.EmailValidator
import app.usecase.PhoneNumberFormatter
import app.usecase.PhoneNumberValidator
import com.alrovex.client.menu.ui.personalinformation.PersonalInformationViewModel
import com.alrovex.client.menu.ui.settings.address.list.MyAddressesViewModel
import com.alrovex.client.menu.ui.settings.address.modify.add.UserAddressAddViewModel
import com.alrovex.client.menu.ui.settings.address.modify.edit.UserAddressEditViewModel
import mapper2.ModelMapper
import personalinfo.PersonalInfoFetcher
import personalinfo.PersonalInfoSaver
import personalinfo.PersonalInfoSuspendCall
import personalinfo.PersonalInfoUpdater
import retrofit2.Retrofit

internal fun tmpAccountWiringCheck(retrofit: Retrofit, savedStateHandle: SavedStateHandle): List<Any> {
    val repository = AddressRepository(
        NetworkAddressService(
            NetworkModule.provideAddressService(retrofit),
            DtoMapper(AddressCountryDtoMapper()),
            AddressCountryDtoMapper(),
            FakeAddressService(),
        ),
    )
    val personal = PersonalInformationRepository(
        NetworkPersonalInformationService(
            NetworkModule.providePersonalInformationApi(retrofit),
            ModelMapper(LookupMapper(4), DtoMapper(LookupMapper(4), null as common.OverloadMarker?), null as common.OverloadMarker?),
            LookupMapper(4),
            FakePersonalInformationService(),
        ),
    )
    return listOf(
        MyAddressesViewModel(AddressQueryUseCase(repository), AddressLoader(repository, 0)),
        UserAddressAddViewModel(GetAddressesQuery(repository), AddressLoader(repository, 0), NavigatorDelegate(), AddressLoader(repository, 1)),
        UserAddressEditViewModel(
            savedStateHandle, AddressCommandUseCase(repository), GetAddressesQuery(repository),
            AddressLoader(repository, 0), NavigatorDelegate(), AddressLoader(repository, 1), AddressLoader(repository, 0),
        ),
        PersonalInformationViewModel(
            PersonalInfoFetcher(personal), PersonalInfoSuspendCall(personal, 1), PersonalInfoSaver(personal),
            PersonalInfoSuspendCall(personal, 0), PersonalInfoUpdater(personal), EmailValidator(),
            PhoneNumberValidator(PhoneNumberFormatter()),
        ),
    )
}
