// Stand-in for Google datatransport's DefaultScheduler (not the real thing), under the name the project's mashed classes use.
package scheduling;

import java.util.concurrent.Executor;

import events.EventLog;
import jobs.JobPlanner;
import registry.ServiceRegistry;
import sync.SyncGuard;

public class TaskDispatcher {
    public TaskDispatcher(Executor executor, ServiceRegistry registry, JobPlanner planner, EventLog eventLog, SyncGuard guard) {
    }
}
