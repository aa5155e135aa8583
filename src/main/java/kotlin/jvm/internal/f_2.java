package kotlin.jvm.internal;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.lorrolix.common.LorroLixCallback;

import java.io.File;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

import app.actions.ActionLoader;
import app.tutorial.GameData;
import app.util.Logger;
import cn.lorrolix.match3.core.entity.PathNode;
import cn.lorrolix.match3.core.utils.PathFinder;
import cn.lorrolix.restful.entity.SocializeUser;
import motion.MoveAction;

/**
 * Game helpers under an obfuscated name: the ads (banner, rewarded video, interstitials), a row
 * layout, the named-action loader, data files, coin splitting, grid flood fill and move actions.
 * <p>
 * The ads are stand-ins (there is no ad SDK here): the banner and interstitials only keep their
 * state, and a rewarded video is always ready, as an ad network's test ads are; watching it
 * always earns the reward.
 */
public final class f_2 {

    /** Whether the ad banner is shown (stand-in state). */
    public static boolean bannerShown;
    /** Whether a rewarded video can be shown (stand-in: always, as test ads fill). */
    public static boolean rewardedAdReady = true;
    /** How many interstitial ads were asked for (stand-in: none is shown). */
    public static int interstitialRequests;

    private f_2() {
    }

    // ---- ads ----

    /** Shows or hides the ad banner; it never shows once ads are removed. */
    public static void e0(boolean show) {
        bannerShown = show && !Q();
    }

    /** True when the player bought "remove ads" (stored on the player's user row). */
    public static boolean Q() {
        SocializeUser user = GameData.getInstance().getUser().user;
        return user != null && Integer.valueOf(1).equals(user.getRemoveAd());
    }

    /** True when a rewarded video ad is ready to show. */
    public static boolean n() {
        return rewardedAdReady;
    }

    /**
     * Shows a rewarded video; the callback gets result true when it was watched to the end (the
     * reward is earned), else false with the message key of the failure.
     */
    public static void h0(LorroLixCallback callback) {
        LorroLixCallback.CallbackData data = new LorroLixCallback.CallbackData();
        if (n()) {
            data.result = true;
            data.msg = "vstring/msg_oper_succeed";
        } else {
            data.result = false;
            data.msg = "vstring/ad_no_ad_available";
        }
        Logger.debug("f_2.h0() - rewarded ad, result=" + data.result);
        if (callback != null) {
            callback.callback(data);
        }
    }

    /** Asks for an interstitial ad after a won level. */
    public static void f0() {
        interstitialRequests++;
    }

    /** Asks for an interstitial ad after the given level was lost. */
    public static void g0(int level) {
        interstitialRequests++;
        Logger.debug("f_2.g0() - level failed, level=" + level);
    }

    // ---- layout ----

    /**
     * Lays the actors out in a row inside the group, left to right with gap between them and
     * vertically centred, and sizes the group to the row plus pad of free space above it.
     */
    public static void c(Group group, float gap, float pad, Actor... actors) {
        float maxHeight = 0;
        for (Actor actor : actors) {
            maxHeight = Math.max(maxHeight, actor.getHeight());
        }
        float x = 0;
        for (int i = 0; i < actors.length; i++) {
            Actor actor = actors[i];
            if (i > 0) {
                x += gap;
            }
            actor.setPosition(x, (maxHeight - actor.getHeight()) / 2f);
            group.addActor(actor);
            x += actor.getWidth();
        }
        group.setSize(x, maxHeight + pad);
    }

    // ---- actions ----

    /** The loader of named actions (action files). */
    public static ActionLoader J() {
        return ActionLoader.getInstance();
    }

    /** A pooled action of the class, as {@link Actions#action(Class)}. */
    public static <T extends Action> T b(Class<T> type) {
        return Actions.action(type);
    }

    /**
     * A move to (x, y) whose path bends by curve times the distance, clockwise or not, over
     * duration.
     */
    public static MoveAction j(float x, float y, float curve, boolean clockwise, float duration,
            Interpolation interpolation) {
        MoveAction action = Actions.action(MoveAction.class);
        action.setPosition(x, y);
        action.curve = curve;
        action.clockwise = clockwise;
        action.setDuration(duration);
        action.setInterpolation(interpolation);
        return action;
    }

    /** A move to (x, y) over duration, along a curved path when curved, else straight. */
    public static MoveAction k(float x, float y, boolean curved, float duration, Interpolation interpolation) {
        return j(x, y, curved ? 0.3f : 0f, false, duration, interpolation);
    }

    /** A jump to (x, y) that rises height above the straight path at its middle. */
    public static MoveAction Y(float x, float y, float height, float duration) {
        MoveAction action = j(x, y, 0f, false, duration, null);
        action.jumpHeight = height;
        return action;
    }

    /** The distance between two points. */
    public static float C(float x1, float y1, float x2, float y2) {
        return MoveAction.distance(x1, y1, x2, y2);
    }

    // ---- rewards ----

    /**
     * Splits a coin amount into the amounts of the flying coins that show it: one coin per unit
     * up to 10 coins, else 10 coins sharing the amount (the last takes the remainder). 25 gives
     * nine 2s and one 7; 0 gives none.
     */
    public static ArrayList<Integer> L(int amount) {
        ArrayList<Integer> parts = new ArrayList<Integer>();
        if (amount <= 0) {
            return parts;
        }
        int count = Math.min(amount, 10);
        int each = amount / count;
        for (int i = 0; i < count - 1; i++) {
            parts.add(each);
        }
        parts.add(amount - each * (count - 1));
        return parts;
    }

    // ---- grid ----

    /**
     * Flood fill: every node of the seeds' maps that can be reached from a seed through
     * neighbouring nodes gets reached and marked, with parent pointing one step back.
     */
    public static void c0(List<PathNode> seeds) {
        ArrayDeque<PathNode> queue = new ArrayDeque<PathNode>();
        for (PathNode seed : seeds) {
            seed.reached = true;
            seed.marked = true;
            queue.add(seed);
        }
        while (!queue.isEmpty()) {
            PathNode node = queue.poll();
            if (node.map == null) {
                continue;
            }
            for (GridPoint2 p : PathFinder.neighbors(node.x, node.y)) {
                PathNode next = node.map.get(PathNode.key(p.x, p.y));
                if (next != null && !next.reached) {
                    next.reached = true;
                    next.marked = true;
                    next.parent = node;
                    queue.add(next);
                }
            }
        }
    }

    // ---- data files ----

    /** A data file of the game (e.g. "guides.xml") as a file. */
    public static File K(String name) {
        return Gdx.files.internal(name).file();
    }

    /** The text of a data file of the game (e.g. "lotteryRewards.xml"). */
    public static String a0(String name) {
        return Gdx.files.internal(name).readString("UTF-8");
    }
}
