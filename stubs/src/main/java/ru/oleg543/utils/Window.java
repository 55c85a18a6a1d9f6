// Stand-in for ru.oleg543.utils: window flag helpers.
package ru.oleg543.utils;

public final class Window {
    private Window() {
    }

    public static void addFlags(android.view.Window window, int flags) {
        if (window != null) window.addFlags(flags);
    }

    public static void setFlags(android.view.Window window, int flags, int mask) {
        if (window != null) window.setFlags(flags, mask);
    }
}
