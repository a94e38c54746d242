/*
 * Declares a single-method test that says whether a given string is accepted.
 */
package com.galbero.tv.base.data.filter;

/**
 * Фильтр строк.
 */
public interface StringFilter {

    boolean accepts(String item);

}
