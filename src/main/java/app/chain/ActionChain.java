package app.chain;

import java.util.Map;

/**
 * What a handler gets for continuing: it hands its data on to the next step when it is done.
 */
public interface ActionChain {
    void proceed(Map<String, Object> params);
}
