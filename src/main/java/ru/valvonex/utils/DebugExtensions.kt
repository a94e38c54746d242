/*
 * Declares an empty class with no members or behaviour.
 */
package ru.valvonex.utils

class DebugExtensions
