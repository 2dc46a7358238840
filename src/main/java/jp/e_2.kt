/*
 * Defines a class holding a private atomic Long counter that starts at 1.
 */
package jp

import kotlinx.atomicfu.atomic

class e_2 {
    private val number = atomic(1L)
}
