package stubs.server;

import stubs.server.ReplacementServer.Endpoint;
import stubs.server.ReplacementServer.Req;
import stubs.server.Store.Row;

import java.security.SecureRandom;
import java.util.List;
import java.util.Map;

import static stubs.server.ReplacementServer.fail;
import static stubs.server.ReplacementServer.kv;
import static stubs.server.ReplacementServer.ok;

/**
 * Accounts: owner login/register/password (Mp_dm_beianyh), system users' logins (supervisors,
 * site accounts), site-account password and new site accounts (Cd_sys_usern), and the SMS stand-in.
 */
class AccountApi {
    private final Store store;
    private final SecureRandom random = new SecureRandom();

    AccountApi(Store store, Map<String, Endpoint> routes) {
        this.store = store;
        routes.put("SMS/ZlwwSMSSendYzm", this::sendSms);
        routes.put("Mp_dm_beianyh/login", this::ownerLogin);
        routes.put("Mp_dm_beianyh/register", this::register);
        routes.put("Mp_dm_beianyh/updatePassword", this::ownerPassword);
        routes.put("Cd_sys_usern/JG/login", this::userLogin);
        routes.put("Cd_sys_usern/JG/loginThirdParty", this::siteLogin);
        routes.put("Cd_sys_usern/gd/upGdUser", this::sitePassword);
        routes.put("Cd_sys_usern/JG/insertOne", this::newSiteAccount);
    }

    /** The SMS gateway stand-in: a fresh 6-digit code, kept for the phone, logged and returned in map.yzm. */
    private Object sendSms(Req r) {
        String phone = r.p("telNumber");
        if (phone == null || !phone.matches("\\d{11}")) return fail("手机号格式错误");
        String code = String.format("%06d", random.nextInt(1_000_000));
        store.smsCodes.put(phone, code);
        System.out.println("[server] SMS code for " + phone + ": " + code);
        return ok(kv("yzm", code));
    }

    private Object ownerLogin(Req r) {
        String sjh = r.p("sjh"), password = r.p("password");
        if (sjh == null || password == null) return fail("账号或密码不能为空");
        Row o = store.owners.find(x -> sjh.equals(x.get("sjh")));
        if (o == null) return fail("该账号未注册");
        if (!password.equals(o.get("password"))) return fail("密码错误");
        return ok(kv("data", kv("name", o.get("name"), "password", o.get("password"), "js", o.get("js"),
                "zjh", o.get("zjh"), "sjh", o.get("sjh"))));
    }

    private Object register(Req r) {
        String name = r.p("name"), zjh = r.p("zjh"), password = r.p("password"), sjh = r.p("sjh");
        if (name == null || zjh == null || password == null || sjh == null) return fail("请将注册信息填写完整");
        if (store.owners.find(x -> sjh.equals(x.get("sjh"))) != null) return fail("该手机号已注册");
        String js = r.p("js") == null ? "1" : r.p("js");
        store.owners.insert(kv("name", name, "zjh", zjh, "password", password, "sjh", sjh, "js", js));
        return ok(kv());
    }

    private Object ownerPassword(Req r) {
        String zjh = r.p("zjh"), sjh = r.p("sjh"), password = r.p("password");
        if (zjh == null || sjh == null || password == null) return fail("请将信息填写完整");
        Row o = store.owners.find(x -> sjh.equals(x.get("sjh")));
        if (o == null) return fail("该手机号未注册");
        if (!zjh.equals(o.get("zjh"))) return fail("证件号码与手机号不匹配");
        o.put("password", password);
        return ok(kv());
    }

    /** Supervisor tab: any system user by phone (or user name); the app itself admits levels 2 and 3. */
    private Object userLogin(Req r) {
        String phone = r.p("phone"), password = r.p("password");
        if (phone == null || password == null) return fail("账号或密码不能为空");
        Object u = login(store.users.where(x -> phone.equals(x.get("phone")) || phone.equals(x.get("username"))), password);
        if (!(u instanceof Row)) return u;
        Map<String, Object> data = user((Row) u);
        data.remove("password");
        return ok(kv("data", data));
    }

    /** Site tab: by gdloginid (the old screen sends phone); the app itself admits userlevel 4. */
    private Object siteLogin(Req r) {
        String id = r.p("gdloginid") != null ? r.p("gdloginid") : r.p("phone");
        String password = r.p("password");
        if (id == null || password == null) return fail("账号或密码不能为空");
        List<Row> found = store.users.where(x -> id.equals(x.get("gdloginid")));
        if (found.isEmpty()) found = store.users.where(x -> id.equals(x.get("username")) || id.equals(x.get("phone")));
        Object u = login(found, password);
        return u instanceof Row ? ok(kv("data", user((Row) u))) : u;
    }

    /** The account among those found whose password this is, or the error reply. */
    private static Object login(List<Row> found, String password) {
        if (found.isEmpty()) return fail("账号不存在");
        for (Row u : found) if (password.equals(u.get("password"))) return u;
        return fail("密码错误");
    }

    private static Map<String, Object> user(Row u) {
        return kv("id", u.get("id"), "userlevel", u.get("userlevel"), "islock", u.get("islock"), "gdbm", u.get("gdbm"),
                "username", u.get("username"), "phone", u.get("phone"), "password", u.get("password"),
                "department", u.get("department"), "gdloginid", u.get("gdloginid"),
                "province", u.get("province"), "city", u.get("city"), "district", u.get("district"));
    }

    /** JSON {gdloginid, phone, password}: the phone must be the account's. */
    private Object sitePassword(Req r) {
        String id = r.p("gdloginid"), phone = r.p("phone"), password = r.p("password");
        if (id == null || phone == null || password == null) return fail("请将信息填写完整");
        Row u = store.users.find(x -> id.equals(x.get("gdloginid")) && "4".equals(x.get("userlevel")));
        if (u == null) return fail("工地登录账号不存在");
        if (!phone.equals(u.get("phone"))) return fail("手机号与登录账号不匹配");
        u.put("password", password);
        return ok(kv());
    }

    /** A supervisor creates a login for an approved site: username, password, province, city, district, gdbm. */
    private Object newSiteAccount(Req r) {
        String username = r.p("username"), password = r.p("password"), gdbm = r.p("gdbm");
        if (username == null || password == null || gdbm == null) return fail("请将信息填写完整");
        Row site = store.siteByCode(gdbm);
        if (site == null) return fail("工地编码不存在或工地未审核通过");
        if (store.users.find(x -> username.equals(x.get("username")) || username.equals(x.get("gdloginid"))) != null) {
            return fail("用户名已存在");
        }
        store.users.insert(kv("username", username, "password", password, "phone", site.get("lxdh"), "userlevel", "4",
                "province", r.p("province") == null ? store.province : r.p("province"),
                "city", r.p("city") == null ? store.city : r.p("city"),
                "district", r.p("district") == null ? site.get("szqx") : r.p("district"),
                "department", site.get("gdmc"), "gdloginid", username, "gdbm", gdbm, "islock", "n"));
        return ok(kv());
    }
}
