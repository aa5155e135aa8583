package app.tutorial;

import app.util.UiLoader;
import util.ActorFactory;
import config.GameConfig;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.lorrolix.common.LorroLix;

import java.util.Map;

/**
 * Shows one guide step over the stage of the guide manager's group: a dark mask with a hole over
 * the step's delegate actor (grown by the step's padding), a pointing finger on that actor, and the
 * step's text at textY. The hole lets touches through to the actor; a click on it (a touch-down
 * for eventType "touchDown") ends the step. When the step can be skipped, a tap on the mask ends
 * it too. Without a delegate actor the whole stage is masked. At the end the overlay goes, the
 * guide's callback for the step id runs, then {@code next}.
 * <p>
 * Layout {@code guideStep} (ui/widget/guideStep.xml): Label "text", Image "finger".
 */
public final class GuideStepTask implements Runnable {
    public static final String MASK_REGION = "guide/mask";

    public final GuideManager manager;
    public final GuideManager.Guide guide;
    public final GuideManager.GuideStep step;
    public final Runnable next;

    private Group overlay;
    private Actor target;
    private EventListener targetListener;
    private boolean finished;

    public GuideStepTask(GuideManager manager, GuideManager.Guide guide, GuideManager.GuideStep step, Runnable next) {
        this.manager = manager;
        this.guide = guide;
        this.step = step;
        this.next = next;
    }

    @Override
    public void run() {
        Group group = manager.group;
        Stage stage = group == null ? null : group.getStage();
        if (stage == null) {
            finish();
            return;
        }
        if (step.getDelegateActor() != null) {
            target = stage.getRoot().findActor(step.getDelegateActor());
        }

        overlay = new Group();
        overlay.setSize(stage.getWidth(), stage.getHeight());
        overlay.setTouchable(Touchable.childrenOnly);
        manager.setOverlay(overlay);

        Rectangle hole = null;
        if (target != null) {
            Vector2 a = target.localToStageCoordinates(new Vector2(0, 0));
            Vector2 b = target.localToStageCoordinates(new Vector2(target.getWidth(), target.getHeight()));
            float x0 = Math.min(a.x, b.x) - step.getPaddingLeft();
            float y0 = Math.min(a.y, b.y) - step.getPaddingBottom();
            float x1 = Math.max(a.x, b.x) + step.getPaddingRight();
            float y1 = Math.max(a.y, b.y) + step.getPaddingTop();
            hole = new Rectangle(x0, y0, x1 - x0, y1 - y0);
        }
        float w = stage.getWidth();
        float h = stage.getHeight();
        if (hole == null) {
            addMask(0, 0, w, h);
        } else {
            addMask(0, hole.y + hole.height, w, h - hole.y - hole.height); // above
            addMask(0, 0, w, hole.y); // below
            addMask(0, hole.y, hole.x, hole.height); // left
            addMask(hole.x + hole.width, hole.y, w - hole.x - hole.width, hole.height); // right
        }

        Group panel = new Group();
        panel.setTouchable(Touchable.disabled);
        UiLoader.load(panel, "guideStep");
        overlay.addActor(panel);
        Label text = panel.findActor("text");
        if (text != null) {
            if (step.getKey() != null) {
                text.setText(LorroLix.localization.getString(step.getKey()));
                text.setY(step.getTextY() + (h - GameConfig.designHeight) / 2);
            } else {
                text.setVisible(false);
            }
        }
        Image finger = panel.findActor("finger");
        if (finger != null) {
            if (step.getShowFinger() && hole != null) {
                float fx = hole.x + hole.width / 2 + step.getFingerOffsetX();
                float fy = hole.y + hole.height / 2 + step.getFingerOffsetY();
                finger.setPosition(fx, fy);
                finger.addAction(Actions.forever(Actions.sequence(
                        Actions.moveBy(12, -12, 0.4f), Actions.moveBy(-12, 12, 0.4f))));
            } else {
                finger.setVisible(false);
            }
        }
        stage.addActor(overlay);

        if (target != null) {
            if ("touchDown".equals(step.getEventType())) {
                targetListener = new InputListener() {
                    @Override
                    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                        finish();
                        return false;
                    }
                };
            } else {
                targetListener = new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        finish();
                    }
                };
            }
            target.addListener(targetListener);
        }
    }

    private void addMask(float x, float y, float width, float height) {
        if (width <= 0 || height <= 0) {
            return;
        }
        Image mask = new Image(ActorFactory.getDrawable(MASK_REGION));
        mask.setColor(new Color(0, 0, 0, 0.7f));
        mask.setBounds(x, y, width, height);
        mask.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float cx, float cy) {
                if (step.getCanSkip()) {
                    finish();
                }
            }
        });
        overlay.addActor(mask);
    }

    /** Ends the step once: removes the overlay, runs the step's callback, then the next step. */
    private void finish() {
        if (finished) {
            return;
        }
        finished = true;
        if (target != null && targetListener != null) {
            target.removeListener(targetListener);
        }
        if (overlay != null) {
            overlay.remove();
            if (manager.getOverlay() == overlay) {
                manager.setOverlay(null);
            }
        }
        Map<String, Runnable> callbacks = guide.getCallbacks();
        if (callbacks != null && step.getId() != null) {
            Runnable callback = callbacks.get(step.getId());
            if (callback != null) {
                callback.run();
            }
        }
        if (next != null) {
            next.run();
        }
    }
}
