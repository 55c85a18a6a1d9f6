package com.albetix.phone.dialog;

/**
 * Kinds of paid live-room actions: a command the anchor performs, or a toy the viewer controls.
 * The value is the "type" sent to Live.getLiveToyInfo and the "gif" of such a gift on the socket.
 */
public enum CommandType {
    TYPE_COMMAND("3"),
    TYPE_TOY("4");

    private final String value;

    CommandType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
