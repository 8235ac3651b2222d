package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * The replacement server's one in-memory store, shared by all endpoints: what one role writes,
 * the others read. Rows are ordered maps named as the app's fields; ids come from a counter per
 * table. The server holds the store's lock for each request; code outside it (tests) should do
 * the same (synchronized (store) {...}) when it touches the tables.
 */
public class Store {

    /** One record, keyed by the app's field names. */
    public static class Row extends LinkedHashMap<String, Object> {
        public String s(String key) {
            Object v = get(key);
            return v == null ? null : String.valueOf(v);
        }

        public int id() {
            return (Integer) get("id");
        }
    }

    public class Table {
        private int next = 1;
        private final Map<Integer, Row> rows = new LinkedHashMap<>();

        /** Stores the row under a new id (put first in the row). */
        public Row insert(Map<String, ?> values) {
            synchronized (Store.this) {
                Row row = new Row();
                row.put("id", next);
                values.forEach((k, v) -> { if (!"id".equals(k)) row.put(k, v); });
                rows.put(next++, row);
                return row;
            }
        }

        public Row get(String id) {
            synchronized (Store.this) {
                try {
                    return id == null ? null : rows.get(Integer.valueOf(id.trim()));
                } catch (NumberFormatException e) {
                    return null;
                }
            }
        }

        public boolean remove(int id) {
            synchronized (Store.this) {
                return rows.remove(id) != null;
            }
        }

        /** The rows that match, oldest first. */
        public List<Row> where(Predicate<Row> test) {
            synchronized (Store.this) {
                List<Row> out = new ArrayList<>();
                for (Row r : rows.values()) if (test.test(r)) out.add(r);
                return out;
            }
        }

        public List<Row> all() {
            return where(r -> true);
        }

        /** The newest row that matches, or null. */
        public Row find(Predicate<Row> test) {
            List<Row> found = where(test);
            return found.isEmpty() ? null : found.get(found.size() - 1);
        }
    }

    // seeds (seed.json)
    public final String province, provinceNumber, city, cityNumber;
    /** The city's districts (区县): rows {name, number}. */
    public final List<Row> districts = new ArrayList<>();

    /** Owners 机械所有人 (Mp_dm_beianyh): name, zjh, password, sjh, js (1 person, 2 company). */
    public final Table owners = new Table();
    /**
     * System users (Cd_sys_usern): supervisors (userlevel 2 city, 3 district) from the seeds and
     * site accounts (userlevel 4): username, password, phone, userlevel, province, city, district,
     * department, gdloginid, gdbm, islock ("n" open, "y" until the site is approved).
     */
    public final Table users = new Table();
    /** Filings 机械备案 (Cd_data_jxdjxx): FilingApi.FIELDS; shzt 待审核/通过/退回重填, hbbsm on approval. */
    public final Table filings = new Table();
    /** Construction sites 工地 (Cd_data_gdtzxx): SiteApi.FIELDS; shzt 0 pending, 1 approved, 2 rejected. */
    public final Table sites = new Table();
    /** In/out records (Cd_data_inout): gdbm, gdmc, envLabel, vehicleType, jxid, timeOfEnter, timeOfExit, coordinates. */
    public final Table inouts = new Table();
    /** Blacklist records (Cd_data_jxdjxx_black): jxid (filing id), msyy (reason), state, lrr, lrsj. */
    public final Table blacks = new Table();
    /** Uploaded files: "upload/<name>" -> bytes. */
    public final Map<String, byte[]> files = new LinkedHashMap<>();
    /** The last SMS code sent to each phone. */
    public final Map<String, String> smsCodes = new LinkedHashMap<>();
    private int labelCounter = 0;

    public Store(JsonObject seed) {
        JsonObject p = seed.getAsJsonObject("province"), c = seed.getAsJsonObject("city");
        province = p.get("name").getAsString();
        provinceNumber = p.get("number").getAsString();
        city = c.get("name").getAsString();
        cityNumber = c.get("number").getAsString();
        for (JsonElement d : seed.getAsJsonArray("districts")) {
            Row row = new Row();
            row.put("name", d.getAsJsonObject().get("name").getAsString());
            row.put("number", d.getAsJsonObject().get("number").getAsString());
            districts.add(row);
        }
        for (JsonElement e : seed.getAsJsonArray("supervisors")) {
            JsonObject s = e.getAsJsonObject();
            Map<String, Object> u = new LinkedHashMap<>();
            for (String k : new String[]{"username", "password", "phone", "userlevel", "district", "department"}) {
                u.put(k, s.has(k) && !s.get(k).isJsonNull() ? s.get(k).getAsString() : null);
            }
            u.put("province", province);
            u.put("city", city);
            u.put("islock", "n");
            users.insert(u);
        }
    }

    public static Store load(Path seedFile) {
        try {
            return new Store(JsonParser.parseString(new String(Files.readAllBytes(seedFile), StandardCharsets.UTF_8)).getAsJsonObject());
        } catch (IOException e) {
            throw new UncheckedIOException("seed file " + seedFile.toAbsolutePath() + " (run from the project root)", e);
        }
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** The last SMS code sent to the phone, or null. */
    public synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** The district number of a district name or of a registration area ending with one ("河北省邯郸市邯山区"). */
    public synchronized String districtNumber(String area) {
        for (Row d : districts) if (area != null && area.endsWith(d.s("name"))) return d.s("number");
        return cityNumber;
    }

    /** A new environmental label code 环保标识码: district number + a 6-digit sequence. */
    public synchronized String newLabelCode(String area) {
        return districtNumber(area) + String.format("%06d", ++labelCounter);
    }

    /** The approved filing with this label code, or null. */
    public Row filingByLabel(String hbbsm) {
        return hbbsm == null ? null : filings.find(f -> hbbsm.equals(f.get("hbbsm")) && "通过".equals(f.get("shzt")));
    }

    /** The approved site with this site code, or null. */
    public Row siteByCode(String gdbm) {
        return gdbm == null ? null : sites.find(s -> gdbm.equals(s.get("gdbm")) && Integer.valueOf(1).equals(s.get("shzt")));
    }
}
