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
 * Construction sites 工地 (Cd_data_gdtzxx) and the district lists: a unit signs up (type 1, which
 * also makes its login, locked until approval) or resubmits (type 2); supervisors list, review
 * (approval gives the site code gdbm and opens the login) and count.
 */
class SiteApi {
    /** What a unit submits. */
    static final List<String> FIELDS = Arrays.asList("gdloginid", "szqx", "latitude", "longitude", "wzxx",
            "xmjhkssj", "xmjhjssj", "gdmc", "zt", "lx", "gdfzr", "lxdh", "username");
    static final int PENDING = 0, APPROVED = 1, REJECTED = 2;

    private final Store store;

    SiteApi(Store store, Map<String, Endpoint> routes) {
        this.store = store;
        routes.put("Cd_data_gdtzxx/JG/selectArea", this::districts);
        routes.put("Tb_xzqh/selectNumTwo", this::regionChildren);
        routes.put("Tb_xzqh/selectNumThree", this::regionChildren);
        routes.put("Cd_data_gdtzxx/JG/insertOne", this::submit);
        routes.put("Cd_data_gdtzxx/JG/searchBoxOne", this::search);
        routes.put("Cd_data_gdtzxx/JG/selectPage", this::list);
        routes.put("Cd_data_gdtzxx/JG/selectGdxxById", this::byId);
        routes.put("Cd_data_gdtzxx/JG/getShxx", this::review);
        routes.put("Cd_data_gdtzxx/JG/selectBySzqx", this::approvedInDistrict);
        routes.put("Cd_data_gdtzxx/JG/selectByCount", this::recordsPerSite);
    }

    /** map.xzqhs [{name, number}]: the city's districts. */
    private Object districts(Req r) {
        return ok(kv("xzqhs", store.districts));
    }

    /** ?number=<province or city number>: map.data {name: [...], number: [...]} of its parts. */
    private Object regionChildren(Req r) {
        List<String> names = new ArrayList<>(), numbers = new ArrayList<>();
        if (store.provinceNumber.equals(r.p("number"))) {
            names.add(store.city);
            numbers.add(store.cityNumber);
        } else if (store.cityNumber.equals(r.p("number"))) {
            for (Row d : store.districts) {
                names.add(d.s("name"));
                numbers.add(d.s("number"));
            }
        }
        return ok(kv("data", kv("name", names, "number", numbers)));
    }

    /** JSON: type 1 new site (+ password for its login), type 2 resubmit of the login's site; both wait for review. */
    private Object submit(Req r) {
        String loginId = r.p("gdloginid");
        for (String k : new String[]{"gdloginid", "szqx", "latitude", "longitude", "wzxx", "xmjhkssj", "xmjhjssj", "gdmc", "lxdh"}) {
            if (r.p(k) == null) return fail("请将工地信息填写完整");
        }
        if ("2".equals(r.p("type"))) {
            Row site = store.sites.find(s -> loginId.equals(s.get("gdloginid")));
            if (site == null) return fail("未找到该账号的工地信息");
            if (Integer.valueOf(APPROVED).equals(site.get("shzt"))) return fail("工地已审核通过，不能修改");
            for (String k : FIELDS) if (r.params.containsKey(k)) site.put(k, r.params.get(k));
            site.put("shzt", PENDING);
            site.put("shbtgyy", null);
            Row account = store.users.find(u -> loginId.equals(u.get("gdloginid")));
            if (account != null) {
                account.put("phone", site.get("lxdh"));
                account.put("district", site.get("szqx"));
                account.put("department", site.get("gdmc"));
            }
            return ok(kv("id", site.id()));
        }
        if (r.p("password") == null) return fail("请填写登录密码");
        if (store.users.find(u -> loginId.equals(u.get("gdloginid")) || loginId.equals(u.get("username"))) != null) {
            return fail("该登录账号已存在");
        }
        Map<String, Object> site = new LinkedHashMap<>();
        for (String k : FIELDS) site.put(k, r.params.get(k));
        site.put("gdbm", null);
        site.put("shzt", PENDING);
        site.put("shbtgyy", null);
        site.put("sqsj", Store.now());
        Row row = store.sites.insert(site);
        store.users.insert(kv("username", r.p("username") == null ? r.p("lxdh") : r.p("username"),
                "password", r.p("password"), "phone", r.p("lxdh"), "userlevel", "4",
                "province", store.province, "city", store.city, "district", r.p("szqx"), "department", r.p("gdmc"),
                "gdloginid", loginId, "gdbm", null, "islock", "y"));
        return ok(kv("id", row.id()));
    }

    /** Sites by gdloginid (exact), gdmc (part of the name), szqx (district); paged. */
    private Object search(Req r) {
        List<Row> found = store.sites.where(s -> matches(s, r) && (r.p("gdloginid") == null || r.p("gdloginid").equals(s.get("gdloginid"))));
        return paged(found, r, 20);
    }

    /** The supervisors' site list: szqx (district, "" = all), gdmc (part of the name), pageNum, pageSize. */
    private Object list(Req r) {
        return paged(store.sites.where(s -> matches(s, r)), r, 15);
    }

    private static boolean matches(Row s, Req r) {
        return (r.p("szqx") == null || r.p("szqx").equals(s.get("szqx")))
                && (r.p("gdmc") == null || String.valueOf(s.get("gdmc")).contains(r.p("gdmc")));
    }

    private static Object paged(List<Row> rows, Req r, int defaultSize) {
        Map<String, Object> data = page(rows, r, defaultSize);
        data.put("wNum", rows.stream().filter(s -> Integer.valueOf(PENDING).equals(s.get("shzt"))).count());
        return ok(kv("data", data), rows.isEmpty() ? "没有查询到工地信息" : null);
    }

    /** ?id= : map.gdtzxx, the whole record. */
    private Object byId(Req r) {
        Row s = store.sites.get(r.p("id"));
        return s == null ? fail("未查询到该工地信息") : ok(kv("gdtzxx", s));
    }

    /** JSON {id, gdloginid, lxdh, shzt: 1 with gdbm | 2 with shbtgyy}. */
    private Object review(Req r) {
        Row site = store.sites.get(r.p("id"));
        if (site == null) return fail("未查询到该工地信息");
        String login = site.s("gdloginid");
        if ("1".equals(r.p("shzt"))) {
            String gdbm = r.p("gdbm");
            if (gdbm == null || gdbm.length() < 10) return fail("请输入完整工地编码");
            if (store.sites.find(s -> gdbm.equals(s.get("gdbm")) && s != site) != null) return fail("工地编码已存在");
            site.put("gdbm", gdbm);
            site.put("shzt", APPROVED);
            site.put("shbtgyy", null);
            for (Row u : store.users.where(u -> login != null && login.equals(u.get("gdloginid")))) {
                u.put("gdbm", gdbm);
                u.put("islock", "n");
            }
        } else if ("2".equals(r.p("shzt"))) {
            if (r.p("shbtgyy") == null) return fail("请输入退回原因");
            if (Integer.valueOf(APPROVED).equals(site.get("shzt"))) return fail("工地已审核通过");
            site.put("shzt", REJECTED);
            site.put("shbtgyy", r.p("shbtgyy"));
        } else {
            return fail("审核状态错误");
        }
        site.put("shsj", Store.now());
        return ok(kv());
    }

    /** Form szqx: map.list [{gdmc, gdbm, szqx}] of the district's approved sites. */
    private Object approvedInDistrict(Req r) {
        String district = r.p("szqx");
        List<Object> list = new ArrayList<>();
        for (Row s : store.sites.where(s -> Integer.valueOf(APPROVED).equals(s.get("shzt")) && (district == null || district.equals(s.get("szqx"))))) {
            list.add(kv("id", s.get("id"), "gdmc", s.get("gdmc"), "gdbm", s.get("gdbm"), "szqx", s.get("szqx")));
        }
        return ok(kv("list", list), list.isEmpty() ? "该区县没有审核通过的工地" : null);
    }

    /** map.list [{gdmc, count}]: in/out records per approved site (optional szqx). */
    private Object recordsPerSite(Req r) {
        List<Object> list = new ArrayList<>();
        for (Row s : store.sites.where(s -> Integer.valueOf(APPROVED).equals(s.get("shzt")) && matches(s, r))) {
            list.add(kv("gdmc", s.get("gdmc"), "gdbm", s.get("gdbm"), "count", store.inouts.where(io -> s.get("gdbm").equals(io.get("gdbm"))).size()));
        }
        return ok(kv("list", list), list.isEmpty() ? "暂无工地数据" : null);
    }
}
