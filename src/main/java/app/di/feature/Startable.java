/*
 * Two-call lifecycle contract: start and stop, with no arguments or results.
 */
package app.di.feature;

public interface Startable {
    void start();

    void stop();
}
