// Stand-in for Google Play Games' leaderboards: no games service here, so a score goes nowhere
// and the leaderboard intent names only the board.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

public final class Games {
	public static final class Leaderboards {
		public static void submitScore(GoogleApiClient client, String leaderboardId, long score) {
		}

		public static Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
			return new Intent().putExtra("leaderboardId", leaderboardId);
		}
	}
}
