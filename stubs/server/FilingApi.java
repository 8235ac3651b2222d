package stubs.server;

import stubs.server.ReplacementServer.Endpoint;
import stubs.server.ReplacementServer.Req;
import stubs.server.Store.Row;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubs.server.ReplacementServer.fail;
import static stubs.server.ReplacementServer.kv;
import static stubs.server.ReplacementServer.ok;
import static stubs.server.ReplacementServer.page;

/**
 * Machine filings 机械备案 (Cd_data_jxdjxx): the owner's submit/refill and list, the supervisor's
 * review (approve gives the label code 环保标识码 hbbsm, return needs a reason), searches and counts.
 */
class FilingApi {
    /** The fields an owner's submit may set (FJSCFragment's query). */
    static final List<String> OWNER_FIELDS = Arrays.asList("jcbgsj", "jcgs", "jxdjqx", "fdjzzqy", "fdjxh", "fdjccbh",
            "xshzh", "jxhbdm", "jxccbh", "rlzl", "jxzzqy", "jxccrq", "fdjccrq", "gl", "sbsyzdw", "sbsyzdwlxfs",
            "usedistrict", "attachdescription", "jxlb", "otherpermanentcode", "pfjd", "badjlrry", "badjlrrysjh",
            "jxcpggxh", "jcbgzp", "jcbgzp2", "jcbgzp3", "jcbgzp4", "jcbgzp5", "jxbody1zp", "jxbody2zp", "jxbody3zp",
            "grsfzz", "grsfzf", "frzsyyzz", "jxmpzp", "fdjmpzp", "hbxxbqzp", "hbdmzp", "fdjxshzhzp", "hgzzp", "otherzp");
    /** The fields the server keeps: review state, reviewer, label code, dates. */
    static final List<String> SERVER_FIELDS = Arrays.asList("hbbsm", "shzt", "ztbsm", "fhctyy", "shr", "shtgsj",
            "ffzt", "ffr", "bsmffsj", "bsmlqm", "bsmlqr", "bsmlqridimgz", "bsmlqridimgf", "heyantime", "djrq");
    static final String PENDING = "待审核", PASSED = "通过", RETURNED = "退回重填";
    static final List<String> STAGES = Arrays.asList("1", "2", "3", "4", "D", "T");

    private final Store store;

    FilingApi(Store store, Map<String, Endpoint> routes) {
        this.store = store;
        routes.put("Cd_data_jxdjxx/insertOne", this::insert);
        routes.put("Cd_data_jxdjxx/updateOne", this::update);
        routes.put("Cd_data_jxdjxx/selectBySjh", this::byPhone);
        routes.put("Cd_data_jxdjxx/selectById", this::byId);
        routes.put("Cd_data_jxdjxx/JG/selectPage", this::reviewList);
        routes.put("Cd_data_jxdjxx/JG/Examine", this::approve);
        routes.put("Cd_data_jxdjxx/JG/Incorrect", this::sendBack);
        routes.put("Cd_data_jxdjxx/JG/selectOr", this::search);
        routes.put("Cd_data_jxdjxx/JG/selectByhbbsm", this::byLabel);
        routes.put("Cd_data_jxdjxx/JG/selectGroupPfjd", this::countByStage);
        routes.put("Cd_data_jxdjxx/JG/selectGroupZt", this::countByState);
    }

    /** New filing (GET query or form): stored as 待审核. */
    private Object insert(Req r) {
        Map<String, Object> f = new LinkedHashMap<>();
        for (String k : OWNER_FIELDS) f.put(k, r.params.get(k));
        for (String k : SERVER_FIELDS) f.put(k, null);
        f.put("shzt", PENDING);
        f.put("ztbsm", 0);
        f.put("djrq", Store.now());
        Row row = store.filings.insert(f);
        return ok(kv("id", row.id()));
    }

    /** Refill with the id: the fields sent replace the old ones, and the filing is 待审核 again. */
    private Object update(Req r) {
        Row f = store.filings.get(r.p("id"));
        if (f == null) return fail("未查询到该备案信息");
        if (PASSED.equals(f.get("shzt"))) return fail("该备案已审核通过，不能修改");
        for (String k : OWNER_FIELDS) if (r.params.containsKey(k)) f.put(k, r.params.get(k));
        f.put("shzt", PENDING);
        f.put("ztbsm", 0);
        return ok(kv("id", f.id()));
    }

    /** The owner's filings by phone (sbsyzdwlxfs): map.data is an array. */
    private Object byPhone(Req r) {
        String phone = r.p("sbsyzdwlxfs");
        if (phone == null) return fail("手机号为空");
        return ok(kv("data", store.filings.where(f -> phone.equals(f.get("sbsyzdwlxfs")))));
    }

    private Object byId(Req r) {
        Row f = store.filings.get(r.p("id"));
        return f == null ? fail("未查询到该备案信息") : ok(kv("data", f));
    }

    /** The review list: pending filings whose registration area (jxdjqx) starts with the supervisor's area. */
    private Object reviewList(Req r) {
        List<Row> area = inArea(r.p("jxdjqx"));
        List<Row> pending = new ArrayList<>();
        for (Row f : area) if (PENDING.equals(f.get("shzt"))) pending.add(f);
        Map<String, Object> data = page(pending, r, 900);
        data.put("wNum", pending.size());
        data.put("areaNum", area.size());
        return ok(kv("data", data), pending.isEmpty() ? "当前区域没有待审核的备案" : null);
    }

    private List<Row> inArea(String area) {
        return store.filings.where(f -> area == null || String.valueOf(f.get("jxdjqx")).startsWith(area));
    }

    /** Approve (id, shr, sbsyzdwlxfs): 通过, a new label code, not yet handed out (未领取). */
    private Object approve(Req r) {
        Row f = store.filings.get(r.p("id"));
        if (f == null) return fail("未查询到该备案信息");
        if (!PENDING.equals(f.get("shzt"))) return fail("该备案不是待审核状态：" + f.get("shzt"));
        String code = store.newLabelCode(f.s("jxdjqx"));
        f.put("shzt", PASSED);
        f.put("ztbsm", 1);
        f.put("shr", r.p("shr"));
        f.put("shtgsj", Store.now());
        f.put("hbbsm", code);
        f.put("bsmlqm", code);
        f.put("ffzt", "未领取");
        return ok(kv("hbbsm", code));
    }

    /** Send back for refill (id, fhctyy, sbsyzdwlxfs): 退回重填 with the reason. */
    private Object sendBack(Req r) {
        Row f = store.filings.get(r.p("id"));
        if (f == null) return fail("未查询到该备案信息");
        if (r.p("fhctyy") == null) return fail("请填写退回重填原因");
        if (!PENDING.equals(f.get("shzt"))) return fail("该备案不是待审核状态：" + f.get("shzt"));
        f.put("shzt", RETURNED);
        f.put("ztbsm", 2);
        f.put("fhctyy", r.p("fhctyy"));
        return ok(kv());
    }

    /** Spot check: the text (sent as fdjccbh) in the owner's name, the machine/engine numbers or the label code. */
    private Object search(Req r) {
        String text = r.p("fdjccbh");
        if (text == null) return fail("查询内容为空");
        List<Row> found = store.filings.where(f -> {
            for (String k : new String[]{"sbsyzdw", "badjlrry", "jxccbh", "fdjccbh", "jxhbdm", "xshzh", "hbbsm", "otherpermanentcode"}) {
                if (f.get(k) != null && f.s(k).contains(text)) return true;
            }
            return false;
        });
        Map<String, Object> data = page(found, r, 100);
        data.put("wNum", found.stream().filter(f -> PENDING.equals(f.get("shzt"))).count());
        return ok(kv("data", data), found.isEmpty() ? "未查询到相关备案信息" : null);
    }

    /** The approved machine with this label code. */
    private Object byLabel(Req r) {
        Row f = store.filingByLabel(r.p("hbbsm"));
        return f == null ? fail("未查询到该环保标识码的机械") : ok(kv("data", f));
    }

    /** Filings per emission stage: map.list [{pfjd, count}] for the stages that have any (optional jxdjqx). */
    private Object countByStage(Req r) {
        List<Object> list = new ArrayList<>();
        for (String stage : STAGES) {
            long n = inArea(r.p("jxdjqx")).stream().filter(f -> stage.equals(f.get("pfjd"))).count();
            if (n > 0) list.add(kv("pfjd", stage, "count", n));
        }
        return ok(kv("list", list), list.isEmpty() ? "暂无备案数据" : null);
    }

    /** Filings per review state in the area (jxdjqx prefix, optional): map.list [{name, count}] for 待审核, 通过, 退回重填. */
    private Object countByState(Req r) {
        List<Object> list = new ArrayList<>();
        for (String state : new String[]{PENDING, PASSED, RETURNED}) {
            list.add(kv("name", state, "count", inArea(r.p("jxdjqx")).stream().filter(f -> state.equals(f.get("shzt"))).count()));
        }
        return ok(kv("list", list));
    }
}
