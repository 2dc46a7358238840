/*
 * Lists three named loading modes: Cache, Refresh and Fresh.
 */
package app.loadmode

enum class LoadMode {
    Cache,
    Refresh,
    Fresh,
}
