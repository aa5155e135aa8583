// Stand-in for Google datatransport's Uploader_Factory (not the real thing), under the name the project's mashed classes use.
package app.ui;

public interface ViewStateProvider extends inject.Provider {
}
