package app.network

import app.datasource.SelectionDataSource
import app.either.Either
import app.mapping.LookupMapper
import app.menu.fake.FakePersonalInformationService
import com.alrovex.client.domain.model.Error
import com.alrovex.client.menu.api.dto.personalinformation.PersonalInformationCountryDto
import com.alrovex.client.menu.api.dto.personalinformation.PersonalInformationDto
import mapper2.ModelMapper
import personal.PersonalInformation
import personal.PersonalInformationCountry
import remoteapi.CustomerApi

class NetworkPersonalInformationService(
    private val personalInformationApi: CustomerApi,
    private val errorMapper: ModelMapper,
    private val personalInformationMapper: LookupMapper,
    private val personalInformationRepository: FakePersonalInformationService
): SelectionDataSource {
    /**
     * The mapping runs inside the API result's map, and each element of the response data is cast
     * to PersonalInformationCountryDto before personalInformationMapper converts it.
     */
    override suspend fun getAll(): Either<Error, List<PersonalInformationCountry>> =
        toDomainError(
            personalInformationApi.getCountries().map { dto ->
                dto.data
                    .map { personalInformationMapper.toCountry(it as PersonalInformationCountryDto) }
            }
        )

    /**
     * The customer payload is cast to PersonalInformationDto and converted into
     * PersonalInformation by errorMapper.mapPersonalInformation.
     */
    override suspend fun getCurrent(): Either<Error, PersonalInformation> {
        return toDomainError(
            personalInformationApi.getCurrentCustomer()
                .map {
                    errorMapper.mapPersonalInformation(
                        from = it.data as PersonalInformationDto
                    )
                }
        )
    }

    override suspend fun updateCurrent(personalInformation: PersonalInformation): Either<Error, PersonalInformation> {
        return personalInformationRepository.updateCurrent(
            personalInformation = personalInformation
        )
    }
}
