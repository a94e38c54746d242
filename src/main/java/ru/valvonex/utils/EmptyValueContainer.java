/*
 * Package-private ThreadUtils.ValueContainer implementation that declares no members of its own.
 */
package ru.valvonex.utils;

final class EmptyValueContainer implements ThreadUtils.ValueContainer {
}
