/*
 * Stand-in for the FDP phone-system server: not the real server, and no phone system behind it.
 * A small HTTP server on the JDK's com.sun.net.httpserver that speaks the protocol this client
 * speaks (shared/reference/protocol.md): ClientLogin/ClientLogout, versions/versionscache, the
 * binary multi-feed /v1/sync, chat history, background notifications, downloads, phone formatting
 * and the feed actions POST /v1/<feed>. Its state is read from a plain data file (fdp-data.txt
 * beside this file) and kept in memory; every reply is built from that state, and every action
 * changes it so that the change comes back to the client through the feeds.
 *
 * Alone (from the project root):  java stubs/fdpstub/FdpStubServer.java [port=8080] [data file=stubs/fdpstub/fdp-data.txt]
 *         (or java -cp target/classes fdpstub.FdpStubServer ... after a build)
 * Tests:  FdpStubServer s = FdpStubServer.start(0, FdpStubServer.DEFAULT_DATA); s.getBaseUrl();
 *         s.setItem(feed, pid, field, value, ...); s.removeItem(feed, pid); s.stop();
 *         Over HTTP: POST /stub/set?feed=..&pid=..&<field>=<value>..  and  /stub/remove?feed=..&pid=..
 */
package fdpstub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class FdpStubServer implements HttpHandler {

    public static final String DEFAULT_DATA = "stubs/fdpstub/fdp-data.txt";
    /** Encoded source "PBX 1" ((1 << 32) | 1), where new items go. */
    static final long PBX = (1L << 32) | 1;
    static final String NONE = "0_0";
    /** Newest messages of each session a sync sends when the client names no limit.chatmessages. */
    static final int CHAT_LIMIT = 20;

    /** A feed as the client reads it. Types: s str, b bool byte, i int32, l int64, p pid (two int64). */
    record Feed(String pv, String[] fields, char[] types) {}

    static final Map<String, Feed> FEEDS = new LinkedHashMap<>();

    /** In the client's streaming order (parents before children). */
    static {
        feed("me", "1.1", "propertyKey:s propertyValue:s");
        feed("server", "1.0", "name:s");
        feed("settings", "1.3", "settingName:s settingValue:s instanceId:s");
        feed("contacts", "1.2", "jid:s firstName:s lastName:s fullName:s displayName:s email:s ims:s"
                + " phoneBusiness:s phoneMobile:s primaryExtension:s voicemailBox:s");
        feed("mycalls", "1.4", "contactId:p displayName:s phone:s incoming:b state:i type:i barge:i barged:i"
                + " mute:b record:b created:l locationId:p sipId:s");
        feed("chatsessions", "1.11", "start:l lastReadId:p chatState:s unreadCount:i lastMessageTs:l");
        feed("chatmessages", "1.2", "sessionId:p textPlain:s textXhtml:s sent:l clientId:l incoming:b");
        feed("chatmessagedeliveries", "1.0", "status:i");
        feed("conferences", "1.1", "description:s serverNumber:p name:s roomNumber:i phone:s extensionNumber:s");
        feed("voicemailbox", "1.4", "voicemailMessageKey:s displayName:s phone:s contactId:p duration:l date:l"
                + " readStatus:b");
        feed("voicemail_transcription", "1.8", "voicemailMessageKey:s messageText:s");
        feed("calllog", "1.5", "type:i incoming:b missed:b visited:b startedAt:l duration:l contactId:p phone:s"
                + " displayName:s conferenceId:p queueId:p");
        feed("groups", "1.5", "name:s");
        feed("quickinbox", "1.9", "type:s senderId:p displayName:s message:s time:l receivedStatus:s");
        feed("time", "1.2", "tsKey:s tsValue:l");
        feed("groupcontacts", "1.2", "groupId:p contactId:p");
        feed("conferencemembers", "1.4", "fdpConferenceId:p displayName:s phone:s contactId:p muted:b started:l");
        feed("queue_call", "1.4", "agentContactId:p queueId:p queueMemberId:p displayName:s phone:s contactId:p"
                + " startedAt:l taken:b permissions:l recorded:b barge:i bargedByMeOptions:i");
        feed("queue_members", "1.3", "contactId:p queueId:p displayName:s permanent:b extension:s");
        feed("queuemessages", "1.4", "queueId:p sender:p message:s messageXhtml:s time:l clientId:l");
        feed("queues", "1.2", "name:s");
        feed("recent_talks", "1.2", "type:i target:s displayName:s phone:s timestamp:l");
        feed("locations", "1.2", "phone:s name:s shortName:s locationType:s");
        feed("queuelogoutreasons", "1.1", "queueKey:s name:s");
        feed("ringtones", "1.1", "name:s");
        feed("chatsmiles", "1.1", "smileCode:s");
        feed("calldetails", "1.2", "permissions:l");
        feed("calls", "1.5", "displayName:s phone:s contactId:p incoming:b recorded:b barge:i bargedByMeOptions:i"
                + " type:i state:i startedAt:l");
        feed("contactpermissions", "1.3", "permissions:l");
        feed("contactstatus", "1.5", "xmpp:s xmppCustom:s deviceStatus:s queueStatus:s queueStatusReason:s");
        feed("fdpImage", "1.5", "");
        feed("mycalldetails", "1.2", "permissions:l");
        feed("conferencepermissions", "1.5", "permissions:l");
        feed("conferencestatus", "1.2", "membersCount:i started:l isMeJoined:b permissions:l recorded:b");
        feed("queuemembercalls", "1.2", "displayName:s phone:s contactId:p startedAt:l state:i permissions:l"
                + " recorded:b barge:i bargedByMeOptions:i");
        feed("queue_members_stat", "1.0", "lastCallTimestamp:l callsHandled:l avgTalkTime:l");
        feed("queue_members_status", "0.1", "status:s message:s");
        feed("queue_stat_calls", "1.2", "tta:i resetTime:l waiting:i abandon:i abandonPercent:i completed:i"
                + " completedPercent:i completedSla:i completedSlaPercent:i avgTalk:i esa:i active:i");
        feed("queue_stat_members", "1.2", "membersTalking:i membersCount:i membersLogged:i");
        feed("queuepermissions", "1.1", "contactIdOriginator:p queueId:p permissions:l");
    }

    private static void feed(String name, String pv, String spec) {
        String[] parts = spec.isEmpty() ? new String[0] : spec.split(" ");
        String[] fields = new String[parts.length];
        char[] types = new char[parts.length];
        for (int i = 0; i < parts.length; i++) {
            fields[i] = parts[i].substring(0, parts[i].length() - 2);
            types[i] = parts[i].charAt(parts[i].length() - 1);
        }
        FEEDS.put(name, new Feed(pv, fields, types));
    }

    /** One item of a feed; a deleted item stays as a tombstone so LAZY replies can send its DELETE. */
    static final class Item {
        final long src, id;
        long ver;
        boolean deleted;
        final Map<String, String> v = new HashMap<>();
        Item(long src, long id) { this.src = src; this.id = id; }
        String pid() { return src + "_" + id; }
        String get(String field) { return v.getOrDefault(field, ""); }
    }

    /** A source of a feed; its version is the change number of its last change ("0:<ver>" on the wire). */
    static final class Source {
        long ver;
        final TreeMap<Long, Item> items = new TreeMap<>();
    }

    /** What one client_id holds: feed -> source -> version, and the change number it was last notified of. */
    static final class Client {
        final String id;
        final Map<String, Map<Long, Long>> held = new HashMap<>();
        long notified;
        /** How many of each session's newest messages its syncs send (limit.chatmessages). */
        int chatLimit = CHAT_LIMIT;
        Client(String id) { this.id = id; }
    }

    record Reply(int code, byte[] body, String type, String location) {}

    private final Map<String, TreeMap<Long, Source>> state = new HashMap<>();
    private final Map<String, String[]> accounts = new HashMap<>();
    private final Map<String, Client> clients = new HashMap<>();
    private final Map<String, Client> tickets = new HashMap<>();
    private final String serverTs = "stub-" + System.currentTimeMillis();
    private final long started = System.currentTimeMillis();
    private long counter;
    private long seq = 900000;
    private long ticketSeq;
    private HttpServer http;
    /** "feed.action" of every action request, in order, for tests. */
    public final List<String> actions = Collections.synchronizedList(new ArrayList<>());

    /** "METHOD path" of every request, in order, for tests. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    /** The slice of every setSlice (the client's tab changes), in order, for tests. */
    public final List<String> slices = Collections.synchronizedList(new ArrayList<>());
    /** The fields (and attachment text) of every feedback received. */
    public final List<Map<String, String>> feedback = Collections.synchronizedList(new ArrayList<>());

    public static void main(String[] args) throws IOException {
        FdpStubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080,
                args.length > 1 ? args[1] : DEFAULT_DATA);
        System.out.println("FDP stand-in server on " + s.getBaseUrl());
    }

    /** Starts a server on the loopback address; port 0 takes a free port (see getPort). */
    public static FdpStubServer start(int port, String dataFile) throws IOException {
        FdpStubServer s = new FdpStubServer();
        s.load(dataFile);
        s.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        s.http.createContext("/", s);
        s.http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "fdpstub");
            t.setDaemon(true);
            return t;
        }));
        s.http.start();
        return s;
    }

    public void stop() {
        http.stop(0);
        ((ExecutorService) http.getExecutor()).shutdownNow();
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /** "http://<loopback address>:<port>", the value for the app's host setting. */
    public String getBaseUrl() {
        return "http://" + http.getAddress().getAddress().getHostAddress() + ":" + getPort();
    }

    /** Sets one item (fields merged into an existing one), as if another person or phone did it. */
    public synchronized void setItem(String feed, String pid, String... fieldValues) {
        Item i = put(feed, pid, fieldValues);
        if (feed.equals("chatmessages")) {
            if (i.get("sent").isEmpty()) {
                put(feed, pid, "sent", now());
            }
            onMessage(i);
        }
        recount();
    }

    public synchronized void removeItem(String feed, String pid) {
        remove(feed, pid);
        recount();
    }

    // ---------------------------------------------------------------- data file

    /** Sections "[accounts]" or "[<feed>]"; the first row names the columns, cells split on '|'. */
    private void load(String file) throws IOException {
        for (String f : FEEDS.keySet()) {
            state.put(f, new TreeMap<>());
        }
        String section = null;
        String[] cols = null;
        for (String line : Files.readAllLines(Paths.get(file), UTF_8)) {
            String t = line.trim();
            if (t.isEmpty() || t.startsWith("#")) {
                continue;
            }
            if (t.startsWith("[")) {
                section = t.substring(1, t.length() - 1).trim();
                cols = null;
                if (!section.equals("accounts") && !FEEDS.containsKey(section)) {
                    throw new IOException("unknown section " + t);
                }
                continue;
            }
            String[] cells = t.split("\\|", -1);
            for (int j = 0; j < cells.length; j++) {
                cells[j] = time(cells[j].trim());
            }
            if (cols == null) {
                cols = cells;
                continue;
            }
            if (section.equals("accounts")) {
                accounts.put(cells[0], new String[] {cells[1], cells[2]});
                continue;
            }
            List<String> kv = new ArrayList<>();
            String pid = NONE;
            for (int j = 0; j < cols.length; j++) {
                String value = j < cells.length ? cells[j] : "";
                if (cols[j].equals("pid")) {
                    pid = value;
                } else {
                    kv.add(cols[j]);
                    kv.add(value);
                }
            }
            put(section, pid, kv.toArray(new String[0]));
        }
        for (String f : FEEDS.keySet()) {
            if (state.get(f).isEmpty()) {
                source(f, PBX).ver = ++counter;
            }
        }
        recount();
    }

    /** "now" or "now-<seconds>" in the data file is a time relative to the server's start. */
    private String time(String cell) {
        return cell.matches("now(-\\d+)?")
                ? String.valueOf(started - (cell.length() > 3 ? Long.parseLong(cell.substring(4)) * 1000 : 0))
                : cell;
    }

    // ---------------------------------------------------------------- state helpers

    private Source source(String feed, long src) {
        return state.get(feed).computeIfAbsent(src, s -> new Source());
    }

    private Item item(String feed, String pid) {
        long[] p = pid(pid);
        Source s = state.get(feed).get(p[0]);
        Item i = s == null ? null : s.items.get(p[1]);
        return i == null || i.deleted ? null : i;
    }

    /** Creates or updates an item; every change takes the next change number. */
    private Item put(String feed, String pid, String... kv) {
        Feed d = FEEDS.get(feed);
        if (d == null) {
            throw new IllegalArgumentException("unknown feed " + feed);
        }
        for (int k = 0; k + 1 < kv.length; k += 2) {
            if (!List.of(d.fields()).contains(kv[k])) {
                throw new IllegalArgumentException(feed + " has no field " + kv[k]);
            }
        }
        long[] p = pid(pid);
        Source s = source(feed, p[0]);
        Item i = s.items.get(p[1]);
        if (i == null || i.deleted) {
            i = new Item(p[0], p[1]);
            s.items.put(p[1], i);
        }
        for (int k = 0; k + 1 < kv.length; k += 2) {
            i.v.put(kv[k], kv[k + 1] == null ? "" : kv[k + 1]);
        }
        i.ver = s.ver = ++counter;
        return i;
    }

    /** Updates an item only if it exists. */
    private void upd(String feed, String pid, String... kv) {
        if (item(feed, pid) != null) {
            put(feed, pid, kv);
        }
    }

    private void remove(String feed, String pid) {
        Item i = item(feed, pid);
        if (i != null) {
            i.deleted = true;
            i.ver = source(feed, i.src).ver = ++counter;
        }
    }

    private List<Item> items(String feed) {
        List<Item> r = new ArrayList<>();
        for (Source s : state.get(feed).values()) {
            for (Item i : s.items.values()) {
                if (!i.deleted) {
                    r.add(i);
                }
            }
        }
        return r;
    }

    private List<Item> items(String feed, String field, String value) {
        List<Item> r = new ArrayList<>();
        for (Item i : items(feed)) {
            if (i.get(field).equals(value)) {
                r.add(i);
            }
        }
        return r;
    }

    private Item find(String feed, String field, String value) {
        List<Item> r = items(feed, field, value);
        return r.isEmpty() ? null : r.get(0);
    }

    private void removeAll(List<Item> list, String feed) {
        for (Item i : list) {
            remove(feed, i.pid());
        }
    }

    private String newPid() {
        return PBX + "_" + (++seq);
    }

    private String me(String key) {
        Item i = find("me", "propertyKey", key);
        return i == null ? "" : i.get("propertyValue");
    }

    private void setMe(String key, String value) {
        Item i = find("me", "propertyKey", key);
        if (i == null || !i.get("propertyValue").equals(value)) {
            put("me", i == null ? newPid() : i.pid(), "propertyKey", key, "propertyValue", value);
        }
    }

    /** The me counters follow voicemails, missed calls and unread chats. */
    private void recount() {
        int vm = 0, missed = 0, unread = 0, sessions = 0;
        for (Item i : items("voicemailbox")) {
            vm += bool(i.get("readStatus")) ? 0 : 1;
        }
        for (Item i : items("calllog")) {
            missed += bool(i.get("missed")) && !bool(i.get("visited")) ? 1 : 0;
        }
        for (Item i : items("chatsessions")) {
            long n = num(i.get("unreadCount"));
            unread += n;
            sessions += n > 0 ? 1 : 0;
        }
        setMe("voicemail_message_count", "" + vm);
        setMe("missed_calls_count", "" + missed);
        setMe("unread_chat_messages_count", "" + unread);
        setMe("unread_chat_sessions_count", "" + sessions);
    }

    static long[] pid(String s) {
        int u = s == null ? -1 : s.indexOf('_');
        return u < 0 ? new long[2] : new long[] {Long.parseLong(s.substring(0, u)), Long.parseLong(s.substring(u + 1))};
    }

    static long num(String s) {
        return s == null || s.isEmpty() ? 0 : Long.parseLong(s);
    }

    static boolean bool(String s) {
        return "1".equals(s) || "true".equalsIgnoreCase(s);
    }

    static String now() {
        return String.valueOf(System.currentTimeMillis());
    }

    static List<String> list(String s) {
        List<String> r = new ArrayList<>();
        for (String p : s == null ? new String[0] : s.split(",")) {
            if (!p.trim().isEmpty()) {
                r.add(p.trim());
            }
        }
        return r;
    }

    // ---------------------------------------------------------------- HTTP

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            byte[] body = ex.getRequestBody().readAllBytes();
            String path = ex.getRequestURI().getPath();
            requests.add(ex.getRequestMethod() + " " + path);
            Reply r;
            synchronized (this) {
                r = route(ex, path, params(ex, body));
            }
            if (r.location() != null) {
                ex.getResponseHeaders().set("Location", r.location());
            }
            ex.getResponseHeaders().set("Content-Type", r.type());
            ex.sendResponseHeaders(r.code(), r.body().length == 0 ? -1 : r.body().length);
            if (r.body().length > 0) {
                ex.getResponseBody().write(r.body());
            }
        } catch (Exception e) {
            e.printStackTrace();
            ex.sendResponseHeaders(500, -1);
        } finally {
            ex.close();
        }
    }

    private Reply route(HttpExchange ex, String path, Map<String, String> q) throws IOException {
        switch (path) {
            case "/accounts/ClientLogin":
                return login(q);
            case "/accounts/ClientLogout":
                tickets.remove(q.get("Authorization"));
                return text(200, "");
            case "/stub/set":
            case "/stub/remove":
                if (!FEEDS.containsKey(q.get("feed"))) {
                    return text(400, "unknown feed");
                }
                if (path.equals("/stub/remove")) {
                    removeItem(q.remove("feed"), q.remove("pid"));
                } else {
                    String feed = q.remove("feed"), pid = q.remove("pid");
                    List<String> kv = new ArrayList<>();
                    q.forEach((k, v) -> { kv.add(k); kv.add(v); });
                    setItem(feed, pid, kv.toArray(new String[0]));
                }
                return text(200, "ok");
            default:
        }
        if (path.startsWith("/vmfile/")) {
            String key = path.substring(8).replaceFirst("\\.wav$", "");
            return find("voicemailbox", "voicemailMessageKey", key) == null ? text(404, "") : bytes("audio/wav", wav());
        }
        if (!path.startsWith("/v1/")) {
            return text(404, "");
        }
        String auth = String.valueOf(ex.getRequestHeaders().getFirst("Authorization"));
        Client c = tickets.get(auth.startsWith("auth=") ? auth.substring(5) : auth);
        if (c == null) {
            return text(401, "");
        }
        String name = path.substring(4);
        switch (name) {
            case "versions":
                for (String f : FEEDS.keySet()) {
                    c.held.put(f, versions(q.get(f)));
                }
                return versionsReply(c);
            case "versionscache":
                if ("setSlice".equals(q.get("action"))) {
                    slices.add(q.get("slice"));
                    return text(200, "");
                }
                return versionsReply(c);
            case "sync":
                return sync(c, q);
            case "history/chatmessages":
                return history(c, q);
            case "versionscachebgnotify":
                return bgnotify(c);
            case "contact_image":
                return item("fdpImage", q.get("pid")) == null ? text(404, "") : bytes("image/png", png(q.get("pid").hashCode()));
            case "chat_smiles_download":
                return byId("chatsmiles", q.get("xpid")) == null ? text(404, "") : bytes("image/png", png(num(q.get("xpid"))));
            case "ringtones_download":
                return byId("ringtones", q.get("xpid")) == null ? text(404, "") : bytes("audio/wav", wav());
            case "vm_download":
                if (find("voicemailbox", "voicemailMessageKey", q.get("id")) == null) {
                    return text(404, "");
                }
                String host = ex.getRequestHeaders().getFirst("Host");
                return new Reply(302, new byte[0], "text/plain", "http://" + (host == null ? "localhost:" + getPort() : host)
                        + "/vmfile/" + URLEncoder.encode(q.get("id"), UTF_8).replace("+", "%20") + ".wav");
            case "PhoneFormatting":
                return text(200, q.getOrDefault("phone", "").replaceAll("(?!^\\+)[^0-9]", ""));
            case "feedback":
                feedback.add(q);
                return text(200, "");
            default:
        }
        if (!FEEDS.containsKey(name)) {
            return text(404, "");
        }
        if (q.containsKey("action")) {
            actions.add(name + "." + q.get("action"));
            Map<String, String> a = new HashMap<>();
            q.forEach((k, v) -> { if (k.startsWith("a.") || k.equals("attachment")) a.put(k.replaceFirst("^a\\.", ""), v); });
            action(name, q.get("action"), a);
            recount();
            return text(200, "");
        }
        // Single-feed sync (the contacts sync adapter): the feed name, then one feed block.
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bo);
        str(out, name);
        block(out, name, versions(q.get("ver")), null, CHAT_LIMIT);
        return bytes("application/octet-stream", bo.toByteArray());
    }

    private Reply login(Map<String, String> q) {
        String[] account = accounts.get(q.get("Email"));
        if (account == null || !account[0].equals(q.get("Passwd"))) {
            return text(401, "");
        }
        if (!account[1].equals("yes")) {
            return text(402, "");
        }
        Client c = clients.get(q.get("client_id"));
        if (c == null) {
            c = new Client("cid-" + (clients.size() + 1));
            c.notified = counter;
            clients.put(c.id, c);
        }
        String ticket = "tkt-" + (++ticketSeq);
        tickets.put(ticket, c);
        return text(200, "Auth=" + ticket + "\nClientID=" + c.id + "\nnode=n1\n");
    }

    // ---------------------------------------------------------------- versions and sync

    /** "0:0" -> nothing held; "src@d:i[:cursor],..." -> source -> i. */
    static Map<Long, Long> versions(String v) {
        Map<Long, Long> m = new HashMap<>();
        for (String part : v == null ? new String[0] : v.split(",")) {
            int at = part.indexOf('@');
            if (at > 0) {
                String[] dv = part.substring(at + 1).split(":");
                m.put(Long.parseLong(part.substring(0, at)), dv.length > 1 ? Long.parseLong(dv[1]) : 0);
            }
        }
        return m;
    }

    private Reply versionsReply(Client c) {
        StringBuilder sb = new StringBuilder().append(System.currentTimeMillis()).append(';').append(serverTs);
        for (String f : FEEDS.keySet()) {
            Map<Long, Long> held = c.held.getOrDefault(f, Map.of());
            for (Map.Entry<Long, Source> e : state.get(f).entrySet()) {
                Long h = held.get(e.getKey());
                if (h == null || h < e.getValue().ver) {
                    sb.append(';').append(f);
                    break;
                }
            }
        }
        return text(200, sb.toString());
    }

    private Reply sync(Client c, Map<String, String> q) throws IOException {
        List<String> asked = new ArrayList<>();
        for (String f : FEEDS.keySet()) {
            if (q.containsKey(f)) {
                asked.add(f);
            }
        }
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bo);
        out.writeByte(asked.size());
        c.chatLimit = (int) num(q.getOrDefault("limit.chatmessages", "" + CHAT_LIMIT));
        for (String f : asked) {
            String v = q.get(f);
            str(out, f);
            block(out, f, versions(v.substring(v.indexOf(';') + 1)), c.held.computeIfAbsent(f, k -> new HashMap<>()), c.chatLimit);
        }
        c.notified = counter;
        return bytes("application/octet-stream", bo.toByteArray());
    }

    private static void header(DataOutputStream out, String feed) throws IOException {
        Feed d = FEEDS.get(feed);
        out.writeByte(1);
        str(out, d.pv());
        out.writeInt(d.fields().length);
        for (int j = 0; j < d.fields().length; j++) {
            str(out, d.fields()[j]);
            out.writeByte(new int[] {-1, 1, 4, 8, 16}["sbilp".indexOf(d.types()[j])]);
        }
    }

    /**
     * One feed block: FULL for a source the client holds nothing of, LAZY (changes and deletions
     * after its version) for one it holds an older version of; sources it is up to date on are left
     * out. What is sent is recorded in held. A FULL chatmessages source holds only the newest
     * chatLimit messages of each session; the older ones come through history.
     */
    private void block(DataOutputStream out, String feed, Map<Long, Long> have, Map<Long, Long> held, int chatLimit) throws IOException {
        header(out, feed);
        out.writeBoolean(false);
        if (held != null) {
            held.clear();
            held.putAll(have);
        }
        List<Long> send = new ArrayList<>();
        for (Map.Entry<Long, Source> e : state.get(feed).entrySet()) {
            Long h = have.get(e.getKey());
            if (h == null || h < e.getValue().ver) {
                send.add(e.getKey());
            }
        }
        out.writeInt(send.size());
        for (long src : send) {
            Source s = state.get(feed).get(src);
            Long h = have.get(src);
            List<Item> list = new ArrayList<>();
            for (Item i : s.items.values()) {
                if (h == null ? !i.deleted : i.ver > h) {
                    list.add(i);
                }
            }
            if (h == null && feed.equals("chatmessages")) {
                Map<String, Integer> seen = new HashMap<>();
                for (int j = list.size() - 1; j >= 0; j--) {
                    if (seen.merge(list.get(j).get("sessionId"), 1, Integer::sum) > chatLimit) {
                        list.remove(j);
                    }
                }
            }
            out.writeLong(src);
            out.writeByte(h == null ? 1 : 0);
            str(out, "0:" + s.ver);
            items(out, feed, list);
            if (held != null) {
                held.put(src, s.ver);
            }
        }
    }

    private static void items(DataOutputStream out, String feed, List<Item> list) throws IOException {
        Feed d = FEEDS.get(feed);
        out.writeInt(list.size());
        for (Item i : list) {
            out.writeByte(i.deleted ? 2 : 0);
            out.writeLong(i.id);
            if (i.deleted) {
                continue;
            }
            out.writeLong(i.ver);
            for (int j = 0; j < d.fields().length; j++) {
                String v = i.get(d.fields()[j]);
                switch (d.types()[j]) {
                    case 's' -> str(out, v);
                    case 'b' -> out.writeByte(bool(v) ? 1 : 0);
                    case 'i' -> out.writeInt((int) num(v));
                    case 'l' -> out.writeLong(num(v));
                    default -> {
                        long[] p = pid(v);
                        out.writeLong(p[0]);
                        out.writeLong(p[1]);
                    }
                }
            }
        }
    }

    static void str(DataOutputStream out, String s) throws IOException {
        byte[] b = s.getBytes(UTF_8);
        out.writeInt(b.length);
        out.write(b);
    }

    /**
     * Older messages of one session: up to s.limit before the cursor sh.version (0 = before the
     * newest ones a sync sends). The new version "0:<version the client holds>:<next cursor or -1>"
     * keeps its regular version.
     */
    private Reply history(Client c, Map<String, String> q) throws IOException {
        Matcher m = Pattern.compile("\"pid\"\\s*:\\s*\"([^\"]+)\"").matcher(q.getOrDefault("sh.filter", ""));
        String session = m.find() ? m.group(1) : NONE;
        long src = pid(session)[0];
        long cursor = num(q.get("sh.version"));
        int limit = (int) num(q.getOrDefault("s.limit", "20"));
        List<Item> older = new ArrayList<>();
        for (Item i : state.get("chatmessages").getOrDefault(src, new Source()).items.descendingMap().values()) {
            if (!i.deleted && i.get("sessionId").equals(session) && (cursor <= 0 || i.id < cursor)) {
                older.add(i);
            }
        }
        if (cursor <= 0) {
            older = older.subList(Math.min(c.chatLimit, older.size()), older.size());
        }
        List<Item> page = older.subList(0, Math.min(limit, older.size()));
        long next = older.size() > page.size() ? page.get(page.size() - 1).id : -1;
        long held = c.held.getOrDefault("chatmessages", Map.of()).getOrDefault(src, 0L);
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bo);
        out.writeByte(1);
        str(out, "chatmessages");
        header(out, "chatmessages");
        out.writeBoolean(false);
        out.writeInt(1);
        out.writeLong(src);
        out.writeByte(3);
        str(out, "0:" + held + ":" + next);
        items(out, "chatmessages", page);
        return bytes("application/octet-stream", bo.toByteArray());
    }

    /** Notification lines (protocol.md §3.6) for what changed since the client's last sync or notification. */
    private Reply bgnotify(Client c) {
        StringBuilder sb = new StringBuilder();
        for (Item i : changes("chatmessages", c.notified)) {
            if (!i.deleted && bool(i.get("incoming"))) {
                Item k = item("contacts", i.get("sessionId"));
                long[] session = pid(i.get("sessionId"));
                note(sb, "msg", k == null ? i.get("sessionId") : k.get("displayName"), i.get("textPlain"),
                        "chatmessages:" + Long.toHexString(session[0]) + "_" + session[1]);
            }
        }
        for (Item i : changes("voicemailbox", c.notified)) {
            if (!i.deleted && !bool(i.get("readStatus"))) {
                note(sb, "vm", i.get("displayName"), me("voicemail_message_count"), "voicemailbox_" + i.pid());
            }
        }
        for (Item i : changes("mycalls", c.notified)) {
            if (i.deleted) {
                note(sb, "d", "mycalls_" + i.pid());
            } else if (bool(i.get("incoming")) && num(i.get("state")) == 0) {
                note(sb, "call", i.get("phone"), i.get("displayName"), i.get("locationId"), "mycalls_" + i.pid());
            }
        }
        for (Item i : changes("calllog", c.notified)) {
            if (!i.deleted && bool(i.get("missed"))) {
                note(sb, "mc", i.get("phone"), i.get("displayName"), "calllog_" + i.pid());
            }
        }
        if (sb.length() > 0) {
            sb.append("badge:'b';").append(num(me("voicemail_message_count")) + num(me("missed_calls_count"))
                    + num(me("unread_chat_messages_count"))).append('\n');
        }
        c.notified = counter;
        return text(200, sb.toString());
    }

    private List<Item> changes(String feed, long since) {
        List<Item> r = new ArrayList<>();
        for (Source s : state.get(feed).values()) {
            for (Item i : s.items.values()) {
                if (i.ver > since) {
                    r.add(i);
                }
            }
        }
        return r;
    }

    private static void note(StringBuilder sb, String name, String... fields) {
        sb.append(name).append(':');
        for (int j = 0; j < fields.length; j++) {
            sb.append(j == 0 ? "'" : ";'").append(fields[j]).append('\'');
        }
        sb.append('\n');
    }

    private Item byId(String feed, String id) {
        for (Item i : items(feed)) {
            if (String.valueOf(i.id).equals(id)) {
                return i;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- actions (protocol.md §4)

    private void action(String feed, String act, Map<String, String> a) {
        String my = me("my_pid");
        switch (feed + "." + act) {
            case "me.setXmppStatus" -> {
                String custom = a.getOrDefault("customMessage", "");
                setMe("chat_status", a.get("xmppStatus"));
                setMe("chat_custom_status", custom);
                put("contactstatus", my, "xmpp", a.get("xmppStatus"), "xmppCustom", custom);
            }
            case "me.setLocation", "locations.select" -> setMe("current_location", a.get("locationId"));
            case "me.setLanguage" -> setMe("language", a.get("langId"));
            case "me.feedback" -> feedback.add(a);
            case "me.callTo" -> call(a.get("phoneNumber"), null, a.get("locationId"));
            case "contacts.callExternal" -> call(a.get("phone"), null, a.get("locationId"));
            case "contacts.callIntercom", "contacts.callPrimaryExt", "contacts.callVoicemail", "contacts.callMobile" -> {
                Item k = item("contacts", a.get("toContactId"));
                if (k != null) {
                    call(k.get(act.equals("callMobile") ? "phoneMobile" : "primaryExtension"), k, a.get("locationId"));
                }
            }
            case "calllog.call", "voicemailbox.callback" -> {
                Item l = item(feed, a.get(feed.equals("calllog") ? "callLogId" : "id"));
                if (l != null) {
                    call(l.get("phone"), item("contacts", l.get("contactId")), me("current_location"));
                }
            }
            case "me.queueLoginAll" -> queues(my, null, true, null);
            case "me.queueLogoutAll" -> queues(my, null, false, a.get("message"));
            case "contacts.agentLoginAll" -> queues(a.get("contactId"), null, true, null);
            case "contacts.agentLogoutAll" -> queues(a.get("contactId"), null, false, a.get("reason"));
            case "contacts.agentLoginQueue", "queues.queueLogin" ->
                    queues(a.get("contactId"), list(a.getOrDefault("queues", a.get("queueId"))), true, null);
            case "contacts.agentLogoutQueue", "queues.queueLogout" ->
                    queues(a.get("contactId"), list(a.getOrDefault("queues", a.get("queueId"))), false, a.get("reason"));
            case "queue_members.agentLogin", "queue_members.agentLogout" -> {
                Item m = item("queue_members", a.get("memberId"));
                if (m != null) {
                    queues(m.get("contactId"), List.of(m.get("queueId")), act.equals("agentLogin"), a.get("reason"));
                }
            }
            case "queues.broadcastMessage", "queue_members.broadcastMessage", "queuemessages.broadcastMessage" ->
                    put("queuemessages", newPid(), "queueId", a.get("queueId"), "sender", my, "message", a.get("plain"),
                            "messageXhtml", a.get("xhtml"), "time", now(), "clientId", a.getOrDefault("clientId", "0"));
            case "queuemessages.clear" -> removeAll(items("queuemessages"), "queuemessages");
            case "queuemessages.delete" -> remove("queuemessages", a.get("message"));
            case "queues.resetStatistics" -> upd("queue_stat_calls", a.get("queueId"), "resetTime", now(), "abandon", "0",
                    "abandonPercent", "0", "completed", "0", "completedPercent", "0", "completedSla", "0",
                    "completedSlaPercent", "0", "avgTalk", "0");
            case "queue_call.barge", "queuemembercalls.barge" ->
                    upd(feed, a.get("queueCallId"), "bargedByMeOptions", a.get("option"));
            case "queue_call.startRecord", "queue_call.stopRecord", "queuemembercalls.startRecord", "queuemembercalls.stopRecord" ->
                    upd(feed, a.get("queueCallId"), "recorded", act.equals("startRecord") ? "1" : "0");
            case "queue_call.transferToMe" -> {
                Item qc = item("queue_call", a.get("queueCallId"));
                if (qc != null) {
                    Item mine = null;
                    for (Item m : items("queue_members", "contactId", my)) {
                        mine = m.get("queueId").equals(qc.get("queueId")) ? m : mine;
                    }
                    put("queue_call", qc.pid(), "taken", "1", "agentContactId", my, "queueMemberId", mine == null ? NONE : mine.pid());
                    call(qc.get("phone"), item("contacts", qc.get("contactId")), me("current_location"));
                }
            }
            case "chatsessions.open" -> {
                if (item("chatsessions", a.get("buddyId")) == null) {
                    put("chatsessions", a.get("buddyId"), "start", now(), "chatState", "active");
                }
            }
            case "chatsessions.close" -> remove("chatsessions", a.get("sessionId"));
            case "chatsessions.closeAll" -> removeAll(items("chatsessions"), "chatsessions");
            case "chatsessions.markAsRead" -> {
                List<Item> msgs = items("chatmessages", "sessionId", a.get("sessionId"));
                upd("chatsessions", a.get("sessionId"), "unreadCount", "0",
                        "lastReadId", msgs.isEmpty() ? NONE : msgs.get(msgs.size() - 1).pid());
            }
            case "chatsessions.send", "chatsessions.sendWithClientId", "chatsessions.sendTo", "chatsessions.sendToWithClientId" ->
                    onMessage(put("chatmessages", newPid(), "sessionId", a.getOrDefault("sessionId", a.get("contactId")),
                            "textPlain", a.get("message"), "textXhtml", bool(a.get("xhtml")) ? a.get("message") : "",
                            "sent", now(), "clientId", a.getOrDefault("clientId", "0"), "incoming", "0"));
            case "mycalls.answer", "mycalls.answerToLocation", "mycalls.answerToLocationWithSipId",
                    "mycalls.answerToHold", "mycalls.transferToHold", "mycalls.transferToHoldWithSipId",
                    "mycalls.mute", "mycalls.unmute", "mycalls.startRecord", "mycalls.stopRecord",
                    "mycalls.changeBargeOption", "mycalls.route", "mycalls.transferFromHold" -> {
                Item mc = a.containsKey("sipId") ? find("mycalls", "sipId", a.get("sipId")) : item("mycalls", a.get("mycallId"));
                if (mc == null) {
                    break;
                }
                switch (act) {
                    case "answerToHold", "transferToHold", "transferToHoldWithSipId" -> put(feed, mc.pid(), "state", "3");
                    case "mute", "unmute" -> put(feed, mc.pid(), "mute", act.equals("mute") ? "1" : "0");
                    case "startRecord", "stopRecord" -> put(feed, mc.pid(), "record", act.equals("startRecord") ? "1" : "0");
                    case "changeBargeOption" -> put(feed, mc.pid(), "barge", a.get("bargeOption"));
                    case "route" -> put(feed, mc.pid(), "locationId", a.get("toLocationId"));
                    default -> put(feed, mc.pid(), "state", "2", "locationId", a.getOrDefault("locationId", mc.get("locationId")));
                }
                upd("calls", my, "state", mc.get("state"), "recorded", mc.get("record"));
            }
            case "mycalls.hangup", "mycalls.transferTo", "mycalls.transferToContact",
                    "mycalls.transferToContactMobile", "mycalls.transferToVoicemail", "mycalls.transferToMyVoicemail",
                    "mycalls.transferToPark", "mycalls.transferToExternal", "mycalls.transferToConference" -> {
                Item mc = item("mycalls", a.get("mycallId"));
                if (mc != null) {
                    hangup(mc);
                }
            }
            case "calls.bargeCall", "calls.monitorCall", "calls.whisperCall", "calls.stopBarge" ->
                    upd("calls", a.get("contactId"), "bargedByMeOptions",
                            "" + List.of("stopBarge", "monitorCall", "bargeCall", "whisperCall").indexOf(act));
            case "calls.startRecord", "calls.stopRecord", "contacts.startCallRecording", "contacts.stopCallRecording" ->
                    upd("calls", a.get("contactId"), "recorded", act.startsWith("start") ? "1" : "0");
            case "calls.transferTo", "calls.transferToContact", "calls.transferToMobile", "calls.transferToVoicemail",
                    "calls.transferToMyHold", "calls.transferToPark", "contacts.transferCallToContact",
                    "contacts.transferCallToMobile", "contacts.transferCallToMyHold", "contacts.transferCallToPark" -> {
                if (a.get("fromContactId").equals(my)) {
                    for (Item mc : items("mycalls")) {
                        hangup(mc);
                    }
                } else {
                    remove("calls", a.get("fromContactId"));
                }
            }
            case "calllog.clearAll" -> removeAll(items("calllog"), "calllog");
            case "calllog.setAllVisited" -> {
                for (Item l : items("calllog")) {
                    put("calllog", l.pid(), "visited", "1");
                }
            }
            case "calllog.setVisited" -> upd("calllog", a.get("callLogId"), "visited", bool(a.get("visited")) ? "1" : "0");
            case "voicemailbox.delete" -> remove("voicemailbox", a.get("id"));
            case "voicemailbox.setReadStatus", "voicemailbox.setReadStatusAll" -> {
                for (String id : list(a.getOrDefault("id", a.get("ids")))) {
                    upd("voicemailbox", id, "readStatus", bool(a.get("read")) ? "1" : "0");
                }
            }
            case "voicemailbox.removeReadMessages" -> removeAll(items("voicemailbox", "readStatus", "1"), "voicemailbox");
            case "conferences.joinPhone", "conferencemembers.joinPhone" ->
                    member(a.getOrDefault("conferenceId", a.get("conferenceD")), null, a.get("phone"));
            case "conferences.joinContact", "conferences.joinCall", "conferencemembers.joinContact", "conferencemembers.joinCall" ->
                    member(a.get("conferenceId"), item("contacts", a.get("contactId")), null);
            case "conferences.joinContacts" -> {
                for (String k : list(a.get("contactList"))) {
                    member(a.get("conferenceId"), item("contacts", k), null);
                }
                member(a.get("conferenceId"), item("contacts", my), null);
            }
            case "conferences.kickMember", "conferencemembers.kickMember" -> {
                Item m = item("conferencemembers", a.get("memberId"));
                if (m != null) {
                    remove("conferencemembers", m.pid());
                    conference(m.get("fdpConferenceId"));
                }
            }
            case "conferences.muteMember", "conferences.unmuteMember", "conferencemembers.muteMember", "conferencemembers.unmuteMember" ->
                    upd("conferencemembers", a.get("memberId"), "muted", act.equals("muteMember") ? "1" : "0");
            case "conferences.leave" -> {
                for (Item m : items("conferencemembers", "fdpConferenceId", a.get("conferenceId"))) {
                    if (m.get("contactId").equals(my)) {
                        remove("conferencemembers", m.pid());
                    }
                }
                conference(a.get("conferenceId"));
            }
            case "conferences.startRecord", "conferences.stopRecord", "conferencemembers.startRecord", "conferencemembers.stopRecord" -> {
                Item m = item("conferencemembers", a.get("memberId"));
                upd("conferencestatus", m == null ? a.get("conferenceId") : m.get("fdpConferenceId"),
                        "recorded", act.equals("startRecord") ? "1" : "0");
            }
            case "contacts.addContact", "contacts.updateContact" -> {
                String pid = act.equals("addContact") ? newPid() : a.get("pid");
                if (act.equals("updateContact") && item("contacts", pid) == null) {
                    break;
                }
                put("contacts", pid, "jid", a.get("jid"), "firstName", a.get("firstName"), "lastName", a.get("lastName"),
                        "fullName", (a.getOrDefault("firstName", "") + " " + a.getOrDefault("lastName", "")).trim(),
                        "displayName", a.get("displayName"), "email", a.get("email"), "ims", a.get("ims"),
                        "phoneBusiness", a.get("business"), "phoneMobile", a.get("mobile"));
                if (act.equals("addContact")) {
                    put("contactstatus", pid, "xmpp", "offline", "deviceStatus", "u");
                }
                if (a.containsKey("groupId")) {
                    move(pid, a.get("groupId"));
                }
                if (bool(a.get("favorite"))) {
                    link(favorites(), pid);
                }
            }
            case "contacts.delete", "contacts.deleteContacts" -> {
                for (String k : list(a.getOrDefault("contactId", a.get("contactIds")))) {
                    remove("contacts", k);
                    remove("contactstatus", k);
                    removeAll(items("groupcontacts", "contactId", k), "groupcontacts");
                }
            }
            case "contacts.moveToGroup", "contacts.moveContacts", "groups.moveContact", "groups.moveContacts" -> {
                for (String k : list(a.getOrDefault("contactId", a.get("contactIds")))) {
                    move(k, a.get("groupId"));
                }
            }
            case "groups.add" -> put("groups", newPid(), "name", a.get("name"));
            case "groups.rename" -> upd("groups", a.get("groupId"), "name", a.get("name"));
            case "groups.addWorkgroup", "groups.updateWorkgroup" -> {
                String g = act.equals("addWorkgroup") ? newPid() : a.get("groupId");
                put("groups", g, "name", a.get("name"));
                removeAll(items("groupcontacts", "groupId", g), "groupcontacts");
                for (String k : list(a.get("contactIds"))) {
                    link(g, k);
                }
            }
            case "groups.addContactToWorkgroup" -> link(a.get("groupId"), a.get("contactId"));
            case "groups.delete", "groups.removeWorkgroup", "groups.deleteGroups", "groups.mergeGroups" -> {
                for (String g : list(a.getOrDefault("groupId", a.get("groupIds")))) {
                    for (Item l : items("groupcontacts", "groupId", g)) {
                        remove("groupcontacts", l.pid());
                        if (act.equals("mergeGroups")) {
                            link(a.get("targetGroupId"), l.get("contactId"));
                        }
                    }
                    remove("groups", g);
                }
            }
            case "groupcontacts.addContactsToFavorites" -> {
                for (String k : list(a.get("contactIds"))) {
                    link(favorites(), k);
                }
            }
            case "groupcontacts.removeContactsFromFavorites" -> {
                for (String k : list(a.get("contactIds"))) {
                    for (Item l : items("groupcontacts", "contactId", k)) {
                        if (l.get("groupId").equals(favorites())) {
                            remove("groupcontacts", l.pid());
                        }
                    }
                }
            }
            case "quickinbox.remove", "quickinbox.invite" -> remove("quickinbox", a.get("pid"));
            case "quickinbox.removeAll" -> removeAll(items("quickinbox"), "quickinbox");
            case "quickinbox.removeAllBefore" -> {
                for (Item i : items("quickinbox")) {
                    if (num(i.get("time")) < num(a.get("before"))) {
                        remove("quickinbox", i.pid());
                    }
                }
            }
            case "settings.update" -> {
                Item s = find("settings", "settingName", a.get("name"));
                put("settings", s == null ? newPid() : s.pid(), "settingName", a.get("name"), "settingValue", a.get("value"));
            }
            case "settings.delete" -> {
                Item s = find("settings", "settingName", a.get("name"));
                if (s != null) {
                    remove("settings", s.pid());
                }
            }
            default -> {
                // Actions with nothing the client reads back (typing, sendSms, useractivity reports, ...).
            }
        }
    }

    /** A call I place (to a contact, or to the contact with that extension): it shows in mycalls (with the SIP Call-ID the client pairs calls by) and, as my call, in calls, connected at once. */
    private void call(String phone, Item contact, String location) {
        if (contact == null) {
            contact = find("contacts", "primaryExtension", phone);
        }
        String who = contact == null ? NONE : contact.pid();
        String name = contact == null ? phone : contact.get("displayName");
        String type = contact == null ? "5" : "4";
        String now = now(), pid = newPid();
        put("mycalls", pid, "contactId", who, "displayName", name, "phone", phone, "incoming", "0", "state", "2",
                "type", type, "barge", "0", "barged", "0", "created", now, "locationId", location, "sipId", "sip-" + pid);
        put("calls", me("my_pid"), "displayName", name, "phone", phone, "contactId", who, "incoming", "0",
                "type", type, "state", "2", "startedAt", now);
    }

    /** A call of mine ends: it leaves mycalls (and calls) and enters the call log. */
    private void hangup(Item mc) {
        boolean missed = bool(mc.get("incoming")) && num(mc.get("state")) == 0;
        remove("mycalls", mc.pid());
        if (items("mycalls").isEmpty()) {
            remove("calls", me("my_pid"));
        }
        put("calllog", newPid(), "type", mc.get("type"), "incoming", mc.get("incoming"), "missed", missed ? "1" : "0",
                "visited", missed ? "0" : "1", "startedAt", mc.get("created"),
                "duration", "" + (System.currentTimeMillis() - num(mc.get("created"))), "contactId", mc.get("contactId"),
                "phone", mc.get("phone"), "displayName", mc.get("displayName"));
    }

    /** A new chat message (mine, echoed with my clientId, or someone's) updates its session; mine is received. */
    private void onMessage(Item m) {
        String session = m.get("sessionId");
        Item s = item("chatsessions", session);
        boolean incoming = bool(m.get("incoming"));
        long unread = s == null ? 0 : num(s.get("unreadCount"));
        put("chatsessions", session, "start", s == null ? m.get("sent") : s.get("start"), "chatState", "active",
                "lastMessageTs", m.get("sent"), "unreadCount", "" + (incoming ? unread + 1 : unread),
                "lastReadId", incoming ? (s == null ? NONE : s.get("lastReadId")) : m.pid());
        if (!incoming) {
            put("chatmessagedeliveries", m.pid(), "status", "20");
        }
    }

    /** Queue login/logout of a contact in the given queues (all when null). */
    private void queues(String contact, List<String> queueIds, boolean login, String reasonPid) {
        Item r = login ? null : item("queuelogoutreasons", reasonPid);
        String reason = r == null ? "" : r.get("name");
        List<String> in = new ArrayList<>(), out = new ArrayList<>();
        for (Item m : items("queue_members", "contactId", contact)) {
            Item st = item("queue_members_status", m.pid());
            if (queueIds == null || queueIds.contains(m.get("queueId"))) {
                st = put("queue_members_status", m.pid(), "status", login ? "login" : "logout", "message", reason);
            }
            (st != null && st.get("status").startsWith("login") ? in : out).add(m.get("queueId"));
        }
        for (Item q : items("queues")) {
            int logged = 0;
            List<Item> members = items("queue_members", "queueId", q.pid());
            for (Item m : members) {
                Item st = item("queue_members_status", m.pid());
                logged += st != null && st.get("status").startsWith("login") ? 1 : 0;
            }
            upd("queue_stat_members", q.pid(), "membersCount", "" + members.size(), "membersLogged", "" + logged);
        }
        put("contactstatus", contact, "queueStatus", in.isEmpty() ? "logout" : "login", "queueStatusReason", reason);
        if (contact.equals(me("my_pid"))) {
            setMe("queue_agent_status", in.isEmpty() ? "logout" : "login");
            setMe("queue_agent_logout_reason", reason);
            setMe("queue_list_login", String.join(",", in));
            setMe("queue_list_logout", String.join(",", out));
        }
    }

    private void member(String conference, Item contact, String phone) {
        if (item("conferences", conference) == null || (contact == null && phone == null)) {
            return;
        }
        put("conferencemembers", newPid(), "fdpConferenceId", conference,
                "displayName", contact == null ? phone : contact.get("displayName"),
                "phone", contact == null ? phone : contact.get("primaryExtension"),
                "contactId", contact == null ? NONE : contact.pid(), "muted", "0", "started", now());
        conference(conference);
    }

    /** conferencestatus follows the members of a conference. */
    private void conference(String conference) {
        List<Item> members = items("conferencemembers", "fdpConferenceId", conference);
        Item s = item("conferencestatus", conference);
        boolean meIn = false;
        for (Item m : members) {
            meIn |= m.get("contactId").equals(me("my_pid"));
        }
        put("conferencestatus", conference, "membersCount", "" + members.size(),
                "started", members.isEmpty() ? "0" : s != null && num(s.get("started")) > 0 ? s.get("started") : now(),
                "isMeJoined", meIn ? "1" : "0");
    }

    private String favorites() {
        for (Item g : items("groups")) {
            if (g.src >>> 32 == 4) {
                return g.pid();
            }
        }
        return put("groups", ((4L << 32) | 1) + "_1", "name", "Favorites").pid();
    }

    private void link(String group, String contact) {
        for (Item l : items("groupcontacts", "contactId", contact)) {
            if (l.get("groupId").equals(group)) {
                return;
            }
        }
        put("groupcontacts", newPid(), "groupId", group, "contactId", contact);
    }

    /** Into another (non-favorite) group. */
    private void move(String contact, String group) {
        for (Item l : items("groupcontacts", "contactId", contact)) {
            if (!l.get("groupId").equals(favorites())) {
                remove("groupcontacts", l.pid());
            }
        }
        link(group, contact);
    }

    // ---------------------------------------------------------------- request and reply plumbing

    private static Map<String, String> params(HttpExchange ex, byte[] body) {
        Map<String, String> q = new HashMap<>();
        form(q, ex.getRequestURI().getRawQuery());
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/form-data")) {
            String s = new String(body, ISO_8859_1);
            for (String part : s.split(Pattern.quote("--" + type.substring(type.indexOf("boundary=") + 9)))) {
                int h = part.indexOf("\r\n\r\n");
                Matcher m = Pattern.compile("name=\"([^\"]*)\"").matcher(part);
                if (h > 0 && m.find() && m.start() < h && part.endsWith("\r\n")) {
                    q.put(m.group(1), new String(part.substring(h + 4, part.length() - 2).getBytes(ISO_8859_1), UTF_8));
                }
            }
        } else {
            form(q, new String(body, UTF_8));
        }
        return q;
    }

    private static void form(Map<String, String> q, String s) {
        for (String kv : s == null || s.isEmpty() ? new String[0] : s.split("&")) {
            int e = kv.indexOf('=');
            if (e > 0) {
                q.put(URLDecoder.decode(kv.substring(0, e), UTF_8), URLDecoder.decode(kv.substring(e + 1), UTF_8));
            }
        }
    }

    private static Reply text(int code, String s) {
        return new Reply(code, s.getBytes(UTF_8), "text/plain; charset=UTF-8", null);
    }

    private static Reply bytes(String type, byte[] b) {
        return new Reply(200, b, type, null);
    }

    /** Half a second of 8 kHz 8-bit mono silence. */
    static byte[] wav() {
        int n = 4000;
        ByteBuffer b = ByteBuffer.allocate(44 + n).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(ISO_8859_1)).putInt(36 + n).put("WAVEfmt ".getBytes(ISO_8859_1)).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(8000).putInt(8000).putShort((short) 1)
                .putShort((short) 8).put("data".getBytes(ISO_8859_1)).putInt(n);
        while (b.hasRemaining()) {
            b.put((byte) 128);
        }
        return b.array();
    }

    /** A 16x16 PNG of one colour taken from the seed. */
    static byte[] png(long seed) {
        int w = 16, rgb = (int) (seed * 2654435761L) & 0xFFFFFF;
        byte[] raw = new byte[w * (1 + w * 3)];
        for (int y = 0; y < w; y++) {
            for (int x = 0; x < w; x++) {
                int o = y * (1 + w * 3) + 1 + x * 3;
                raw[o] = (byte) (rgb >> 16);
                raw[o + 1] = (byte) (rgb >> 8);
                raw[o + 2] = (byte) rgb;
            }
        }
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        try (DeflaterOutputStream d = new DeflaterOutputStream(z)) {
            d.write(raw);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(w).put(new byte[] {8, 2, 0, 0, 0}).array());
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(ISO_8859_1));
        crc.update(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt(data.length).array());
        out.writeBytes(type.getBytes(ISO_8859_1));
        out.writeBytes(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
