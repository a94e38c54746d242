/*
 * Supplier of a T; LogManager's implementation returns a new executor on each get.
 */
package com.galbero.logger;

interface Provider<T> {
    T get();
}
