/*
 * Declares only an empty nested ParamsProvider interface and no other members.
 */
package ru.valvonex.statistics;

public class LiveWatchStatistics {

    public interface ParamsProvider {}

}
