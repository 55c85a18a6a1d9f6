/*
 * Declares an empty abstract class with no fields or methods.
 */
package com.albetix.phone.views;

public abstract class LiveRoomViewHolder_IA {
}
