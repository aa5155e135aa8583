package app.elements;

import app.game.level.BaseElement;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.utils.Align;
import game.element.CountdownElement;

/**
 * Draws a countdown element (skeleton game/eleCountdown) with its count written over it. animator
 * plays "decrN" as the count goes down and "explode" at the end.
 */
public class CountdownIcon extends AnimationController {
    private static BitmapFont font;

    public final BaseElement element;
    public final SpineAnimator animator;
    public String text;

    public CountdownIcon(BaseElement owner) {
        super(owner);
        element = owner;
        animator = animation;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        if (text == null) {
            text = String.valueOf(((CountdownElement) element).count);
        }
        if (font == null) {
            font = new BitmapFont();
        }
        font.setColor(1, 1, 1, owner.getColor().a * parentAlpha);
        font.draw(batch, text, getX(), getY() + 40, 65, Align.center, false);
    }
}
