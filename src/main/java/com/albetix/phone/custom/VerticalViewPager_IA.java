/*
 * Declares an empty abstract class with no members.
 */
package com.albetix.phone.custom;

public abstract class VerticalViewPager_IA
{
}
