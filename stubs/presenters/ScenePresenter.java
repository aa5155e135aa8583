// Stand-in for Google datatransport's TransportRuntime (not the real thing), under the name the project's mashed classes use.
package presenters;

import data.DataStore;
import loading.ResourceLoader;
import state.ActionState;
import state.ViewState;

public class ScenePresenter {
    public ScenePresenter(DataStore eventClock, DataStore uptimeClock, ResourceLoader scheduler, ViewState uploader, ActionState initializer) {
    }
}
