package support;

import static org.mockito.Mockito.mock;

import android.app.Activity;

import com.android.billingclient.api.PaidBillingClient;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.pay.Offer;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.utils.Array;
import com.lorrolix.common.LorroLix;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import app.billing.GoogleBillingService;
import app.billing.SetupCallback;
import match.reward.ToastGroup;

/**
 * The store as the Android launcher makes it: GoogleBillingService over the Play Billing stand-in
 * (which answers unpaid), with the launcher's offers, set as LorroLix.billingService. paid() puts a
 * test-only client in that answers paid. Results come back through Gdx.app.postRunnable, which
 * headless libGDX does not run by itself: runPosted() runs them as the render thread would.
 */
public final class Billing {

    private Billing() {
    }

    /** The store over the stand-in (unpaid). Drops runnables other tests left posted. */
    public static GoogleBillingService install() {
        HeadlessGdx.start();
        dropPosted();
        GoogleBillingService service = new GoogleBillingService(mock(Activity.class), launcherOffers());
        LorroLix.billingService = service;
        return service;
    }

    /** The store with the test-only paid client, set up again through it (products queried). */
    public static GoogleBillingService paid() {
        GoogleBillingService service = install();
        service.setBillingClient(new PaidBillingClient(service));
        new SetupCallback(service).run();
        return service;
    }

    public static void reset() {
        HeadlessGdx.start();
        dropPosted();
        LorroLix.billingService = null;
    }

    /** Runs what was posted to the render thread. */
    public static void runPosted() {
        ((HeadlessApplication) Gdx.app).executeRunnables();
    }

    /** The texts of the toasts on the stage. */
    public static List<String> toasts(Stage stage) {
        List<String> texts = new ArrayList<String>();
        for (Actor actor : stage.getActors()) {
            if (actor instanceof ToastGroup) {
                texts.add(((ToastGroup) actor).view.label.getText().toString());
            }
        }
        return texts;
    }

    /** Scrolls the scroll pane that holds the actor (if any) so that the actor is in the middle of its view. */
    public static void scrollTo(Actor actor) {
        for (Group g = actor.getParent(); g != null; g = g.getParent()) {
            if (g.getParent() instanceof ScrollPane) {
                ScrollPane pane = (ScrollPane) g.getParent();
                Vector2 p = actor.localToAscendantCoordinates(g, new Vector2());
                pane.validate();
                pane.scrollTo(p.x, p.y, actor.getWidth(), actor.getHeight(), false, true);
                pane.updateVisualScroll();
                return;
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static ArrayList<Offer> launcherOffers() {
        try {
            Method offers = Class.forName("cn.lorrolix.android.AndroidLauncher").getDeclaredMethod("offers");
            offers.setAccessible(true);
            return (ArrayList<Offer>) offers.invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void dropPosted() {
        try {
            Field f = HeadlessApplication.class.getDeclaredField("runnables");
            f.setAccessible(true);
            Array<?> runnables = (Array<?>) f.get(Gdx.app);
            synchronized (runnables) {
                runnables.clear();
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
