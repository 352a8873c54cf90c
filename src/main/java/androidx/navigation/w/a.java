package androidx.navigation.w;

/**
 * Holds only int constants. Several names share a value, such as b, l, u and w all being 0, so two
 * equal values here do not mean two names are interchangeable.
 */
public final class a {
    public static final int b = 0;
    public static final int c = 1;
    public static final int d = 2;
    public static final int e = 3;
    public static final int f = 4;
    public static final int g = 5;
    public static final int h = 6;
    public static final int i = 7;
    public static final int j = 8;
    public static final int l = 0;
    public static final int m = 1;
    public static final int n = 2;
    public static final int o = 3;
    public static final int q = 1;
    public static final int r = 2;
    public static final int s = 3;
    public static final int u = 0;
    public static final int w = 0;
    public static final int x = 1;
    public static final int[] a = {16842960, 2130903310, 2130903352, 2130903360, 2130903495, 2130903691, 2130903692, 2130903693, 2130903694};
    public static final int[] k = {16842755, 16843245, 2130903089, 2130903653};
    public static final int[] p = {16844014, 2130903040, 2130903623, 2130903917};
    public static final int[] t = {2130903764};
    public static final int[] v = {16842753, 16842960};
}
