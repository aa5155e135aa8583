// Stand-in for an internal piece of the Google ads / datatransport libraries (not the real thing): built by the ad view
// factory in app/ui from its providers.
package model;

import data.DataStore;
import inject.Provider;

public class ViewModel {
    public ViewModel(DataStore first, DataStore second, ItemSelector selector, ProgressTracker tracker, Provider extra) {
    }
}
