package app.chain;

import java.util.Map;

/**
 * One step of an ActionQueue. A handler does its work and then continues the chain it was given
 * (at once or later, from a callback). Handlers sort by step, lowest first.
 */
public abstract class ActionHandler implements Comparable<ActionHandler> {
    public int step;

    public abstract void handle(Map<String, Object> params, ActionChain chain);

    @Override
    public int compareTo(ActionHandler other) {
        return Integer.compare(step, other.step);
    }
}
