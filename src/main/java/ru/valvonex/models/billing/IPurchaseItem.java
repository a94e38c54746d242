/*
 * Empty interface declaring no methods.
 */
package ru.valvonex.models.billing;

public interface IPurchaseItem {
}
