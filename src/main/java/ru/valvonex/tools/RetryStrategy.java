/*
 * Declares an abstract base class whose only member is the empty nested interface ErrorChecker.
 */
package ru.valvonex.tools;

public abstract class RetryStrategy {

    public interface ErrorChecker {

    }

}
