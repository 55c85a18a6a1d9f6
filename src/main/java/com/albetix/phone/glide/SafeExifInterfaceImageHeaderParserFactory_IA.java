/*
 * Declares an empty abstract class with no fields or methods.
 */
package com.albetix.phone.glide;

public abstract class SafeExifInterfaceImageHeaderParserFactory_IA {
}
