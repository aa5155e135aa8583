// Stand-in for the Firebase Installations API (not the real thing), under the name RemoteConfigHolder uses.
package identity;

public interface InstallationSource {
}
