/*
 * Injectable with no arguments; sayHello prints a fixed greeting to standard output.
 */
package com.calvitia.app_template

import javax.inject.Inject

class UserReg @Inject constructor() {
    fun sayHello() {
        println("Hi Sam")
    }
}
