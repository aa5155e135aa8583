// Stand-in for an internal piece of the Google ads / datatransport libraries (not the real thing): the ad presenter
// factory in app/ui casts a provided object to it.
package state;

public class ViewState {
}
