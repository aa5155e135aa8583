package store;

import app.tutorial.GameData;
import app.util.PrefsUtil;

import cn.lorrolix.merge.core.restful.entities.MergeInfo;

import com.google.gson.Gson;

/**
 * The player's merge-mode record on this device (best score, merges, rounds, server id), kept as
 * JSON under "merge_info" in the game preferences.
 */
public class MergeInfoRepository {

	private static MergeInfoRepository instance;

	public static synchronized MergeInfoRepository getInstance() {
		if (instance == null) {
			instance = new MergeInfoRepository();
		}
		return instance;
	}

	/** The stored record; counts that were never set read as 0. */
	public synchronized MergeInfo load() {
		String json = PrefsUtil.getString(GameData.getInstance().prefs, "merge_info", null);
		MergeInfo info = json == null ? null : new Gson().fromJson(json, MergeInfo.class);
		if (info == null) {
			info = new MergeInfo();
		}
		if (info.getMaxScore() == null) info.setMaxScore(0);
		if (info.getMergeCount() == null) info.setMergeCount(0);
		if (info.getPlayTimes() == null) info.setPlayTimes(0);
		return info;
	}

	public synchronized void save(MergeInfo info) {
		PrefsUtil.putString(GameData.getInstance().prefs, "merge_info", new Gson().toJson(info), true);
	}
}
