package app.elements;

import app.game.level.BaseElement;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;

/**
 * Draws the mirror as the image of the type it shows now. timer counts the seconds since the
 * mirror last changed (MirrorHandler sets it to 0); the picture fades in over the first 0.25 s.
 */
public class ElementControllerB extends ElementDrawer {
    public float timer;

    public ElementControllerB(BaseElement owner) {
        super(owner);
        timer = 1f;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        timer += Gdx.graphics.getDeltaTime();
        float fade = Math.min(1f, timer / 0.25f);
        Color color = batch.getColor();
        float alpha = color.a;
        batch.setColor(color.r, color.g, color.b, alpha * fade);
        super.draw(batch, parentAlpha);
        batch.setColor(color.r, color.g, color.b, alpha);
    }
}
