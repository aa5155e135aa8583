package c.a.t1.a.b.c;

/**
 * Result of an in-app billing call: the response code a and its message b.
 */
public final class d_2 {
    public final int a;
    public final String b;

    public d_2(int code, String message) {
        this.a = code;
        this.b = message;
    }
}
