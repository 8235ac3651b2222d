package stubs.server;

import stubs.server.ReplacementServer.Endpoint;
import stubs.server.ReplacementServer.Raw;
import stubs.server.ReplacementServer.Req;
import stubs.server.Store.Row;

import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * The map screen's web page (低排区管理, handanfdl/page/dpqgl/system1_page43.jsp): a plain HTML
 * table built from the store, one line per approved site with its machines.
 */
class MapPage {
    private final Store store;

    MapPage(Store store, Map<String, Endpoint> routes) {
        this.store = store;
        routes.put("handanfdl/page/dpqgl/system1_page43.jsp", this::page);
    }

    private Object page(Req r) {
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"UTF-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"><title>工地机械分布</title></head><body>"
                + "<h3>" + esc(store.city) + "工地机械分布</h3><table border=\"1\" cellspacing=\"0\" cellpadding=\"4\">"
                + "<tr><th>工地名称</th><th>区县</th><th>经纬度</th><th>在场机械</th><th>进出记录</th></tr>");
        int sites = 0;
        for (Row s : store.sites.where(s -> Integer.valueOf(SiteApi.APPROVED).equals(s.get("shzt")))) {
            long inside = store.inouts.where(io -> s.get("gdbm").equals(io.get("gdbm")) && io.get("timeOfEnter") != null
                    && io.get("timeOfExit") == null).stream().map(io -> io.get("envLabel")).distinct().count();
            int records = store.inouts.where(io -> s.get("gdbm").equals(io.get("gdbm"))).size();
            html.append("<tr><td>").append(esc(s.s("gdmc"))).append("</td><td>").append(esc(s.s("szqx")))
                    .append("</td><td>").append(esc(s.s("latitude"))).append(", ").append(esc(s.s("longitude")))
                    .append("</td><td>").append(inside).append("</td><td>").append(records).append("</td></tr>");
            sites++;
        }
        html.append("</table><p>共 ").append(sites).append(" 个工地</p></body></html>");
        return new Raw(200, "text/html;charset=UTF-8", html.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
