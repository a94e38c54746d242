/*
 * Declares an empty public class with no fields or methods.
 */
package ru.valvonex.mapi;

public class RequesterAuthVerimatrix {}
