/*
 * Lists the store's tabs, each with a fixed integer tabKey.
 */
package pointstore

enum class StoreTab(
    val tabKey: Int,
) {
    PointStore(0),
    Faq(1),
    HowToEarnPoints(2),
    AboutThePointStore(3),
}
