/*
 * Deprecated empty class that declares no fields or methods.
 */
package ru.valvonex.mapi.verimatrix;

@Deprecated
public class VerimatrixUtils {
}
