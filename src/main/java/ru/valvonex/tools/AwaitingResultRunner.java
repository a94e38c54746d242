/*
 * Generic two-parameter class with a nested Invoker interface; neither declares members.
 */
package ru.valvonex.tools;

public class AwaitingResultRunner<Listener, Value> {
    public interface Invoker<Caller, Argument> {
    }
}
