/*
 * Marks when a board element first touches the ground body, going by the user data set on the two
 * bodies of each new contact. Elements are matched by type and ground by the user-data string
 * "ground"; other pairs are ignored.
 */
package controller;

import aim.BoardGroup;
import app.game.level.BaseElement;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Manifold;

/**
 * Contacts in the gravity world: a falling bubble that touches the ground records the time it
 * landed; it bursts a short while later (BaseElement.act).
 */
public final class BallContactListener implements ContactListener {
    public final BoardGroup boardGroup;

    public BallContactListener(BoardGroup boardGroup) {
        this.boardGroup = boardGroup;
    }

    @Override
    public void beginContact(Contact contact) {
        Object a = contact.getFixtureA().getBody().getUserData();
        Object b = contact.getFixtureB().getBody().getUserData();
        // Box2D can put either body first in a contact, so both orders are checked; two elements
        // touching each other match neither branch.
        if (a instanceof BaseElement && "ground".equals(b)) {
            land((BaseElement) a);
        } else if (b instanceof BaseElement && "ground".equals(a)) {
            land((BaseElement) b);
        }
    }

    private void land(BaseElement element) {
        // Zero means the element has not landed yet, so a bounce that touches the ground again
        // keeps the first landing time instead of resetting it.
        if (element.lastLandTime == 0) {
            element.lastLandTime = System.currentTimeMillis();
        }
    }

    /**
     * The remaining callbacks are required by ContactListener and do nothing here.
     */
    @Override
    public void endContact(Contact contact) {
    }

    @Override
    public void preSolve(Contact contact, Manifold oldManifold) {
    }

    @Override
    public void postSolve(Contact contact, ContactImpulse impulse) {
    }
}
