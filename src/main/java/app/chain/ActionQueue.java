package app.chain;

import com.lorrolix.common.LorroLixCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Runs its handlers one after another. Each handler is taken off the front of the list when it
 * runs, and continues the chain with proceed (or its other names next, execute, complete). fail
 * and end drop the handlers still waiting. The list can be cleared and refilled for a new run.
 */
public class ActionQueue implements ActionChain {
    public final ArrayList<ActionHandler> actions = new ArrayList<>();
    /** Free data for the handlers of one run. */
    public Object context;

    public void add(ActionHandler handler) {
        actions.add(handler);
    }

    /** The same list as actions (Kotlin callers read it as handlers). */
    public ArrayList<ActionHandler> getHandlers() {
        return actions;
    }

    /** Runs the first handler. A null map becomes an empty one, so handlers always get a map. */
    public void start(Map<String, Object> params) {
        proceed(params);
    }

    /** Runs the next handler with the given data, or does nothing once all have run. */
    @Override
    public void proceed(Map<String, Object> params) {
        if (params == null) {
            params = new HashMap<>();
        }
        if (actions.isEmpty()) {
            return;
        }
        ActionHandler handler = actions.remove(0);
        handler.handle(params, this);
    }

    public void next(Map<String, Object> params) {
        proceed(params);
    }

    public void execute(Map<String, Object> params) {
        proceed(params);
    }

    public void complete(Map<String, Object> params) {
        proceed(params);
    }

    /** Stops the chain; the handlers still waiting do not run. */
    public void end(Map<String, Object> params) {
        actions.clear();
    }

    /**
     * Stops the chain and reports the failure to the "callback" in the data (a LorroLixCallback),
     * with the data's "result" and "msg".
     */
    public void fail(Map<String, Object> params) {
        actions.clear();
        if (params != null && params.get("callback") instanceof LorroLixCallback) {
            LorroLixCallback.CallbackData data = new LorroLixCallback.CallbackData();
            data.result = Boolean.TRUE.equals(params.get("result"));
            data.msg = (String) params.get("msg");
            ((LorroLixCallback) params.get("callback")).callback(data);
        }
    }
}
