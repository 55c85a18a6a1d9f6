/*
 * Abstract class with no members, so it can only be extended.
 */
package com.albetix.phone.bean;

public abstract class LiveBean_IA {
}
