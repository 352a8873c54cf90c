package androidx.navigation.ui;

/**
 * Four animator ids passed to the NavOptions builder in b.c for every destination that is not an
 * ActivityNavigator.Destination: navigation-ui's default enter, exit, pop enter and pop exit.
 */
public final class d_2 {
    public static final int a = R.animator.nav_default_enter_anim;
    public static final int b = R.animator.nav_default_exit_anim;
    public static final int c = R.animator.nav_default_pop_enter_anim;
    public static final int d = R.animator.nav_default_pop_exit_anim;
}
