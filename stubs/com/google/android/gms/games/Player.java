// Stand-in for Google Play services (play-services-auth / play-services-games / play-services-tasks), not the real thing.
// There is no Google account here: a sign-in signs in one local test player (id "local-gpgs-player").
package com.google.android.gms.games;

import android.net.Uri;

public interface Player {

	String getPlayerId();

	String getDisplayName();

	Uri getIconImageUri();
}
