package androidx.navigation.ui;

/**
 * Four constants passed to the NavOptions builder in b.c when the destination found for the menu
 * item is an ActivityNavigator.Destination.
 */
public final class c {
    public static final int a = 2130772006;
    public static final int b = 2130772007;
    public static final int c = 2130772008;
    public static final int d = 2130772009;
}
