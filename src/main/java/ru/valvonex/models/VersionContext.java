/*
 * Pairs version information with a WhoAmI value; both fields are volatile, so a write from one
 * thread is visible to reads in other threads.
 */
package ru.valvonex.models;

import ru.valvonex.processor.Value;

public final class VersionContext extends BaseValue {

    @Value
    public volatile VersionInfo versionInfo;
    @Value
    public volatile WhoAmI whoAmI;
}
