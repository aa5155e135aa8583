// Stand-in for Google Play services (play-services-auth / play-services-games / play-services-tasks), not the real thing.
// There is no Google account here: a sign-in signs in one local test player (id "local-gpgs-player").
package com.google.android.gms.games;

import android.net.Uri;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;

public class PlayersClient {

	private final GoogleSignInAccount account;

	PlayersClient(GoogleSignInAccount account) {
		this.account = account;
	}

	/** The signed-in player: the account's id and name. */
	public Task<Player> getCurrentPlayer() {
		final GoogleSignInAccount a = account;
		Player player = new Player() {
			@Override
			public String getPlayerId() {
				return a.getId();
			}

			@Override
			public String getDisplayName() {
				return a.getDisplayName();
			}

			@Override
			public Uri getIconImageUri() {
				return Uri.parse("content://local/player/icon");
			}
		};
		return new Task<Player>(player, null);
	}
}
