/*
 * Declares an empty object with no members or behaviour.
 */
package ru.valvonex.utils

object NavigationBarUtils
