// Stand-in for an internal piece of the Google ads / datatransport libraries (not the real thing): the ad view factory
// in app/ui casts a provided object to it.
package model;

public class ItemSelector {
}
