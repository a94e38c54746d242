/*
 * Declares an empty final subclass of RetryStrategy that adds no members.
 */
package ru.valvonex.tools;

final class RetryStrategy$3 extends RetryStrategy {
}
