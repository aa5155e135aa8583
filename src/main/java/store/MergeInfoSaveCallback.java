package store;

import app.server.RankDataCallback;
import app.util.Logger;

import cn.lorrolix.merge.core.restful.entities.MergeInfo;

/** Answer of creating the merge record on the server: keeps the server's id with the local record. */
public class MergeInfoSaveCallback implements RankDataCallback {

	public final MergeInfo mergeInfo;

	public MergeInfoSaveCallback(MergeInfo mergeInfo) {
		this.mergeInfo = mergeInfo;
	}

	@Override
	public void callback(CallbackResult result) {
		Logger.debug("MergeInfoSaveCallback.callback() - result=" + result);
		if (result.success) {
			mergeInfo.setId((Integer) result.data);
			MergeInfoRepository.getInstance().save(mergeInfo);
		}
	}
}
