/*
 * Single-method contract for releasing held state on demand; NetworkServiceManager implements it
 * by dropping its cached clients.
 */
package com.galbero.tv.base.data.network;

public interface Cleanable {
    void clean();
}
