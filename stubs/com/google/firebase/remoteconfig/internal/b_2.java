// Stand-in for Firebase Remote Config, not the real thing: only the members this project calls.
package com.google.firebase.remoteconfig.internal;

public class b_2 {
}
