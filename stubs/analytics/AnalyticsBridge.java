// Stand-in for Firebase Analytics' connector (not the real thing), under the name RemoteConfigHolder uses.
package analytics;

public interface AnalyticsBridge {
}
