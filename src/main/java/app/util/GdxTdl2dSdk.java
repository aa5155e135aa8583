package app.util;

import java.util.ArrayList;

import app.actions.ActionLoader;

/**
 * Shortcuts to the game helpers: the named-action loader, coin splitting and the ad banner (see
 * {@link kotlin.jvm.internal.f_2}).
 */
public final class GdxTdl2dSdk {

    private GdxTdl2dSdk() {
    }

    /** The loader of named actions. */
    public static ActionLoader i() {
        return ActionLoader.getInstance();
    }

    /** Splits a coin amount into the amounts of its flying coins. */
    public static ArrayList<Integer> splitCoins(int amount) {
        return kotlin.jvm.internal.f_2.L(amount);
    }

    /** Shows or hides the ad banner. */
    public static void enableAds(boolean enabled) {
        kotlin.jvm.internal.f_2.e0(enabled);
    }
}
