/* Stand-in for the app's HTTP backend (part of the local replacement server, not the real service):
   the doctor's clinic hours, stopping work, the add-number limit and reapplying for clinic service. */
package backend.routes;

import backend.Request;
import backend.Router;
import backend.Routes;
import backend.State;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.util.Map;
import java.util.TreeMap;

/**
 * Clinic hours are kept in state.workTime.periods as "y-m-d-period-num" entries (period 1 morning,
 * 2 afternoon, 3 evening); timelist gives them by month (MyWorkTimeDataResponse), savetime
 * replaces the ones from today on and records a stop (the cancelled periods and the reason).
 * checkapt names the waiting appointments that the cancelled periods would drop.
 */
public class WorkTimeRoutes implements Routes {

    private static final String[] INTERVALS = {"上午", "下午", "晚上"};

    @Override
    public void addTo(Router router) {
        router.on("/sam/appointtime/timelist", WorkTimeRoutes::timeList);
        router.on("/sam/appointtime/checkapt", (req, state) -> {
            int booked = 0;
            for (String period : req.param("periods", "").split(",")) {
                booked += period.isEmpty() ? 0 : waiting(state, period);
            }
            JsonObject data = new JsonObject();
            data.addProperty("toast", booked == 0 ? ""
                    : "您取消的出诊时间内有<font color=#ff0000>" + booked + "</font>位已预约患者，停诊请填写原因，我们将通知患者");
            return data;
        });
        router.on("/sam/appointtime/savetime", WorkTimeRoutes::saveTime);
        router.on("/sam/appointtime/upper", (req, state) -> state.workTime.getAsJsonObject("upper"));
        router.on("/sam/appointtime/upperset", (req, state) -> {
            int count = req.intParam("count", -1);
            JsonObject upper = state.workTime.getAsJsonObject("upper");
            if (count < 1 || count > upper.get("countLimit").getAsInt()) {
                throw new Router.Failure(1, "加号数量不正确");
            }
            upper.addProperty("currentCount", count);
            state.status.addProperty("hasSettedHaoYuan", 1);
            // AddNumberResultCallback toasts its success text only for the result "true"
            JsonObject data = new JsonObject();
            data.addProperty("result", "true");
            return data;
        });
        // DescriptionParser reads data.desc; the clinic service goes back to review
        router.on("/sam/doctor/opentreatmentagain", (req, state) -> {
            state.status.addProperty("doctorAptStatus", 3);
            state.status.addProperty("isVisitReApplyBtnShow", 0);
            JsonObject data = new JsonObject();
            data.addProperty("desc", "申请已提交，请等待审核");
            return data;
        });
    }

    private static JsonElement timeList(Request req, State state) {
        Map<String, JsonArray> months = new TreeMap<>();
        for (JsonElement e : state.workTime.getAsJsonArray("periods")) {
            String[] p = e.getAsString().split("-");
            String month = p[0] + "-" + (p[1].length() == 1 ? "0" + p[1] : p[1]);
            months.computeIfAbsent(month, m -> new JsonArray()).add(p[2] + "-" + p[3] + "-" + p[4]);
        }
        JsonArray list = new JsonArray();
        months.forEach((month, periods) -> {
            JsonObject cell = new JsonObject();
            cell.addProperty("month", month);
            cell.add("periods", periods);
            list.add(cell);
        });
        JsonObject data = new JsonObject();
        data.addProperty("date", LocalDate.now().toString());
        data.add("list", list);
        return data;
    }

    private static JsonElement saveTime(Request req, State state) {
        LocalDate today = LocalDate.now();
        JsonArray kept = new JsonArray();
        for (JsonElement e : state.workTime.getAsJsonArray("periods")) {
            if (date(e.getAsString()).isBefore(today)) {
                kept.add(e);
            }
        }
        for (String period : req.param("periods", "").split(",")) {
            if (!period.isEmpty()) {
                kept.add(period);
            }
        }
        state.workTime.add("periods", kept);
        if (kept.size() > 0) {
            state.status.addProperty("hasSettedAppointment", 1);
        }
        String cancelled = req.param("date", "");
        if (!cancelled.isEmpty()) {
            JsonObject stop = new JsonObject();
            stop.addProperty("periods", cancelled);
            stop.addProperty("reason", req.param("reason", ""));
            state.workTime.getAsJsonArray("stops").add(stop);
        }
        return new JsonPrimitive("true");
    }

    /** The waiting appointments on the day and period of a "y-m-d-period" entry. */
    private static int waiting(State state, String period) {
        String[] p = period.split("-");
        LocalDate day = date(period);
        int n = 0;
        for (JsonElement e : state.appointments) {
            JsonObject apt = e.getAsJsonObject();
            if (apt.get("status").getAsInt() == 1 && LocalDate.parse(apt.get("treatTime").getAsString()).equals(day)
                    && INTERVALS[Integer.parseInt(p[3]) - 1].equals(apt.get("treatInterval").getAsString())) {
                n++;
            }
        }
        return n;
    }

    private static LocalDate date(String period) {
        String[] p = period.split("-");
        return LocalDate.of(Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2]));
    }
}
