// Stand-in for Google datatransport's BackendRegistry (not the real thing), under the name the project's mashed classes use.
package registry;

public interface ServiceRegistry {
}
