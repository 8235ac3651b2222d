package stubs.server;

import stubs.server.ReplacementServer.Endpoint;
import stubs.server.ReplacementServer.Req;
import stubs.server.Store.Row;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static stubs.server.ReplacementServer.fail;
import static stubs.server.ReplacementServer.kv;
import static stubs.server.ReplacementServer.ok;
import static stubs.server.ReplacementServer.page;

/**
 * Machines in and out of a site (Cd_data_inout): entry, exit, the site's ledger and counts, and
 * the supervisors' count of machines per type. Times are "yyyy-MM-dd HH:mm:ss" texts; the
 * machine is the approved filing with the label code envLabel, whose jxlb is the vehicleType.
 */
class InOutApi {
    private final Store store;

    InOutApi(Store store, Map<String, Endpoint> routes) {
        this.store = store;
        routes.put("Cd_data_inout/GD/insertInoutCar", this::enter);
        routes.put("Cd_data_inout/GD/updatetimeOfExitByid", this::exit);
        routes.put("Cd_data_inout/GD/selectPage", this::ledger);
        routes.put("Cd_data_inout/GD/inOutCarNumber", this::counts);
        routes.put("Cd_data_inout/JG/selectByTypeCount", this::machinesPerType);
        routes.put("Cd_data_inout/JG/selectPage", this::ledgerBySiteId);
    }

    /** gdbm, inLatitude, inLongitude, envLabel, timeOfEnter: a new record. */
    private Object enter(Req r) {
        Row site = store.siteByCode(r.p("gdbm"));
        if (site == null) return fail("工地编码无效或工地未审核通过");
        Row machine = store.filingByLabel(r.p("envLabel"));
        if (machine == null) return fail("未查询到该环保标识码的机械");
        if (r.p("timeOfEnter") == null) return fail("请选择进场时间");
        Row row = store.inouts.insert(record(site, machine));
        row.put("timeOfEnter", r.p("timeOfEnter"));
        row.put("inLatitude", r.p("inLatitude"));
        row.put("inLongitude", r.p("inLongitude"));
        return ok(kv("id", row.id()));
    }

    /**
     * gdbm, [id], outLatitude, outLongitude, envLabel, timeOfExit: closes the record with the id,
     * or else the machine's latest open record at the site, or else records an exit alone.
     */
    private Object exit(Req r) {
        Row site = store.siteByCode(r.p("gdbm"));
        if (site == null) return fail("工地编码无效或工地未审核通过");
        if (r.p("timeOfExit") == null) return fail("请选择出场时间");
        String label = r.p("envLabel");
        Row row;
        if (r.p("id") != null && !"0".equals(r.p("id"))) {
            row = store.inouts.get(r.p("id"));
            if (row == null || !site.get("gdbm").equals(row.get("gdbm"))) return fail("未查询到该进出场记录");
        } else {
            row = store.inouts.find(io -> site.get("gdbm").equals(io.get("gdbm")) && label != null
                    && label.equals(io.get("envLabel")) && io.get("timeOfEnter") != null && io.get("timeOfExit") == null);
        }
        if (row == null) {
            Row machine = store.filingByLabel(label);
            if (machine == null) return fail("未查询到该环保标识码的机械");
            row = store.inouts.insert(record(site, machine));
        }
        row.put("timeOfExit", r.p("timeOfExit"));
        row.put("outLatitude", r.p("outLatitude"));
        row.put("outLongitude", r.p("outLongitude"));
        return ok(kv("id", row.id()));
    }

    /** A record of the machine at the site, times and coordinates still empty. */
    private static Map<String, Object> record(Row site, Row machine) {
        Map<String, Object> m = kv("gdbm", site.get("gdbm"), "gdmc", site.get("gdmc"), "envLabel", machine.get("hbbsm"),
                "vehicleType", machine.get("jxlb"), "jxid", machine.get("id"));
        for (String k : new String[]{"timeOfEnter", "timeOfExit", "inLatitude", "inLongitude", "outLatitude", "outLongitude"}) {
            m.put(k, null);
        }
        return m;
    }

    /** The day ("yyyy-MM-dd") of the entry, or of the exit for an exit alone. */
    private static String day(Row io) {
        String t = io.s(io.get("timeOfEnter") != null ? "timeOfEnter" : "timeOfExit");
        return t == null ? "" : t.length() > 10 ? t.substring(0, 10) : t;
    }

    /** gdbm, timeFront, timeAfter (days, both included), pageNum, pageSize: the site's ledger, oldest first. */
    private Object ledger(Req r) {
        String gdbm = r.p("gdbm"), from = r.p("timeFront"), to = r.p("timeAfter");
        if (gdbm == null) return fail("工地编码为空");
        List<Row> rows = store.inouts.where(io -> gdbm.equals(io.get("gdbm"))
                && (from == null || day(io).compareTo(from) >= 0) && (to == null || day(io).compareTo(to) <= 0));
        Map<String, Object> data = page(rows, r, 10);
        data.put("wNum", rows.stream().filter(io -> io.get("timeOfExit") == null).count());
        return ok(kv("data", data), rows.isEmpty() ? "该时间段内没有进出场记录" : null);
    }

    /**
     * gdbm [, timeOfEnter = from day, timeOfExit = to day (excluded)]: map {inCount, outCount},
     * the entries and the exits (in that time span, or all).
     */
    private Object counts(Req r) {
        String gdbm = r.p("gdbm"), from = r.p("timeOfEnter"), to = r.p("timeOfExit");
        if (gdbm == null) return fail("工地编码为空");
        int in = 0, out = 0;
        for (Row io : store.inouts.where(io -> gdbm.equals(io.get("gdbm")))) {
            if (within(io.s("timeOfEnter"), from, to)) in++;
            if (within(io.s("timeOfExit"), from, to)) out++;
        }
        return ok(kv("inCount", in, "outCount", out));
    }

    private static boolean within(String time, String from, String to) {
        return time != null && (from == null || time.compareTo(from) >= 0) && (to == null || time.compareTo(to) < 0);
    }

    /** map.list [{vehicle_type, count}]: machines (label codes) ever recorded at any site, per type. */
    private Object machinesPerType(Req r) {
        Map<String, Set<Object>> byType = new LinkedHashMap<>();
        for (Row io : store.inouts.all()) {
            byType.computeIfAbsent(String.valueOf(io.get("vehicleType")), k -> new LinkedHashSet<>()).add(io.get("envLabel"));
        }
        List<Object> list = new ArrayList<>();
        byType.forEach((type, labels) -> list.add(kv("vehicle_type", type, "count", labels.size())));
        return ok(kv("list", list), list.isEmpty() ? "暂无进出场记录" : null);
    }

    /** Old ledger (form workAreaId = site id, pageNum, pageSize): wNum = machines still inside. */
    private Object ledgerBySiteId(Req r) {
        Row site = store.sites.get(r.p("workAreaId"));
        if (site == null || site.get("gdbm") == null) return fail("未查询到该工地信息");
        List<Row> rows = store.inouts.where(io -> site.get("gdbm").equals(io.get("gdbm")));
        Map<String, Object> data = page(rows, r, 10);
        data.put("wNum", rows.stream().filter(io -> io.get("timeOfExit") == null).count());
        return ok(kv("data", data), rows.isEmpty() ? "暂无进出场记录" : null);
    }
}
