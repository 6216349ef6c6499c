package com.b.a;

/**
 * zxing core's BarcodeFormat under its obfuscated name. The app only names it as the element
 * type of the scanner's format list, which it leaves empty (any format is read).
 */
public final class a_2 {
}
