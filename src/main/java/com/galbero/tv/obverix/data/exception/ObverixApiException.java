/*
 * Checked exception type that adds no fields, constructors or behaviour to Exception.
 */
package com.galbero.tv.obverix.data.exception;

public class ObverixApiException extends Exception {
}
