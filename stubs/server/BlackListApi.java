package stubs.server;

import stubs.server.ReplacementServer.Endpoint;
import stubs.server.ReplacementServer.Req;
import stubs.server.Store.Row;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubs.server.ReplacementServer.fail;
import static stubs.server.ReplacementServer.kv;
import static stubs.server.ReplacementServer.ok;
import static stubs.server.ReplacementServer.page;

/**
 * The blacklist (Cd_data_jxdjxx_black): a supervisor's bad record of a machine found on an
 * on-site check, with its reason (msyy); listed by the violation query, opened by its id.
 */
class BlackListApi {
    static final String STATE = "已拉黑";
    private final Store store;

    BlackListApi(Store store, Map<String, Endpoint> routes) {
        this.store = store;
        routes.put("Cd_data_jxdjxx_black/JG/insertOne", this::insert);
        routes.put("Cd_data_jxdjxx_black/JG/selectPage", this::list);
        routes.put("Cd_data_jxdjxx_black/JG/selectById", this::byId);
    }

    /** Form jxid (the filing's id), msyy (reason), lrr (who records it, optional): map.id of the new record. */
    private Object insert(Req r) {
        Row machine = store.filings.get(r.p("jxid"));
        if (machine == null) return fail("未查询到该机械备案信息");
        if (r.p("msyy") == null) return fail("请填写不良记录原因");
        Row black = store.blacks.insert(kv("jxid", machine.id(), "msyy", r.p("msyy"), "state", STATE,
                "lrr", r.p("lrr"), "lrsj", Store.now()));
        return ok(kv("id", black.id()));
    }

    /**
     * Form pageNum, pageSize (default 1, 20), jxdjqx (the machine's registration area starts with it),
     * name (part of the owner's name), all optional: map.data {pageNum, pageSize, pageCount, areaNum,
     * map: {list: [{id, name, phone, state, msyy, jxid, hbbsm, jxlb, lrr, lrsj}]}}, oldest first.
     */
    private Object list(Req r) {
        String area = r.p("jxdjqx"), name = r.p("name");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Row b : store.blacks.all()) {
            Row m = store.filings.get(b.s("jxid"));
            if (m == null || (area != null && !String.valueOf(m.get("jxdjqx")).startsWith(area))
                    || (name != null && !String.valueOf(m.get("sbsyzdw")).contains(name))) continue;
            rows.add(kv("id", b.get("id"), "name", m.get("sbsyzdw"), "phone", m.get("sbsyzdwlxfs"), "state", b.get("state"),
                    "msyy", b.get("msyy"), "jxid", m.get("id"), "hbbsm", m.get("hbbsm"), "jxlb", m.get("jxlb"),
                    "lrr", b.get("lrr"), "lrsj", b.get("lrsj")));
        }
        return ok(kv("data", page(rows, r, 20)), rows.isEmpty() ? "暂无违规记录" : null);
    }

    /** Form id (the blacklist record's): map.data = the machine's filing plus msyy, state, lrr, lrsj, blackId. */
    private Object byId(Req r) {
        Row b = store.blacks.get(r.p("id"));
        Row m = b == null ? null : store.filings.get(b.s("jxid"));
        if (m == null) return fail("未查询到该黑名单信息");
        Map<String, Object> data = new LinkedHashMap<>(m);
        data.put("blackId", b.get("id"));
        data.put("msyy", b.get("msyy"));
        data.put("state", b.get("state"));
        data.put("lrr", b.get("lrr"));
        data.put("lrsj", b.get("lrsj"));
        return ok(kv("data", data));
    }
}
