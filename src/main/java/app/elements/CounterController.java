package app.elements;

import app.game.level.BaseElement;

/**
 * Draws the vortex bomb (skeleton game/eleVortexBomb); BlackHoleHandler opens it as it is fed.
 */
public class CounterController extends AnimationController {
    public CounterController(BaseElement owner) {
        super(owner);
    }
}
