// Stand-in for Google datatransport's SchedulingModule_WorkSchedulerFactory (not the real thing), under the name the project's mashed classes use.
package app.ui;

public interface ResourceLoaderProvider extends inject.Provider {
}
