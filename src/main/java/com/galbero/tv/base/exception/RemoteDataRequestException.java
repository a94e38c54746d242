/*
 * Checked exception with no message or fields; any method that throws it must declare it.
 */
package com.galbero.tv.base.exception;

public class RemoteDataRequestException extends Exception {
}
