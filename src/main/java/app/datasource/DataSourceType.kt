/*
 * Selects between fake and remote data; AppConfig.getEnvironment returns it.
 */
package app.datasource

enum class DataSourceType {
    Fake,
    Remote
}
