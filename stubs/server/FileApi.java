package stubs.server;

import stubs.server.ReplacementServer.Endpoint;
import stubs.server.ReplacementServer.Raw;
import stubs.server.ReplacementServer.Req;
import stubs.server.ReplacementServer.Upload;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import static stubs.server.ReplacementServer.ROOT;
import static stubs.server.ReplacementServer.fail;
import static stubs.server.ReplacementServer.kv;
import static stubs.server.ReplacementServer.ok;

/**
 * Photo uploads (FileController/upload): the multipart part "file" is stored and its path
 * returned in map.FilePath ("/HdFdlApp/upload/<n>_<name>"; the app puts the host before it);
 * GET on that path serves it back; deleteFile (form url = the full URL) removes it.
 */
class FileApi {
    static final String DIR = "upload/";
    private final Store store;
    private int counter = 0;

    FileApi(Store store, Map<String, Endpoint> routes) {
        this.store = store;
        routes.put("FileController/upload/uploadFile", this::upload);
        routes.put("FileController/upload/deleteFile", this::delete);
        routes.put(DIR, this::serve);
    }

    /** Refused: no part "file", an empty file, or a name that is not an image's. */
    private Object upload(Req r) {
        Upload file = r.files.get("file");
        if (file == null) return fail("未接收到上传的文件");
        if (file.bytes.length == 0) return fail("上传的文件为空");
        if (!file.filename.toLowerCase().matches(".*\\.(jpg|jpeg|png|gif|bmp|webp)")) return fail("只能上传图片文件");
        String key = DIR + (++counter) + "_" + file.filename.replaceAll("[^A-Za-z0-9._-]", "_");
        store.files.put(key, file.bytes);
        return ok(kv("FilePath", ROOT + key));
    }

    private Object delete(Req r) {
        String url = r.p("url");
        int at = url == null ? -1 : url.indexOf(ROOT + DIR);
        if (at < 0 || store.files.remove(url.substring(at + ROOT.length())) == null) return fail("文件不存在");
        return ok(kv());
    }

    private Object serve(Req r) {
        byte[] bytes = store.files.get(r.path);
        if (bytes == null) return new Raw(404, "text/plain;charset=UTF-8", "文件不存在".getBytes(StandardCharsets.UTF_8));
        String name = r.path.toLowerCase();
        String type = name.endsWith(".png") ? "image/png" : name.endsWith(".gif") ? "image/gif"
                : name.endsWith(".bmp") ? "image/bmp" : name.endsWith(".webp") ? "image/webp" : "image/jpeg";
        return new Raw(200, type, bytes);
    }
}
