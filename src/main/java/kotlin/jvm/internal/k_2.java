package kotlin.jvm.internal;

import app.game.level.BaseElement;
import com.badlogic.gdx.physics.box2d.ContactFilter;
import com.badlogic.gdx.physics.box2d.Fixture;

/**
 * Contact filter of the gravity world (BoardGroup): falling bubbles pass through each other and
 * only collide with the frame and the ground.
 */
public final class k_2 implements ContactFilter {
    @Override
    public boolean shouldCollide(Fixture fixtureA, Fixture fixtureB) {
        return !(fixtureA.getBody().getUserData() instanceof BaseElement
                && fixtureB.getBody().getUserData() instanceof BaseElement);
    }
}
