/*
 * Generic single-method callback that delivers one result of type T to its receiver.
 */
package com.talnemex.tele2.contact;

public interface Callback<T> {
    void onResult(T obj);
}
