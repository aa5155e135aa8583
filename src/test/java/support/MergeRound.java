package support;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.utils.Align;

import app.merge.view.MergeWarningView;
import cn.lorrolix.merge.core.ElementType;
import cn.lorrolix.screens.MergeScreen;
import merge.BossBubbleCallback;
import merge.session.TrailBall;

/** A merge round reached from the map (merge button, the dialog's play), and moves in it. */
public final class MergeRound {

    private MergeRound() {
    }

    public static MergeScreen open(LevelMap map) {
        map.tap(map.level().btnMerge);
        map.run(0.5f);
        map.tap(map.top(BossBubbleCallback.class).findActor("play"));
        map.run(1f);
        return (MergeScreen) map.screen();
    }

    /** Touch down at downX, drag to x and lift there, on the board (the drag listener's actor). */
    public static void drop(LevelMap map, MergeScreen screen, float downX, float x) {
        MergeWarningView board = screen.controller.context;
        map.fire(board, InputEvent.Type.touchDown, downX, 600);
        map.fire(board, InputEvent.Type.touchDragged, x, 600);
        map.fire(board, InputEvent.Type.touchUp, x, 600);
    }

    /** Drops the waiting element at x and keeps it where it is (below the warn line), as on a full board. */
    public static TrailBall dropAndHold(LevelMap map, MergeScreen screen, float x) {
        TrailBall element = screen.controller.panel.activeElement;
        drop(map, screen, x, x);
        element.body.setGravityScale(0);
        element.body.setLinearVelocity(0, 0);
        return element;
    }

    /** An element of the grade on the board with its centre at (x, y), added as a merge adds one. */
    public static TrailBall place(MergeScreen screen, ElementType type, float x, float y) {
        TrailBall element = new TrailBall(type, screen.controller.context);
        element.setPosition(x, y, Align.center);
        screen.stage.addActor(element);
        element.createBody();
        screen.level.elements.add(element);
        return element;
    }
}
