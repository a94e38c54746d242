/*
 * Unchecked exception with no message or fields, so methods can throw it undeclared.
 */
package com.galbero.tv.base.exception;

public class NotImplementedException extends RuntimeException {
}
