package app.dialog;

import app.server.RankDataCallback;
import app.server.ServerApi;
import app.tutorial.GameData;
import cn.lorrolix.restful.entity.RedeemCode;
import cn.lorrolix.restful.entity.RedeemHistory;

import com.badlogic.gdx.Gdx;
import com.lorrolix.common.LorroLix;


/**
 * Decides what a submitted redeem code gives. The code must exist and still be valid (valid == 1;
 * an invalidated code counts as expired); the player must be logged in and must not have redeemed it before
 * (a redeem history row for user and code). Then a history row is saved, the coins fly into the
 * dialog's coin counter, which adds them (CoinRewardRunnable), and the dialog shows its success
 * state. Every other outcome shows the matching tip and toast and brings the submit button back.
 * All dialog work runs on the render thread.
 */
public final class RedeemCodeCallback implements RankDataCallback {
    public final RedeemCodeDialog dialog;
    public final int code;

    public RedeemCodeCallback(RedeemCodeDialog dialog, int code) {
        this.dialog = dialog;
        this.code = code;
    }

    @Override
    public void callback(RankDataCallback.CallbackResult result) {
        if (!result.success) {
            failed();
            return;
        }
        final RedeemCode redeemCode = (RedeemCode) result.data;
        if (redeemCode == null) {
            post(new RedeemCodeErrorTask(dialog));
            return;
        }
        if (redeemCode.getValid() == null || redeemCode.getValid() != 1) {
            post(new RedeemCodeExpiredTask(dialog));
            return;
        }
        if (LorroLix.loginService == null || !LorroLix.loginService.isLoggedIn()) {
            post(new RedeemNotLoginTask(dialog));
            return;
        }
        final int userId = GameData.getInstance().getGameUser().user.getId();
        ServerApi.redeemCodeService.findUserRedeemHistory(userId, code, new RankDataCallback() {
            @Override
            public void callback(RankDataCallback.CallbackResult history) {
                if (!history.success) {
                    failed();
                } else if (history.data != null) {
                    post(new RedeemCodeRepeatTask(dialog));
                } else {
                    RedeemHistory row = new RedeemHistory();
                    row.setUserId(userId);
                    row.setRedeemId(code);
                    ServerApi.redeemCodeService.saveRedeemHistory(row, new RankDataCallback() {
                        @Override
                        public void callback(RankDataCallback.CallbackResult saved) {
                            if (!saved.success) {
                                failed();
                                return;
                            }
                            Gdx.app.postRunnable(new CoinRewardRunnable(dialog, redeemCode));
                        }
                    });
                }
            }
        });
    }

    /** Shows the tip task and brings the submit button back. */
    private void post(final Runnable tipTask) {
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                dialog.view.confirmButton.setVisible(true);
                tipTask.run();
            }
        });
    }

    /** The request failed: submit again, with the operation-failed toast. */
    private void failed() {
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                RedeemCodeDialog.showRedeemResult(dialog);
            }
        });
    }
}
