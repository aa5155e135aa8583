// Stand-in for an internal piece of the Google ads / datatransport libraries (not the real thing): the ad task
// dispatcher in app/ui receives it from a provider.
package events;

public class EventLog {
}
