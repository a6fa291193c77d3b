// Part of the stand-in for the merchant platform server (see BackendServer).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;

/** Statistics computed from the records (/mch/order/v1/.../management) and the settlement reports. */
class StatsRoutes {

    private static final String M = "/mch/order/v1/stores/{sid}/management";
    private static final String[] INCOME = {"do-business-income", "buy-card-income", "gift-income"};
    private static final String[] COUNT = {"new-member-num", "buy-card-num", "advent-store-num"};
    private static final String D = "/mch/settlement/v1/daily-reports";

    static void register(BackendServer s) {
        s.route("GET", M + "/census", true, c -> {
            c.store();
            JsonObject o = new JsonObject();
            BigDecimal pay = sum(records(c, "do-business-income"));
            BigDecimal gift = sum(records(c, "gift-income"));
            BigDecimal card = sum(records(c, "buy-card-income"));
            o.addProperty("totalIncome", Call.money(pay.add(gift).add(card)));
            o.addProperty("paymentIncome", Call.money(pay));
            o.addProperty("giftIncome", Call.money(gift));
            o.addProperty("buyCardIncome", Call.money(card));
            o.addProperty("newMemberNum", records(c, "new-member-num").size());
            o.addProperty("adventStoreNum", records(c, "advent-store-num").size());
            o.addProperty("buyCardNum", records(c, "buy-card-num").size());
            return o;
        });
        for (String metric : INCOME) {
            metric(s, metric, true);
        }
        for (String metric : COUNT) {
            metric(s, metric, false);
        }
        for (String metric : new String[]{"do-business-income", "buy-card-income", "gift-income", "new-member-num", "buy-card-num"}) {
            s.route("GET", M + "/" + metric, true, c -> {
                c.store();
                return c.page(rows(c, records(c, metric)));
            });
        }
        s.route("GET", M + "/advent-store-num/orders", true, c -> {
            c.store();
            List<JsonObject> orders = new ArrayList<>();
            for (JsonObject r : records(c, "advent-store-num")) {
                if (r.has("sn")) {
                    orders.add(r);
                }
            }
            return c.page(rows(c, orders));
        });
        s.route("GET", M + "/advent-store-num/privileges", true, c -> {
            c.store();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject w : StoreRoutes.writeOffs(c, c.from("beginTime"), c.to("endTime"))) {
                rows.add(StoreRoutes.writeOffRow(c, w));
            }
            return c.page(rows);
        });

        s.route("GET", D + "/count", true, c -> {
            BigDecimal done = BigDecimal.ZERO, open = BigDecimal.ZERO;
            for (JsonObject r : reports(c)) {
                BigDecimal net = net(r);
                if (r.get("withdrawStatus").getAsInt() == 1) {
                    done = done.add(net);
                } else {
                    open = open.add(net);
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("withdrawAmount", Call.money(done));
            o.addProperty("unwithdrawAmount", Call.money(open));
            return o;
        });
        s.route("GET", D, true, c -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject r : reports(c)) {
                JsonObject o = new JsonObject();
                o.addProperty("id", Db.s(r, "id"));
                o.addProperty("billDate", date(r).toString());
                o.addProperty("month", date(r).toString().substring(0, 7));
                o.addProperty("num", r.getAsJsonArray("orders").size());
                o.addProperty("amount", Call.money(net(r)));
                o.add("withdrawStatus", r.get("withdrawStatus"));
                rows.add(o);
            }
            return c.page(rows);
        });
        s.route("GET", D + "/{id}", true, c -> {
            JsonObject r = report(c);
            JsonObject o = new JsonObject();
            o.addProperty("amountSum", Call.money(gross(r)));
            o.addProperty("fee", Call.money(Call.dec(Db.s(r, "fee"))));
            o.addProperty("amount", Call.money(net(r)));
            o.addProperty("bankNo", Db.s(r, "bankNo"));
            o.addProperty("bankName", Db.s(r, "bankName"));
            o.add("withdrawStatus", r.get("withdrawStatus"));
            o.addProperty("sn", "JS" + date(r).toString().replace("-", "") + Db.s(r, "id"));
            o.addProperty("billDate", date(r).toString());
            return o;
        });
        s.route("GET", D + "/{id}/orders", true, c -> {
            JsonObject r = report(c);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : r.getAsJsonArray("orders")) {
                JsonObject order = e.getAsJsonObject();
                JsonObject o = new JsonObject();
                o.addProperty("amount", Call.money(Call.dec(Db.s(order, "amount"))));
                o.addProperty("payTime", Db.time(r.get("day").getAsInt(), Db.s(order, "time")));
                o.addProperty("fromType", Db.s(order, "fromType"));
                rows.add(o);
            }
            return c.page(rows);
        });
    }

    /** The chart (amount or number per hour) and the total of one metric. */
    private static void metric(BackendServer s, String metric, boolean income) {
        s.route("GET", M + "/" + metric + "/charts", true, c -> {
            c.store();
            BigDecimal[] hours = new BigDecimal[24];
            java.util.Arrays.fill(hours, BigDecimal.ZERO);
            for (JsonObject r : records(c, metric)) {
                int h = Instant.ofEpochMilli(r.get("t").getAsLong()).atZone(ZoneId.systemDefault()).getHour();
                hours[h] = hours[h].add(income ? StoreRoutes.signed(r) : BigDecimal.ONE);
            }
            JsonArray chart = new JsonArray();
            for (int h = 0; h < 24; h++) {
                JsonObject o = new JsonObject();
                o.addProperty("hours", String.valueOf(h));
                o.addProperty(income ? "amount" : "number", income ? Call.money(hours[h]) : hours[h].toPlainString());
                chart.add(o);
            }
            JsonObject o = new JsonObject();
            o.add("chartData", chart);
            return o;
        });
        s.route("GET", M + "/" + metric + "/total", true, c -> {
            c.store();
            List<JsonObject> rows = records(c, metric);
            JsonObject o = new JsonObject();
            if (income) {
                o.addProperty("totalIncome", Call.money(sum(rows)));
            } else {
                o.addProperty("totalNum", rows.size());
            }
            return o;
        });
    }

    /** The store's records behind a metric in the query's days, newest first. */
    private static List<JsonObject> records(Call c, String metric) {
        long from = c.from("beginTime"), to = c.to("endTime");
        List<JsonObject> out = new ArrayList<>();
        if (metric.equals("new-member-num")) {
            for (JsonObject m : StoreRoutes.sorted(c.db.where("members", "storeId", c.p("sid")))) {
                if (c.in(m, from, to)) {
                    out.add(m);
                }
            }
            return out;
        }
        for (JsonObject p : StoreRoutes.sorted(c.db.where("payments", "storeId", c.p("sid")))) {
            String type = Db.s(p, "fromType");
            boolean match = metric.equals("do-business-income") ? type.equals("payment") || type.equals("refund")
                    : metric.equals("gift-income") ? type.equals("gift")
                    : metric.equals("advent-store-num") ? type.equals("payment")
                    : type.equals("buy_card");
            if (match && c.in(p, from, to)) {
                out.add(p);
            }
        }
        if (metric.equals("advent-store-num")) {
            out.addAll(StoreRoutes.writeOffs(c, from, to));
        }
        return out;
    }

    private static List<JsonObject> rows(Call c, List<JsonObject> records) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject r : records) {
            if (r.has("sn")) {
                rows.add(StoreRoutes.paymentRow(c, r));
            } else {
                JsonObject o = new JsonObject();
                StoreRoutes.addMember(c, o, Db.s(r, "id"));
                o.addProperty("fromTypeName", Db.s(r, "source"));
                o.addProperty("agentName", Db.s(r, "agentName"));
                o.addProperty("createdTime", r.get("t").getAsLong());
                rows.add(o);
            }
        }
        return rows;
    }

    private static BigDecimal sum(List<JsonObject> records) {
        BigDecimal v = BigDecimal.ZERO;
        for (JsonObject r : records) {
            v = v.add(StoreRoutes.signed(r));
        }
        return v;
    }

    /** The settlement reports of the query's storeId and dates, newest first. */
    private static List<JsonObject> reports(Call c) {
        String sid = c.q("storeId");
        if (sid == null) {
            throw new BackendServer.ApiError("400", "缺少 storeId");
        }
        c.store(sid);
        long from = c.from("beginDate"), to = c.to("endDate");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : StoreRoutes.sorted(c.db.where("settlements", "storeId", sid))) {
            if (c.in(r, from, to)) {
                out.add(r);
            }
        }
        return out;
    }

    private static JsonObject report(Call c) {
        JsonObject r = c.db.byId("settlements", c.p("id"));
        if (r == null) {
            throw new BackendServer.ApiError("5001", "结算单不存在");
        }
        c.store(Db.s(r, "storeId"));
        return r;
    }

    private static LocalDate date(JsonObject r) {
        return Instant.ofEpochMilli(r.get("t").getAsLong()).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    private static BigDecimal gross(JsonObject r) {
        BigDecimal v = BigDecimal.ZERO;
        for (JsonElement e : r.getAsJsonArray("orders")) {
            v = v.add(Call.dec(Db.s(e.getAsJsonObject(), "amount")));
        }
        return v;
    }

    private static BigDecimal net(JsonObject r) {
        return gross(r).subtract(Call.dec(Db.s(r, "fee")));
    }
}
