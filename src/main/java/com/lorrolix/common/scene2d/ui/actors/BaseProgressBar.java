package com.lorrolix.common.scene2d.ui.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * A progress bar: {@code value} out of {@code maxValue}. Each frame it draws its background, then
 * the filled part, horizontally (left to right) or, when {@code vertical}, bottom to top.
 * Subclasses decide how the two parts look.
 */
public abstract class BaseProgressBar extends Actor {

    public float value;
    public float maxValue;
    public boolean vertical;
    public final Color backgroundColor = new Color(Color.WHITE);
    public final Color fillColor = new Color(Color.WHITE);

    public BaseProgressBar(float maxValue) {
        this.maxValue = maxValue;
    }

    public void setValue(float value) {
        this.value = value;
    }

    public float getValue() {
        return value;
    }

    /** The filled fraction, 0..1. */
    public float getProgress() {
        if (maxValue <= 0) {
            return 0;
        }
        return MathUtils.clamp(value / maxValue, 0f, 1f);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        Color saved = batch.getColor().cpy();
        drawBackground(batch, parentAlpha);
        if (vertical) {
            drawVerticalFill(batch, parentAlpha);
        } else {
            drawHorizontalFill(batch, parentAlpha);
        }
        batch.setColor(saved);
    }

    public abstract void drawBackground(Batch batch, float parentAlpha);

    public abstract void drawHorizontalFill(Batch batch, float parentAlpha);

    public abstract void drawVerticalFill(Batch batch, float parentAlpha);
}
