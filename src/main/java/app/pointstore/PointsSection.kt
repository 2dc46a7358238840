/*
 * Names three point store sections: my points, how to earn points, and the store.
 */
package app.pointstore

enum class PointsSection {
    MyPoints,
    HowToEarnsPoints,
    PointStore
}
