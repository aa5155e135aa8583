/*
 * When run, builds a CountdownEffect with 1 and attaches it to the given element, linking it back
 * to that element and its context actor.
 */
package app.match.action;

import app.game.level.BaseElement;
import app.game.level.CountdownEffect;

public final class LinkSetupRunnable implements Runnable {
    public final BaseElement cell;

    public LinkSetupRunnable(BaseElement cell) {
        this.cell = cell;
    }

    @Override
    public final void run() {
        CountdownEffect effect = new CountdownEffect(1);
        BaseElement element = this.cell;
        effect.owner = element;
        effect.actor = element.context;
        // Assigning the field replaces any countdown the element already held.
        element.countdown = effect;
    }
}
