/*
 * Declares an empty abstract class in the bean package, with no members.
 */
package com.albetix.phone.bean;

public abstract class VideoBean_IA {
}
