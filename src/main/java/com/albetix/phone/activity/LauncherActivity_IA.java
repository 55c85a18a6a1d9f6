/*
 * Abstract class with no members; it declares nothing to inherit.
 */
package com.albetix.phone.activity;

public abstract class LauncherActivity_IA {
}
