package uuid

/**
 * Where new client ids come from; GenerateNewClientIdUseCase is built with one.
 */
interface UuidSource
