// Stand-in for Google datatransport's SchedulingConfigModule_ConfigFactory (a provider of the scheduler config) (not the real thing), under the name the project's mashed classes use.
package scheduling;

public interface ScreenConfig extends inject.Provider {
}
