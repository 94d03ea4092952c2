/*
 * Constants only: a character's index in alphabet is its six-bit value in base64, and padding
 * fills out a final group of four.
 */
package app.encoding;

/**
 * The standard base64 alphabet and padding character used by Base64OutputStream.
 */
public class Base64Alphabet {
    public static final String alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";
    public static final char padding = '=';
}
