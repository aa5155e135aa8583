package controller;

import app.server.RankDataCallback;
import app.util.Logger;

/** Answer of the server update sent after a level is passed; only logged. */
public final class UpdateUserCallback implements RankDataCallback {
    @Override
    public void callback(CallbackResult result) {
        Logger.debug("saveGameData() - submit finished, result=" + result);
    }
}
