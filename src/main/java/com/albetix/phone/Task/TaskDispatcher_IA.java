/*
 * Declares an empty abstract class with no members or behavior.
 */
package com.albetix.phone.Task;

public abstract class TaskDispatcher_IA {
}
