/*
 * Stand-in for the screening server, written from the app's own calls (http/EyeHttpUtils,
 * EyeHttpUtilsV2, ZhuanHttpUtils, VersionCheck, OKHttpUtils and the code that reads their replies).
 * It is not part of the app: a small HTTP server on the JDK's com.sun.net.httpserver that serves
 * the paths of http/UrlConfigure under /screening-web/app/interact/ and speaks the app's wire
 * format: each call is a POST, multipart/form-data with one field "message" holding
 * EncryptUtils.encodeRandom(json), and the reply body is EncryptUtils.encodeRandom(replyJson)
 * (the app's own EncryptUtils and HttpTools are called from the class path). The log-file upload
 * is a plain multipart upload of "file" parts and gets a plain JSON reply (the app only logs it).
 *
 * State is kept in memory: users, plans, students and the app version come from seed.json beside
 * this file; uploaded screening records, new students, contact messages and log files are added
 * by the calls. Every answer is computed from that state. A request whose "sign" is not
 * UrlConfigure.KEY_SIGN is refused with {"result":"false","message":"签名错误"}.
 *
 * Standalone: java -cp target/classes:target/test-classes server.ScreeningServer [port]
 * (default port 8080; the seed file is found through -Deyevision.seed=PATH, else
 * stubs/server/seed.json under the working folder or under the project that holds the classes).
 * In-process: ScreeningServer.start(port) (0 picks a free port), getBaseUrl(), stop().
 */
package server;

import com.renvania.mx.eyevision.http.HttpTools;
import com.renvania.mx.eyevision.http.UrlConfigure;
import com.renvania.mx.eyevision.http.des.EncryptUtils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ScreeningServer {

    /** The common path of every URL in UrlConfigure. */
    public static final String BASE_PATH = "/screening-web/app/interact/";
    /** Students per page of getstudentlist. */
    public static final int PAGE_SIZE = 5;

    private static final Pattern PART_NAME = Pattern.compile("(?:^|;)\\s*name=\"([^\"]*)\"");
    private static final Pattern PART_FILENAME = Pattern.compile("(?:^|;)\\s*filename=\"([^\"]*)\"");

    private final HttpServer http;
    private final ExecutorService executor;
    private final Object lock = new Object();

    // seed data
    private final List<Map<String, Object>> users;
    private final List<Map<String, Object>> plans;
    private final List<Map<String, Object>> students;
    private final Map<String, Object> app;

    // state added by the calls
    private final Map<String, List<Map<String, Object>>> recordsByStudent = new LinkedHashMap<>();
    private final List<Map<String, Object>> guoshaiRecords = new ArrayList<>();
    private final List<Map<String, Object>> zhuanshaiRecords = new ArrayList<>();
    private final List<Map<String, Object>> newStudents = new ArrayList<>();
    private final List<Map<String, Object>> contactMessages = new ArrayList<>();
    private final Map<String, byte[]> logFiles = new LinkedHashMap<>();
    private final Map<String, List<Map<String, Object>>> requests = new LinkedHashMap<>();
    private final Map<String, String> refusals = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    private ScreeningServer(int port, String seedJson) throws IOException {
        Map<String, Object> seed = Json.parseObject(seedJson);
        users = (List<Map<String, Object>>) (List<?>) seed.get("users");
        plans = (List<Map<String, Object>>) (List<?>) seed.get("plans");
        students = (List<Map<String, Object>>) (List<?>) seed.get("students");
        app = (Map<String, Object>) seed.get("app");
        if (users == null || plans == null || students == null || app == null) {
            throw new IllegalArgumentException("seed needs users, plans, students and app");
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext(BASE_PATH, this::handle);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "screening-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.start();
    }

    /** Starts on the port (0 = a free one) with the seed file found as described at the top. */
    public static ScreeningServer start(int port) throws IOException {
        return new ScreeningServer(port, readSeed());
    }

    /** Starts on the port (0 = a free one) with the given seed file. */
    public static ScreeningServer start(int port, Path seedFile) throws IOException {
        return new ScreeningServer(port, new String(Files.readAllBytes(seedFile), StandardCharsets.UTF_8));
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /** For example http://127.0.0.1:8080 (what UrlConfigure.WEBADRESS should be set to). */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    /**
     * From now on calls to one URL name are answered {"result":"false","message":message} and
     * change nothing; a null message answers them normally again.
     */
    public void refuse(String name, String message) {
        synchronized (lock) {
            if (message == null) {
                refusals.remove(name);
            } else {
                refusals.put(name, message);
            }
        }
    }

    // ---- state accessors (copies) ----

    /** Decoded request JSONs received at one URL name (e.g. "login", "obtainstudentlist"). */
    public List<Map<String, Object>> getRequests(String name) {
        synchronized (lock) {
            List<Map<String, Object>> list = requests.get(name);
            return list == null ? new ArrayList<>() : new ArrayList<>(list);
        }
    }

    /** Records of obtainstudentlist and obtainstudentlistOnline, in arrival order. */
    public List<Map<String, Object>> getGuoshaiRecords() {
        synchronized (lock) {
            return new ArrayList<>(guoshaiRecords);
        }
    }

    /** Records of specialStudentList1 and specialStudentListOnline, in arrival order. */
    public List<Map<String, Object>> getZhuanshaiRecords() {
        synchronized (lock) {
            return new ArrayList<>(zhuanshaiRecords);
        }
    }

    /** Every uploaded record of one student (its studentId, any letter case). */
    public List<Map<String, Object>> getRecordsOf(String studentId) {
        synchronized (lock) {
            List<Map<String, Object>> list = recordsByStudent.get(key(studentId));
            return list == null ? new ArrayList<>() : new ArrayList<>(list);
        }
    }

    /** Items of uploadnewstudent's stulist, each with the sender's "userid" added. */
    public List<Map<String, Object>> getNewStudents() {
        synchronized (lock) {
            return new ArrayList<>(newStudents);
        }
    }

    /** Messages of uploadcontactus: name, email, remark. */
    public List<Map<String, Object>> getContactMessages() {
        synchronized (lock) {
            return new ArrayList<>(contactMessages);
        }
    }

    /** Files of uploadLogFile: file name to bytes, in arrival order. */
    public Map<String, byte[]> getLogFiles() {
        synchronized (lock) {
            return new LinkedHashMap<>(logFiles);
        }
    }

    /** Seeded students of one plan. */
    public List<Map<String, Object>> getStudents(String planId) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> s : students) {
            if (str(s.get("planId")).equals(planId)) {
                list.add(s);
            }
        }
        return list;
    }

    // ---- HTTP ----

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String name = path.substring(BASE_PATH.length());
            if (!"POST".equals(exchange.getRequestMethod())) {
                sendPlain(exchange, 405, "POST only");
                return;
            }
            byte[] body = readAll(exchange.getRequestBody());
            List<Part> parts = parseMultipart(exchange.getRequestHeaders().getFirst("Content-Type"), body);
            if ("uploadLogFile".equals(name)) {
                sendPlain(exchange, 200, Json.write(uploadLogFile(parts)));
                return;
            }
            if (!isKnown(name)) {
                sendPlain(exchange, 404, "no such call: " + name);
                return;
            }
            Map<String, Object> reply = answer(name, parts);
            System.out.println("screening-server: " + name + " -> " + reply.get("result"));
            sendPlain(exchange, 200, EncryptUtils.encodeRandom(Json.write(reply)));
        } catch (RuntimeException e) {
            e.printStackTrace();
            sendPlain(exchange, 500, "server error");
        } finally {
            exchange.close();
        }
    }

    private static boolean isKnown(String name) {
        switch (name) {
            case "login":
            case "getplanlist":
            case "getstudentlist":
            case "getStudentListById":
            case "getStudentListByCode":
            case "obtainstudentlist":
            case "obtainstudentlistOnline":
            case "specialStudentList1":
            case "specialStudentListOnline":
            case "uploadnewstudent":
            case "getmisscheckstu":
            case "uploadcontactus":
            case "changepassword":
            case "updateApp":
                return true;
            default:
                return false;
        }
    }

    private Map<String, Object> answer(String name, List<Part> parts) {
        Part message = null;
        for (Part p : parts) {
            if ("message".equals(p.name)) {
                message = p;
            }
        }
        if (message == null) {
            return fail("缺少参数");
        }
        String decoded = EncryptUtils.decodeRandom(new String(message.data, StandardCharsets.UTF_8));
        Map<String, Object> req;
        try {
            req = Json.parseObject(decoded);
        } catch (IllegalArgumentException e) {
            return fail("数据解析错误");
        }
        synchronized (lock) {
            requests.computeIfAbsent(name, k -> new ArrayList<>()).add(req);
            if (!UrlConfigure.KEY_SIGN.equals(str(req.get("sign")))) {
                return fail("签名错误");
            }
            if (refusals.containsKey(name)) {
                return fail(refusals.get(name));
            }
            switch (name) {
                case "login":
                    return login(req);
                case "getplanlist":
                    return planList(req);
                case "getstudentlist":
                    return studentPage(req);
                case "getStudentListById":
                    return studentsFound(str(req.get("userId")), "id", str(req.get("studentId")));
                case "getStudentListByCode":
                    return studentsFound(str(req.get("userId")), "studentNumber", str(req.get("studentCode")));
                case "obtainstudentlist":
                case "obtainstudentlistOnline":
                    return storeRecords(req, guoshaiRecords);
                case "specialStudentList1":
                case "specialStudentListOnline":
                    return storeRecords(req, zhuanshaiRecords);
                case "uploadnewstudent":
                    return uploadNewStudents(req);
                case "getmisscheckstu":
                    return missCheck(req);
                case "uploadcontactus":
                    return contactUs(req);
                case "updateApp":
                    return updateApp();
                default: // changepassword has no caller in the app
                    return fail("不支持");
            }
        }
    }

    // ---- the calls ----

    private Map<String, Object> login(Map<String, Object> req) {
        for (Map<String, Object> u : users) {
            if (str(u.get("userName")).equals(str(req.get("userName")))
                    && str(u.get("password")).equals(str(req.get("password")))) {
                Map<String, Object> reply = ok("登录成功");
                reply.put("userId", str(u.get("userId")));
                reply.put("gradelevel", str(u.get("gradelevel")));
                return reply;
            }
        }
        return fail("用户名或密码错误");
    }

    private Map<String, Object> planList(Map<String, Object> req) {
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> p : plans) {
            if (str(p.get("userId")).equals(str(req.get("userId")))) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", p.get("id"));
                item.put("planName", p.get("planName"));
                list.add(item);
            }
        }
        Map<String, Object> reply = ok("");
        reply.put("planList", list);
        return reply;
    }

    private Map<String, Object> studentPage(Map<String, Object> req) {
        String planId = str(req.get("planId"));
        if (!ownsPlan(str(req.get("userId")), planId)) {
            return fail("计划不存在");
        }
        int pageNo;
        try {
            pageNo = Integer.parseInt(str(req.get("pageNum")).trim());
        } catch (NumberFormatException e) {
            return fail("参数错误");
        }
        if (pageNo < 1) {
            return fail("参数错误");
        }
        List<Map<String, Object>> all = getStudents(planId);
        int from = Math.min((pageNo - 1) * PAGE_SIZE, all.size());
        int to = Math.min(from + PAGE_SIZE, all.size());
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> s : all.subList(from, to)) {
            Map<String, Object> item = new LinkedHashMap<>(s);
            item.remove("planId");
            list.add(item);
        }
        return page(pageNo, all.size(), list, pageNo * PAGE_SIZE >= all.size());
    }

    /** getStudentListById / ByCode: the students of the user's plans whose field matches. */
    private Map<String, Object> studentsFound(String userId, String field, String value) {
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> s : students) {
            if (ownsPlan(userId, str(s.get("planId"))) && str(s.get(field)).equalsIgnoreCase(value)
                    && !value.isEmpty()) {
                list.add(new LinkedHashMap<>(s));
            }
        }
        if (list.isEmpty()) {
            return fail("未找到学生信息");
        }
        return page(1, list.size(), list, true);
    }

    private Map<String, Object> page(int pageNo, int count, List<Object> list, boolean last) {
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("pageNo", pageNo);
        page.put("pageSize", PAGE_SIZE);
        page.put("count", count);
        page.put("list", list);
        Map<String, Object> reply = ok("");
        reply.put("isLastPage", last);
        reply.put("page", page);
        return reply;
    }

    /** The upload wrapper: body = HttpTools.encode(inner), inner.list holds the records. */
    @SuppressWarnings("unchecked")
    private Map<String, Object> storeRecords(Map<String, Object> req, List<Map<String, Object>> into) {
        Map<String, Object> inner;
        try {
            inner = Json.parseObject(HttpTools.decode(str(req.get("body"))));
            // A line re-sent from a saved log (LoginActivity's maintenance upload) may itself be a
            // wrapper; its body holds the records.
            if (!inner.containsKey("list") && inner.get("body") instanceof String) {
                inner = Json.parseObject(HttpTools.decode((String) inner.get("body")));
            }
        } catch (IllegalArgumentException e) {
            return fail("数据解析错误");
        }
        if (!(inner.get("list") instanceof List)) {
            return fail("数据解析错误");
        }
        for (Object o : (List<Object>) inner.get("list")) {
            if (!(o instanceof Map)) {
                return fail("数据解析错误");
            }
        }
        for (Object o : (List<Object>) inner.get("list")) {
            Map<String, Object> record = (Map<String, Object>) o;
            into.add(record);
            recordsByStudent.computeIfAbsent(key(str(record.get("studentId"))), k -> new ArrayList<>())
                    .add(record);
        }
        return ok("上传成功");
    }

    /** body is plain JSON text {version, userid, stulist}; stulist is the text of an array. */
    @SuppressWarnings("unchecked")
    private Map<String, Object> uploadNewStudents(Map<String, Object> req) {
        List<Object> stulist;
        try {
            Map<String, Object> body = Json.parseObject(str(req.get("body")));
            Object list = body.get("stulist");
            if (list instanceof String) {
                list = Json.parse((String) list);
            }
            if (!(list instanceof List)) {
                return fail("数据解析错误");
            }
            stulist = (List<Object>) list;
        } catch (IllegalArgumentException e) {
            return fail("数据解析错误");
        }
        for (Object o : stulist) {
            if (!(o instanceof Map)) {
                return fail("数据解析错误");
            }
        }
        for (Object o : stulist) {
            Map<String, Object> stu = new LinkedHashMap<>((Map<String, Object>) o);
            stu.put("userid", str(req.get("userid")));
            newStudents.add(stu);
        }
        return ok("上传成功");
    }

    /**
     * Students of the user's plans in the grade (stuGrade, the code MissCheckStuActivty sends,
     * e.g. "03") and class (stuClass "01", or its name "1班"; "1" matches "01"; empty = every
     * class) for whom no screening record has been uploaded.
     */
    private Map<String, Object> missCheck(Map<String, Object> req) {
        String userId = str(req.get("userid"));
        String grade = str(req.get("stugrade")).trim();
        String cls = str(req.get("stuclass")).trim();
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> s : students) {
            if (!ownsPlan(userId, str(s.get("planId"))) || !str(s.get("stuGrade")).equals(grade)) {
                continue;
            }
            if (!cls.isEmpty() && !sameClass(cls, s)) {
                continue;
            }
            if (recordsByStudent.containsKey(key(str(s.get("id"))))) {
                continue;
            }
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("stuname", s.get("name"));
            item.put("stugrade", s.get("stuGradeName"));
            item.put("stuclass", s.get("stuClassName"));
            item.put("stubak", "未筛查");
            list.add(item);
        }
        Map<String, Object> reply = ok("");
        reply.put("stulist", list);
        return reply;
    }

    private static boolean sameClass(String typed, Map<String, Object> s) {
        String code = str(s.get("stuClass"));
        String name = str(s.get("stuClassName"));
        if (typed.equals(code) || typed.equals(name)) {
            return true;
        }
        String a = typed.endsWith("班") ? typed.substring(0, typed.length() - 1) : typed;
        try {
            return Integer.parseInt(a) == Integer.parseInt(code);
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private Map<String, Object> contactUs(Map<String, Object> req) {
        Map<String, Object> msg = new LinkedHashMap<>();
        msg.put("name", str(req.get("name")));
        msg.put("email", str(req.get("email")));
        msg.put("remark", str(req.get("remark")));
        contactMessages.add(msg);
        return ok("提交成功");
    }

    private Map<String, Object> updateApp() {
        Map<String, Object> reply = ok("");
        reply.put("version", str(app.get("version")));
        reply.put("url", str(app.get("url")));
        reply.put("remarks", str(app.get("remarks")));
        return reply;
    }

    private Map<String, Object> uploadLogFile(List<Part> parts) {
        int n = 0;
        synchronized (lock) {
            for (Part p : parts) {
                if ("file".equals(p.name) && p.filename != null) {
                    logFiles.put(p.filename, p.data);
                    n++;
                }
            }
        }
        System.out.println("screening-server: uploadLogFile -> " + n + " file(s)");
        return n > 0 ? ok("已上传" + n + "个文件") : fail("没有文件");
    }

    // ---- helpers ----

    private boolean ownsPlan(String userId, String planId) {
        for (Map<String, Object> p : plans) {
            if (str(p.get("id")).equals(planId) && str(p.get("userId")).equals(userId)) {
                return true;
            }
        }
        return false;
    }

    private static Map<String, Object> ok(String message) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("result", "true");
        reply.put("message", message);
        return reply;
    }

    private static Map<String, Object> fail(String message) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("result", "false");
        reply.put("message", message);
        return reply;
    }

    private static String str(Object o) {
        return o == null ? "" : o.toString();
    }

    private static String key(String studentId) {
        return studentId == null ? "" : studentId.toUpperCase(Locale.ROOT);
    }

    private static void sendPlain(HttpExchange exchange, int status, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** One part of a multipart/form-data body. */
    static final class Part {
        final String name;
        final String filename;
        final byte[] data;

        Part(String name, String filename, byte[] data) {
            this.name = name;
            this.filename = filename;
            this.data = data;
        }
    }

    static List<Part> parseMultipart(String contentType, byte[] body) {
        List<Part> parts = new ArrayList<>();
        if (contentType == null || !contentType.toLowerCase(Locale.ROOT).startsWith("multipart/")) {
            return parts;
        }
        String boundary = null;
        for (String param : contentType.split(";")) {
            param = param.trim();
            if (param.toLowerCase(Locale.ROOT).startsWith("boundary=")) {
                boundary = param.substring("boundary=".length());
                if (boundary.startsWith("\"") && boundary.endsWith("\"") && boundary.length() > 1) {
                    boundary = boundary.substring(1, boundary.length() - 1);
                }
            }
        }
        if (boundary == null) {
            return parts;
        }
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        // The delimiter bytes are matched wherever they occur, while RFC 2046 places each
        // delimiter after a CRLF; the CRLF just before it is stripped from the part's data further
        // down.
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break; // closing delimiter
            }
            if (start + 1 < body.length && body[start] == '\r' && body[start + 1] == '\n') {
                start += 2;
            }
            int next = indexOf(body, delim, start);
            if (next < 0) {
                break;
            }
            int end = next;
            if (end - 2 >= start && body[end - 2] == '\r' && body[end - 1] == '\n') {
                end -= 2;
            }
            int h = indexOf(body, headEnd, start);
            if (h >= 0 && h <= end) {
                String headers = new String(body, start, h - start, StandardCharsets.UTF_8);
                String name = null;
                String filename = null;
                for (String line : headers.split("\r\n")) {
                    if (line.toLowerCase(Locale.ROOT).startsWith("content-disposition:")) {
                        String value = line.substring("content-disposition:".length());
                        Matcher m = PART_NAME.matcher(value);
                        if (m.find()) {
                            name = m.group(1);
                        }
                        m = PART_FILENAME.matcher(value);
                        if (m.find()) {
                            filename = m.group(1);
                        }
                    }
                }
                byte[] data = new byte[end - (h + headEnd.length)];
                System.arraycopy(body, h + headEnd.length, data, 0, data.length);
                parts.add(new Part(name, filename, data));
            }
            pos = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /**
     * The seed file: -Deyevision.seed, else stubs/server/seed.json in the working folder, else in
     * the project whose target/… folder holds these classes, else server/seed.json on the class
     * path.
     */
    private static String readSeed() throws IOException {
        List<Path> candidates = new ArrayList<>();
        String property = System.getProperty("eyevision.seed");
        if (property != null && !property.isEmpty()) {
            candidates.add(Paths.get(property));
        }
        candidates.add(Paths.get("stubs", "server", "seed.json"));
        try {
            Path classes = Paths.get(ScreeningServer.class.getProtectionDomain().getCodeSource()
                    .getLocation().toURI());
            if (classes.getParent() != null && classes.getParent().getParent() != null) {
                candidates.add(classes.getParent().getParent().resolve("stubs/server/seed.json"));
            }
        } catch (Exception e) {
            // no code source: only the other places are tried
        }
        for (Path p : candidates) {
            if (Files.isRegularFile(p)) {
                return new String(Files.readAllBytes(p), StandardCharsets.UTF_8);
            }
        }
        try (InputStream in = ScreeningServer.class.getResourceAsStream("/server/seed.json")) {
            if (in != null) {
                return new String(readAll(in), StandardCharsets.UTF_8);
            }
        }
        throw new IOException("seed.json not found (tried " + candidates + " and the class path)");
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        ScreeningServer server = start(port);
        System.out.println("screening-server: listening on " + server.getBaseUrl() + BASE_PATH);
    }
}
