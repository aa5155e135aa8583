package game.element;

import app.game.level.BaseElement;
import java.util.ArrayList;

/** A countdown that reached zero clears the bubbles around it (and itself). */
public final class CountdownExplodeRunnable implements Runnable {
    public final CountdownElement element;

    public CountdownExplodeRunnable(CountdownElement element) {
        this.element = element;
    }

    @Override
    public void run() {
        ArrayList<BaseElement> cleared = element.context.gridController.getNeighbors(element);
        cleared.add(0, element);
        element.board.hintElements.addAll(cleared);
    }
}
