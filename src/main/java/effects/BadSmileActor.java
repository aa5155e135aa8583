package effects;

import actors.ExplodeState;

/** The bad smile that flies from a bad-smile bubble to the bubble it turns bad. */
public class BadSmileActor extends ExplodeState {
    public BadSmileActor() {
        super("game/badSmile");
    }
}
