/*
 * Pop-up message box. It loads the toast layout into itself, and setMessage sizes the box and its
 * label around the text. show centres it on a stage, fades and scales it in, holds it for
 * displayTime, then fades it out and removes it. setMessage should run before show so the size
 * used for centring is final.
 */
package match.reward;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.RemoveActorAction;

import util.ActorFactory;
import app.util.UiLoader;

import app.ui.RewardWidgets;

public final class ToastGroup extends Group {
    public final RewardWidgets view;
    public float displayTime = 1.5F;
    public final float fadeTime;

    public ToastGroup() {
        this.fadeTime = 0.3F;
        // The widgets are bound after the layout has been loaded into this group.
        this.view = new RewardWidgets(2);
        UiLoader.load(this, "toast");
        this.view.bind(this);
    }

    public final void setMessage(String message) {
        RewardWidgets toolBar = this.view;
        toolBar.label.setWrap(false);
        toolBar.label.setText(message);
        // Measured unwrapped first, so the label width is at least 300.
        float prefWidth = toolBar.label.getPrefWidth();
        float prefHeight = toolBar.label.getPrefHeight();
        float minWidth = Math.max(prefWidth, 300.0F);
        float maxHeight = 500.0F;
        // Wrap the text once it grows past the width limit
        if (minWidth > maxHeight) {
            toolBar.label.setWrap(true);
            prefHeight = toolBar.label.getPrefHeight();
            minWidth = maxHeight;
        }
        // minWidth holds the label width, from 300 up to 500, and maxWidth holds the label height,
        // at least 80.
        float maxWidth = Math.max(prefHeight, 80.0F);

        // For example, a 200-wide, 30-high text gives a 300 by 80 label and a 440 by 160 toast; a
        // 700-wide text wraps to a 500-wide label and a 640-wide toast.
        float preferredToastWidth = minWidth + 100.0F;
        float horizontalPadding = 40.0F;
        float totalToastWidth = preferredToastWidth + horizontalPadding;
        float preferredToastHeight = maxWidth + horizontalPadding;
        float verticalPadding = 40.0F;
        float totalToastHeight = preferredToastHeight + verticalPadding;
        this.setSize(totalToastWidth, totalToastHeight);
        toolBar.background.setSize(this.getWidth(), this.getHeight());
        toolBar.label.setSize(minWidth, maxWidth);
        // The label starts 100 in from the left, and both label and icon are centred vertically.
        toolBar.label.setPosition(100.0F, this.getHeight() / 2.0F - toolBar.label.getHeight() / 2.0F);
        toolBar.icon.setY(this.getHeight() / 2.0F - toolBar.icon.getHeight() / 2.0F);
    }

    public final void showWarning(Stage stage) {
        // Same as show, but it swaps the icon for the warning drawable first.
        this.view.icon.setDrawable(ActorFactory.getDrawable("core/toastWarn"));
        this.show(stage);
    }

    public final void show(Stage stage) {
        if (stage != null) {
            float x = stage.getWidth() / 2.0F;
            float y = stage.getHeight() / 2.0F;
            this.setPosition(x, y, 1);
            stage.addActor(this);
            // Starts transparent at 0.9 scale. With the defaults it appears over 0.3 s, stays 1.5
            // s, then shrinks and fades over 0.3 s and leaves the stage.
            this.setColor(Color.CLEAR);
            this.setScale(0.9F);
            ParallelAction showAction = Actions.parallel(
                    Actions.scaleTo(1.0F, 1.0F, this.fadeTime, Interpolation.pow2In),
                    Actions.alpha(1.0F, this.fadeTime, Interpolation.pow2In)
            );
            DelayAction delayAction = Actions.delay(this.displayTime);
            ParallelAction hideAction = Actions.parallel(
                    Actions.scaleTo(0.9F, 0.9F, this.fadeTime, Interpolation.pow2Out),
                    Actions.alpha(0.0F, this.fadeTime, Interpolation.pow2Out)
            );
            RemoveActorAction removeAction = Actions.removeActor();
            this.addAction(Actions.sequence(
                    showAction,
                    delayAction,
                    hideAction,
                    removeAction
            ));
        }
    }
}
