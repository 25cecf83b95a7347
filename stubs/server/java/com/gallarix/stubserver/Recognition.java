// Stand-in for the third-party services the app calls on their own hosts, written for local runs and tests: 数据宝
// (chinadatapay) image upload, ID card OCR 1985, driving licence OCR 2009, face compare 2061 and the data-service
// SDK's membership check; Alibaba's e-commerce OCR. Every answer is worked out from the image sent: it is found among
// the test images of recognition.json by its look, and that file gives the text printed on it or whose face it is.
package com.gallarix.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.gallarix.stubserver.PlatformServer.ApiError;
import com.gallarix.stubserver.PlatformServer.Part;
import com.gallarix.stubserver.PlatformServer.Req;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import static com.gallarix.stubserver.Store.obj;
import static com.gallarix.stubserver.Store.s;

final class Recognition {
    static final List<String> HOSTS = Arrays.asList("file.chinadatapay.com", "api.chinadatapay.com", "ocrapi-ecommerce.taobao.com");
    /** Mean colour difference (0-255) below which a sent image is taken for a test image. */
    private static final double SAME_IMAGE = 16;
    private static final String OK = "10000";

    private final JsonObject data;
    private final Map<String, double[]> looks = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final Store st;

    Recognition(Store st) {
        this.st = st;
        Path file = find("stubs/server/recognition.json");
        try {
            data = file == null ? new JsonObject() : JsonParser.parseString(new String(Files.readAllBytes(file), StandardCharsets.UTF_8)).getAsJsonObject();
            if (file != null) {
                for (String name : data.getAsJsonObject("text").keySet()) looks.put(name, look(Files.readAllBytes(file.resolveSibling("images/" + name))));
                for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("faces").entrySet()) {
                    String name = s(e.getValue().getAsJsonObject(), "image");
                    looks.put(name, look(Files.readAllBytes(file.resolveSibling("images/" + name))));
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read recognition data: " + e, e);
        }
    }

    /** A file of the repository, found upwards from the working directory. */
    static Path find(String relative) {
        for (Path d = Paths.get("").toAbsolutePath(); d != null; d = d.getParent()) {
            if (Files.isRegularFile(d.resolve(relative))) return d.resolve(relative);
        }
        return null;
    }

    JsonObject handle(String host, Req r) {
        try {
            if (host.startsWith("ocrapi-ecommerce")) return ecommerceOcr(r);
            if (host.startsWith("file.") && r.path.equals("/img/upload")) return upload(r);
            switch (r.path) {
                case "/sdk/checkMembership": return membership(r.str("mobile"));
                case "/trade/user/1985": return idCard(image(r));
                case "/trade/user/2009": return driverLicence(image(r));
                case "/trade/user/2061": return compare(r.str("name"), r.str("idcard"), image(r));
                default: return err("10404", "接口不存在: " + r.path);
            }
        } catch (ApiError e) {
            return err(String.valueOf(e.code), e.getMessage());
        }
    }

    // ---------------------------------------------------------------- 数据宝

    private JsonObject upload(Req r) {
        key(r.str("appkey"));
        for (Part p : PlatformServer.multipart(r)) {
            if ("data".equals(p.name) && p.data != null && p.data.length > 0) {
                String id = "IMG" + Long.toHexString(st.random.nextLong());
                uploads.put(id, p.data);
                return ok(id);
            }
        }
        throw new ApiError(10002, "请上传图片");
    }

    /** The member's key and secret and the appkeys of its products, derived from the mobile. */
    private JsonObject membership(String mobile) {
        if (mobile == null) throw new ApiError(10001, "手机号不能为空");
        JsonArray one = new JsonArray(), two = new JsonArray();
        for (int id : new int[]{1985, 1882, 2061}) one.add(obj("interfaceId", id, "appkey", PlatformServer.md5Hex((mobile + ":1:" + id).getBytes(StandardCharsets.UTF_8)).toLowerCase()));
        for (int id : new int[]{1882, 2061}) two.add(obj("interfaceId", id, "appkey", PlatformServer.md5Hex((mobile + ":2:" + id).getBytes(StandardCharsets.UTF_8)).toLowerCase()));
        JsonObject d = obj("apiKey", PlatformServer.md5Hex(("key:" + mobile).getBytes(StandardCharsets.UTF_8)).toLowerCase(),
                "apiSecret", PlatformServer.md5Hex(("secret:" + mobile).getBytes(StandardCharsets.UTF_8)).toLowerCase());
        d.add("interfaceProductOne", one);
        d.add("interfaceProductTwo", two);
        return ok(d);
    }

    private byte[] image(Req r) {
        key(r.str("key"));
        byte[] image = uploads.get(String.valueOf(r.str("imageId")));
        if (image == null) throw new ApiError(10002, "图片不存在，请先上传");
        return image;
    }

    private static void key(String key) {
        // Any appkey that is present is accepted here; the real service also rejects keys it did
        // not issue.
        if (key == null) throw new ApiError(10001, "appkey不能为空");
    }

    private JsonObject idCard(byte[] image) {
        JsonArray rows = text(image);
        if (value(rows, "公民身份号码") != null) {
            return ok(obj("name", value(rows, "姓名"), "sex", value(rows, "性别"), "nation", value(rows, "民族"),
                    "birthday", ymd(value(rows, "出生")), "address", value(rows, "住址"), "idcard", value(rows, "公民身份号码")));
        }
        String limit = value(rows, "有效期限");
        if (limit == null) throw new ApiError(10003, "未识别到身份证");
        String end = limit.substring(limit.lastIndexOf('-') + 1);
        return ok(obj("issue_authority", value(rows, "签发机关"), "timelimit", "长期".equals(end) ? "9999-12-31" : ymd(end)));
    }

    private JsonObject driverLicence(byte[] image) {
        JsonArray rows = text(image);
        String type = value(rows, "准驾车型"), limit = String.valueOf(value(rows, "有效期限"));
        if (type == null) throw new ApiError(10003, "未识别到驾驶证");
        String[] dates = limit.split("至");
        JsonObject positive = obj("idcard", value(rows, "证号"), "name", value(rows, "姓名"), "sex", value(rows, "性别"),
                "address", value(rows, "住址"), "birthday", ymd(value(rows, "出生日期")), "first_issue_date", ymd(value(rows, "初次领证日期")),
                "type", type, "begin_date", ymd(dates[0]), "end_date", dates.length > 1 ? ymd(dates[1]) : null);
        return ok(obj("info_Positive", positive));
    }

    /** The likeness (0 to 1) of the sent face to the face on record for the ID number; the name must be the holder's. */
    private JsonObject compare(String name, String idCard, byte[] image) {
        JsonObject record = idCard == null ? null : data.getAsJsonObject("faces").getAsJsonObject(idCard);
        if (record == null || !s(record, "name").equals(name)) throw new ApiError(10004, "库中无此号或姓名与身份证号不一致");
        double d = distance(look(image), looks.get(s(record, "image")));
        return ok(obj("score", Math.round(Math.max(0, 1 - d / 64) * 100) / 100.0));
    }

    private static JsonObject ok(Object payload) {
        return obj("code", OK, "msg", "成功", "data", payload);
    }

    private static JsonObject err(String code, String msg) {
        return obj("code", code, "msg", msg);
    }

    // ---------------------------------------------------------------- Alibaba e-commerce OCR

    /** {img: base64, prob}: every word on the image with its four corners, and the whole text. */
    private JsonObject ecommerceOcr(Req r) {
        String auth = r.headers.getFirst("Authorization");
        // Only the "APPCODE " prefix is checked, so any code after it passes; Alibaba's API
        // gateway also requires the AppCode to belong to a purchased subscription.
        if (auth == null || !auth.startsWith("APPCODE ")) return obj("_status", 401, "message", "Invalid AppCode");
        JsonArray rows, words = new JsonArray();
        try {
            rows = text(Base64.getMimeDecoder().decode(String.valueOf(r.str("img"))));
        } catch (IllegalArgumentException | ApiError e) {
            return obj("_status", 400, "message", "Invalid Image");
        }
        StringBuilder content = new StringBuilder();
        for (int i = 0; i < rows.size(); i++) {
            JsonArray row = rows.get(i).getAsJsonArray();
            for (int j = 0; j < row.size(); j++) {
                // Word corners are laid out on a fixed grid from the row and word index instead of
                // being measured on the image as the real service does. For example, the second
                // word of the first row starts at x 170, y 30, and is 36 high.
                int x = 20 + 150 * j, y = 30 + 50 * i, w = Math.min(140, 12 + 14 * row.get(j).getAsString().length());
                JsonArray pos = new JsonArray();
                for (int[] p : new int[][]{{x, y}, {x + w, y}, {x + w, y + 36}, {x, y + 36}}) pos.add(obj("x", p[0], "y", p[1]));
                JsonObject word = obj("word", row.get(j).getAsString());
                word.add("pos", pos);
                words.add(word);
                content.append(row.get(j).getAsString()).append(' ');
            }
        }
        JsonObject o = obj("sid", Long.toHexString(st.random.nextLong()), "prism_version", "1.0", "prism_wnum", words.size(), "content", content.toString());
        o.add("prism_wordsInfo", words);
        return o;
    }

    // ---------------------------------------------------------------- images

    /** The rows of text on the test image that the given image is; none when it is none of them. */
    private JsonArray text(byte[] image) {
        double[] look = look(image);
        String best = null;
        double bestDistance = SAME_IMAGE;
        for (String name : data.getAsJsonObject("text").keySet()) {
            double d = distance(look, looks.get(name));
            if (d < bestDistance) {
                best = name;
                bestDistance = d;
            }
        }
        return best == null ? new JsonArray() : data.getAsJsonObject("text").getAsJsonArray(best);
    }

    /** The word after the first word starting with the label, on the label's row. */
    private static String value(JsonArray rows, String label) {
        for (JsonElement row : rows) {
            JsonArray words = row.getAsJsonArray();
            for (int j = 0; j + 1 < words.size(); j++) {
                if (words.get(j).getAsString().startsWith(label)) return words.get(j + 1).getAsString();
            }
        }
        return null;
    }

    /** "1990年3月7日", "2015.06.01" or "2016-05-10" as "1990-03-07". */
    private static String ymd(String date) {
        if (date == null) return null;
        Matcher m = Pattern.compile("(\\d{4})\\D+(\\d{1,2})\\D+(\\d{1,2})").matcher(date);
        return m.find() ? String.format("%s-%02d-%02d", m.group(1), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3))) : null;
    }

    /** The image's mean colours on a 16x16 grid. */
    private static double[] look(byte[] bytes) {
        BufferedImage img;
        try {
            img = ImageIO.read(new ByteArrayInputStream(bytes));
        } catch (IOException e) {
            img = null;
        }
        if (img == null) throw new ApiError(10003, "图片无法识别");
        double[] look = new double[16 * 16 * 3];
        int[] count = new int[16 * 16];
        for (int y = 0; y < img.getHeight(); y++) {
            for (int x = 0; x < img.getWidth(); x++) {
                int cell = (y * 16 / img.getHeight()) * 16 + x * 16 / img.getWidth(), rgb = img.getRGB(x, y);
                look[cell * 3] += (rgb >> 16) & 0xff;
                look[cell * 3 + 1] += (rgb >> 8) & 0xff;
                look[cell * 3 + 2] += rgb & 0xff;
                count[cell]++;
            }
        }
        for (int i = 0; i < look.length; i++) look[i] /= Math.max(1, count[i / 3]);
        return look;
    }

    private static double distance(double[] a, double[] b) {
        double sum = 0;
        for (int i = 0; i < a.length; i++) sum += Math.abs(a[i] - b[i]);
        return sum / a.length;
    }
}
