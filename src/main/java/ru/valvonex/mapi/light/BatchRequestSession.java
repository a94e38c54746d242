/*
 * Class holding one private, key-sorted TreeMap field and no methods.
 */
package ru.valvonex.mapi.light;

import java.util.TreeMap;

public class BatchRequestSession {
    private final TreeMap<Object, Object> rpc = new TreeMap<Object, Object>();
}
