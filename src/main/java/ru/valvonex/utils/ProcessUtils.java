/*
 * Declares ProcessUtils, a public class with no declared members.
 */
package ru.valvonex.utils;

public class ProcessUtils {
}
