package com.albetix.phone.event;

/**
 * Posted when the login is no longer valid and the user is sent back to log in.
 */
public class LoginInvalidEvent {
}
