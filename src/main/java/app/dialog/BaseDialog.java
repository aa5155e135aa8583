package app.dialog;

import app.hud.BaseItem;
import app.hud.BoosterItem;
import app.hud.CoinItem;
import app.hud.LifeItem;
import app.util.SoundPlayer;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import config.GameConfig;
import util.ActorFactory;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Base of every dialog. The constructor only stores state; show(stage) builds the dialog once, in
 * this order: add to the stage, data hooks, bindUI (loads the layout), look up "close", centre on
 * the stage, gray backdrop if modal, initUI, listener hooks, close-button hook, stage-layout hooks,
 * show animation.
 * <p>
 * hide(Runnable) is the one overridable close: close, fadeOutAndRun and closeThen lead to it.
 * onClose is the one close callback; the other names callers use for it are accessors of onClose.
 * <p>
 * The top bar (optional lives counter, coin counter, optional booster counter above the dialog)
 * is built by initContent, slid in by finishUI, out by hideContent and re-read by refreshContent.
 */
public abstract class BaseDialog extends Group {

    /** Gray full-screen backdrop behind the content (modal dialogs only). */
    public boolean modal;
    /** The gray backdrop; null when the dialog is not modal. */
    public Actor actor;
    /** The group the layout is loaded into (the dialog itself). */
    public Group rootGroup;
    /** The actor named "close" in the layout, or null. */
    public Actor closeButton;
    /** While false, the close button does nothing (e.g. during a purchase). */
    public boolean closeEnabled = true;
    /** Run when the dialog closes. */
    public Runnable onClose;
    /** Run when the dialog is cancelled (dialogs that tell cancel from close). */
    public Runnable onCancel;

    // Top bar
    public final Group topBar = new Group();
    public final ArrayList<Actor> topBarItems = new ArrayList<Actor>();
    public float topBarSpacing;
    public BaseItem livesItem;
    public CoinItem coinItem;
    private BoosterItem boosterItem;

    public BaseDialog() {
        this(true);
    }

    public BaseDialog(boolean modal) {
        this.modal = modal;
    }

    // ---------------------------------------------------------------- show

    public void show(Stage stage) {
        stage.addActor(this);

        loadData();
        loadUserData();
        refreshState();
        generateRewards();
        loadPrices();
        loadLanguages();
        reloadPlayer();

        bindUI();
        rootGroup = this;
        closeButton = findActor("close");
        setPosition((stage.getWidth() - getWidth()) / 2f, (stage.getHeight() - getHeight()) / 2f);

        if (modal) {
            Actor bg = ActorFactory.createImage("grayBg");
            bg.setSize(GameConfig.screenWidth * 1.5f, GameConfig.screenHeight * 1.5f);
            bg.setPosition(getWidth() / 2f, getHeight() / 2f, Align.center);
            // Takes the taps outside the content, so nothing behind the dialog reacts.
            bg.setTouchable(Touchable.enabled);
            addActorAt(0, bg);
            actor = bg;
            HashMap attrs = new HashMap();
            attrs.put("a.alpha", 0f);
            GameConfig.runAction(bg, "action_dialog/DialogGrayBgShow", attrs);
        }

        initUI();
        bindListeners();
        addListeners();
        addCloseListener();

        layout();
        layoutPanels();
        layoutCorners();
        playEnterEffect();

        show2();
    }

    public final void showOn(Stage stage) {
        show(stage);
    }

    public final void showOnStage(Stage stage) {
        show(stage);
    }

    /** Shows this dialog on the stage of the dialog it is stacked over. */
    public final void showOver(BaseDialog parent) {
        show(parent.getStage());
    }

    public final void attach(BaseDialog parent) {
        showOver(parent);
    }

    public final void purchase(BaseDialog parent) {
        showOver(parent);
    }

    public final void setOwner(BaseDialog parent) {
        showOver(parent);
    }

    // ---------------------------------------------------------------- hooks

    public abstract void bindUI();

    public void initUI() {
    }

    /** Data hooks, run before bindUI; a dialog overrides one of them. */
    public void loadData() {
    }

    public void loadUserData() {
    }

    public void refreshState() {
    }

    public void generateRewards() {
    }

    public void loadPrices() {
    }

    public void loadLanguages() {
    }

    public void reloadPlayer() {
    }

    /** Listener hooks, run after initUI. */
    public void bindListeners() {
    }

    public void addListeners() {
    }

    /** Close-button hook; the default chain ends in bindCloseButton. */
    public void addCloseListener() {
        bindCloseListener();
    }

    public void bindCloseListener() {
        bindCloseButton();
    }

    /** Default: the "close" actor plays the close sound and hides the dialog with onClose. */
    public void bindCloseButton() {
        if (closeButton == null) {
            return;
        }
        closeButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (!closeEnabled) {
                    return;
                }
                closeEnabled = false;
                SoundPlayer.play("common/sound.button.close");
                hide(onClose);
            }
        });
    }

    /** Stage-layout hooks, run once the dialog is on the stage. */
    public void layout() {
    }

    public void layoutPanels() {
    }

    public void layoutCorners() {
    }

    public void playEnterEffect() {
    }

    /** Show animation. */
    public void show2() {
        playShowAnimation();
    }

    /** Default show animation: fade in over 0.2 s. */
    public void playShowAnimation() {
        setColor(Color.CLEAR);
        addAction(Actions.alpha(1f, 0.2f));
    }

    /** Called after the dialog has been removed by the default hide. */
    public void onHide() {
    }

    public void onDismissed() {
    }

    // ---------------------------------------------------------------- hide

    /**
     * Fades out over 0.2 s, runs the callback (null allowed), then removes the dialog.
     */
    public void hide(final Runnable callback) {
        addAction(Actions.sequence(
                Actions.alpha(0f, 0.2f),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.run();
                        }
                        remove();
                        onHide();
                        onDismissed();
                    }
                })));
    }

    public final void close(Runnable callback) {
        hide(callback);
    }

    public final void fadeOutAndRun(Runnable callback) {
        hide(callback);
    }

    public final void closeThen(Runnable callback) {
        hide(callback);
    }

    // ---------------------------------------------------------------- close callback (one field)

    public Runnable getOnClose() {
        return onClose;
    }

    public void setOnClose(Runnable r) {
        onClose = r;
    }

    public Runnable getCloseCallback() {
        return onClose;
    }

    public void setCloseCallback(Runnable r) {
        onClose = r;
    }

    public Runnable getCloseAction() {
        return onClose;
    }

    public void setCloseAction(Runnable r) {
        onClose = r;
    }

    public Runnable getFinishCallback() {
        return onClose;
    }

    public void setFinishCallback(Runnable r) {
        onClose = r;
    }

    public Runnable getOnResult() {
        return onClose;
    }

    public void setOnResult(Runnable r) {
        onClose = r;
    }

    public Runnable getOnDismiss() {
        return onClose;
    }

    public void setOnDismiss(Runnable r) {
        onClose = r;
    }

    public void setAfterClose(Runnable r) {
        onClose = r;
    }

    // ---------------------------------------------------------------- helpers

    /** Adds a click listener that runs the runnable. */
    public void addClickAction(Actor target, final Runnable runnable) {
        target.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                runnable.run();
            }
        });
    }

    public final void bindButton(Actor target, Runnable runnable) {
        addClickAction(target, runnable);
    }

    public final void bindClick(Actor target, Runnable runnable) {
        addClickAction(target, runnable);
    }

    // ---------------------------------------------------------------- top bar

    public CoinItem getCoinsItem() {
        return coinItem;
    }

    public void setCoinsItem(CoinItem item) {
        coinItem = item;
    }

    /**
     * Builds the top bar: the optional lives counter, the coin counter, the optional booster
     * counter, in a row, centred above the dialog just off the top of the screen.
     */
    public void initContent(boolean withLives, boolean withBooster) {
        if (withLives) {
            livesItem = new LifeItem(false);
            topBarItems.add(livesItem);
        }
        coinItem = new CoinItem(false);
        topBarItems.add(coinItem);
        if (withBooster) {
            boosterItem = new BoosterItem();
            topBarItems.add(boosterItem);
        }
        kotlin.jvm.internal.f_2.c(topBar, topBarSpacing, 0f, topBarItems.toArray(new Actor[0]));
        float left = getWidth() / 2f - topBar.getWidth() / 2f;
        float top = getHeight() + (GameConfig.screenHeight - getHeight()) / 2f;
        topBar.setPosition(left, top);
        addActor(topBar);
    }

    public final void configure(boolean withLives, boolean withBooster) {
        initContent(withLives, withBooster);
    }

    /** Slides the top bar down into view after 0.5 s. */
    public void finishUI() {
        topBar.setColor(Color.CLEAR);
        topBar.addAction(Actions.sequence(
                Actions.delay(0.5f),
                Actions.parallel(
                        Actions.moveBy(0f, -(topBar.getHeight() + GameConfig.margin), 0.2f, Interpolation.pow2Out),
                        Actions.alpha(1f, 0.2f, Interpolation.pow2Out))));
    }

    /** Shows the top bar again, with the counts re-read (after a dialog stacked over this one closes). */
    public void updateState() {
        refreshContent();
        finishUI();
    }

    public void refresh() {
        updateState();
    }

    /** Slides the top bar back up off the screen and fades it out. */
    public void hideContent() {
        float left = getWidth() / 2f - topBar.getWidth() / 2f;
        float top = getHeight() + (GameConfig.screenHeight - getHeight()) / 2f;
        topBar.addAction(Actions.parallel(
                Actions.moveTo(left, top, 0.2f, Interpolation.pow2In),
                Actions.alpha(0f, 0.2f, Interpolation.pow2In)));
    }

    /** Re-reads the counters of the top bar (after coins or lives changed). */
    public void refreshContent() {
        if (livesItem != null) {
            livesItem.refresh();
        }
        if (coinItem != null) {
            coinItem.refresh();
        }
        if (boosterItem != null) {
            boosterItem.refresh();
        }
    }

    public void hideLoading() {
        refreshContent();
    }
}
