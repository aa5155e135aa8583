/*
 * Builds a tip group sized to its text plus padding. show places it on a stage and runs a
 * fade-and-drift sequence that ends by removing it.
 */
package match.reward;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.lorrolix.common.scene2d.ui.actors.FntLabel;

import app.util.UiLoader;
import util.ActorFactory;

/**
 * A small tip bubble (background "core/tipBg" behind the text) put with its align point at
 * (x, y) of the stage. It fades in, drifts up 30 units for 1.5 s, fades out and removes itself.
 */
public final class FloatingTip extends Group {

    public static final float PADDING = 20f;
    public final FntLabel label;

    public FloatingTip(String text) {
        // With touch disabled, taps pass through the tip to whatever lies beneath it.
        setTouchable(Touchable.disabled);
        label = new FntLabel(text, UiLoader.getFont());
        label.setFontScale(1.5f);
        label.setSize(label.getPrefWidth(), label.getPrefHeight());
        Image background = new Image(ActorFactory.getDrawable("core/tipBg"));
        // The group is the label plus PADDING on every side: a 100 by 30 label gives a 140 by 70
        // tip, and the background fills it.
        setSize(label.getWidth() + PADDING * 2, label.getHeight() + PADDING * 2);
        background.setSize(getWidth(), getHeight());
        label.setPosition(PADDING, PADDING);
        addActor(background);
        addActor(label);
    }

    public static FloatingTip show(String text, float x, float y, int align, Stage stage) {
        FloatingTip tip = new FloatingTip(text);
        // With a null stage the tip is returned unplaced and without actions.
        if (stage != null) {
            tip.setPosition(x, y, align);
            tip.setOrigin(Align.center);
            // Starting clear lets fadeIn take alpha from 0 to 1; the sequence runs 0.2 + 1.5 + 0.3
            // = 2 s before removeActor.
            tip.setColor(Color.CLEAR);
            stage.addActor(tip);
            tip.addAction(Actions.sequence(
                    Actions.fadeIn(0.2f),
                    Actions.moveBy(0, 30f, 1.5f),
                    Actions.fadeOut(0.3f),
                    Actions.removeActor()));
        }
        return tip;
    }
}
