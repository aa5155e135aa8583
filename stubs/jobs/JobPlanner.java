// Stand-in for Google datatransport's WorkScheduler (not the real thing), under the name the project's mashed classes use.
package jobs;

public interface JobPlanner {
}
