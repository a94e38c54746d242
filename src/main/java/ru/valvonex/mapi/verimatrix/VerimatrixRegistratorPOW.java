/*
 * Empty class that declares no fields, methods or behaviour.
 */
package ru.valvonex.mapi.verimatrix;

public class VerimatrixRegistratorPOW {
}
