/* Stand-in for the app's HTTP backend (part of the local replacement server, not the real service):
   the earnings account and the invitations. */
package backend.routes;

import backend.Router;
import backend.Routes;
import backend.State;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The earnings account (balance, transfer to the wallet, statement, earning activities) and the
 * list of invited doctors. A transfer needs the doctor's ID photo (sent as idCardPic through
 * doctormodify) to have passed the payout review: a photo the review has not judged yet is "in
 * review"; the review is decided by setting wallet.reviewedPic to the photo, with a refuseReason
 * for a refusal.
 */
public class WalletRoutes implements Routes {

    /** The withdrawal answer's status, as WithdrawStatusCallback reads it. */
    private static final int NEED_PHOTO = 0;
    private static final int IN_REVIEW = 1;
    private static final int REFUSED = 2;
    private static final int DONE = 3;
    private static final int FAILED = 4;

    @Override
    public void addTo(Router router) {
        // WalletBalanceCallback: data.balance (fen) and data.tips
        router.on("/sam/wallet/index", (req, state) -> {
            JsonObject data = new JsonObject();
            data.addProperty("balance", String.valueOf(state.wallet.get("balance").getAsInt()));
            data.addProperty("tips", state.wallet.get("tips").getAsString());
            return data;
        });
        // WithdrawStatusCallback: data.status and data.failMsg; a done transfer empties the
        // amount out of the balance and enters it in the statement
        router.on("/sam/wallet/withdrawal", (req, state) -> {
            JsonObject wallet = state.wallet;
            String pic = state.doctor.has("idCardPic") ? state.doctor.get("idCardPic").getAsString() : "";
            JsonObject data = new JsonObject();
            if (pic.isEmpty()) {
                data.addProperty("status", NEED_PHOTO);
            } else if (!pic.equals(wallet.get("reviewedPic").getAsString())) {
                data.addProperty("status", IN_REVIEW);
            } else if (!wallet.get("refuseReason").getAsString().isEmpty()) {
                data.addProperty("status", REFUSED);
                data.addProperty("failMsg", wallet.get("refuseReason").getAsString());
            } else {
                int balance = wallet.get("balance").getAsInt();
                int amount = req.intParam("transferAmount", 0);
                if (amount <= 0 || amount > balance) {
                    data.addProperty("status", FAILED);
                    data.addProperty("failMsg", "余额不足");
                } else {
                    wallet.addProperty("balance", balance - amount);
                    JsonObject entry = new JsonObject();
                    entry.addProperty("title", req.param("desc", "转出"));
                    entry.addProperty("dateTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
                    entry.addProperty("statueInfo", "已转出");
                    entry.addProperty("statueInfoColor", 0);
                    entry.addProperty("accountFlowType", 0);
                    entry.addProperty("transferAmount", String.valueOf(amount));
                    JsonArray statements = new JsonArray();
                    statements.add(entry);
                    statements.addAll(wallet.getAsJsonArray("statements"));
                    wallet.add("statements", statements);
                    data.addProperty("status", DONE);
                }
            }
            return data;
        });
        // BalancePaymentsLoader: data.data is one page of the statement
        router.on("/sam/wallet/accountstatement", (req, state) -> {
            JsonObject data = new JsonObject();
            data.add("data", State.page(state.wallet.getAsJsonArray("statements"), req.intParam("page", 1),
                    req.intParam("pageSize", 10)));
            return data;
        });
        // MakeMoneyResponseCallback: data is the list of activities
        router.on("/sam/wallet/activity", (req, state) -> state.wallet.getAsJsonArray("activities"));
        // MyInvitationResponse: invitedCount, registeredCount and one page of the list
        router.on("/sam/yly/invitedlist", (req, state) -> {
            JsonArray list = state.invitations.getAsJsonArray("list");
            JsonObject data = new JsonObject();
            data.addProperty("invitedCount", list.size());
            data.addProperty("registeredCount", state.invitations.get("registeredCount").getAsInt());
            data.add("list", State.page(list, req.intParam("page", 1), req.intParam("pageSize", 10)));
            return data;
        });
    }
}
