/*
 * An empty class with no fields or methods of its own.
 */
package ru.valvonex.models.billing;

public class BankCardStatus {
}
