/*
 * Unchecked exception that adds no message, code or cause of its own.
 */
package com.galreto.sell.exception;

public class AuthorizeException extends RuntimeException {
}
