package stubs;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in for the hosts the phone apps talk to, on 127.0.0.1: the cricket app's content server
 * (/cricket/content) and billing server (/cricket/billing), the generic app's content server
 * (/generic/content) and billing server (/generic/billing), and the analytics host (any path
 * ending in track.php; it arrives in proxy form, with an absolute URI). Any other request in proxy
 * form answers 502, as a proxy that cannot reach that host; the content and billing paths are
 * matched by their ending (so /second/cricket/content is another name of the same server), and
 * every other path answers 404. Each answer is written from the request's parameters and the
 * data files on the classpath (cricket-EN.txt, cricket-HI.txt, generic-EN.txt, generic-HI.txt,
 * billing-EN.txt, billing-HI.txt; a language without a file falls back to EN), in the
 * DataOutputStream encodings the apps read. Images are small blank PNGs made at run time.
 *
 * Hooks for tests (all start at their default with each start()):
 * - setPaid(boolean): billing answers unpaid (purchase not confirmed) until a test sets it paid.
 * - setHomeMode(char): the cricket home request (reqid 119) answers 'S' score thumbnails
 *   (default) or 'N' ticker lines; the app sends nothing that tells the two apart. The start
 *   command's "ticker" argument (see main) starts it at 'N'.
 * - setStatus(char, String): from now on every content answer (cricket and generic) is this
 *   failure instead: cricket 'F', or 'U' / 'E' with the message; generic 'F' with type 0 and the
 *   message. setStatus('S', null) goes back to normal answers.
 * - requests(): every request received, "METHOD URI" and, for POST, " " + body.
 */
public class StubServer implements HttpHandler
{
    /** Cricket language codes by the number the language list (reqid 501) sends. */
    private static final String[] CRICKET_CODES = { "", "EN", "HI", "BN", "GU", "KN", "ML", "MA", "PN", "TM", "TG" };

    /** Cricket list requests and the data file section each one reads. */
    private static final List<String> LIST_REQUESTS = Arrays.asList("110", "103", "104", "105", "112");
    private static final String[] LIST_SECTIONS = { "scores", "happenings", "statistics", "facts", "profiles" };

    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    private final Map<String, Data> dataFiles = new HashMap<String, Data>();
    private final Map<String, byte[]> pngs = new HashMap<String, byte[]>();
    private volatile boolean paid;
    private volatile char homeMode = 'S';
    private volatile char status = 'S';
    private volatile String statusMessage;
    private int analyticIds;

    private StubServer(int port) throws IOException
    {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this);
        server.setExecutor(executor);
    }

    public static StubServer start(int port) throws IOException
    {
        StubServer stub = new StubServer(port);
        stub.server.start();
        System.out.println("stub server on 127.0.0.1:" + port);
        return stub;
    }

    public void stop()
    {
        server.stop(0);
        executor.shutdownNow();
    }

    public void setPaid(boolean paid)
    {
        this.paid = paid;
    }

    public void setHomeMode(char mode)
    {
        homeMode = mode;
    }

    public void setStatus(char status, String message)
    {
        this.status = status;
        statusMessage = message;
    }

    public List<String> requests()
    {
        synchronized (requests)
        {
            return new ArrayList<String>(requests);
        }
    }

    /** Arguments: the port (8765 when none), then "ticker" to answer the cricket home with ticker lines. */
    public static void main(String[] args) throws IOException
    {
        StubServer stub = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        if (args.length > 1 && "ticker".equals(args[1]))
        {
            stub.setHomeMode('N');
        }
    }

    public void handle(HttpExchange exchange) throws IOException
    {
        try
        {
            String method = exchange.getRequestMethod();
            String uri = exchange.getRequestURI().toString();
            String path = exchange.getRequestURI().getPath();
            String body = new String(readAll(exchange.getRequestBody()), "UTF-8");
            requests.add("POST".equals(method) ? method + " " + uri + " " + body : method + " " + uri);
            Map<String, String> params = parse("POST".equals(method) ? body : exchange.getRequestURI().getRawQuery());

            byte[] answer = null;
            int code = 404;
            if (path != null && path.endsWith("track.php"))
            {
                answer = analytics(exchange, params);
            }
            else if (exchange.getRequestURI().getHost() != null)
            {
                code = 502; // a proxied request to any other host: as a proxy that cannot reach it
            }
            else if (path.endsWith("/cricket/content"))
            {
                answer = cricketContent(params);
            }
            else if (path.endsWith("/generic/content"))
            {
                answer = genericContent(params);
            }
            else if (path.endsWith("/cricket/billing") || path.endsWith("/generic/billing"))
            {
                answer = billing(params);
            }
            code = answer == null ? code : 200;
            System.out.println(method + " " + uri + ("POST".equals(method) ? " [" + body + "]" : "") + " -> " + code
                + (answer == null ? "" : " " + answer.length + " bytes"));
            exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
            if (answer == null || answer.length == 0)
            {
                exchange.sendResponseHeaders(code, -1);
            }
            else
            {
                exchange.sendResponseHeaders(code, answer.length);
                OutputStream out = exchange.getResponseBody();
                out.write(answer);
                out.close();
            }
        }
        catch (RuntimeException e)
        {
            e.printStackTrace();
            exchange.sendResponseHeaders(500, -1);
        }
        finally
        {
            exchange.close();
        }
    }

    // ---------------------------------------------------------------- analytics

    /**
     * 200 with the user's analytics id, a positive number as the agents parse it: the one the app
     * sends back (uId), or a new one.
     */
    private byte[] analytics(HttpExchange exchange, Map<String, String> params)
    {
        String id = params.get("uId");
        if (id == null || id.length() == 0 || "0".equals(id))
        {
            synchronized (this)
            {
                id = String.valueOf(++analyticIds);
            }
        }
        exchange.getResponseHeaders().set("X-VSER-ANALYTIC-ID", id);
        return new byte[0];
    }

    // ---------------------------------------------------------------- cricket content

    /** Answers as 003's DataLoader reads them, chosen by reqid and the presence of cid and pid. */
    private byte[] cricketContent(Map<String, String> params) throws IOException
    {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        if (status != 'S')
        {
            out.writeChar(status);
            if (status == 'U' || status == 'E')
            {
                out.writeUTF(statusMessage == null ? "" : statusMessage);
            }
            return bytes.toByteArray();
        }
        Data data = data("cricket", params.get("lang"));
        String reqid = params.get("reqid");
        String cid = params.get("cid");
        String pid = params.get("pid");
        boolean done = false;
        out.writeChar('S');
        if ("501".equals(reqid))
        {
            List<Integer> codes = new ArrayList<Integer>();
            for (int i = 1; i < CRICKET_CODES.length; i++)
            {
                if (resource("cricket", CRICKET_CODES[i]) != null)
                {
                    codes.add(Integer.valueOf(i));
                }
            }
            out.writeInt(codes.size());
            for (int i = 0; i < codes.size(); i++)
            {
                out.writeInt(codes.get(i).intValue());
            }
            done = true;
        }
        else if ("119".equals(reqid))
        {
            List<Node> scores = data.section("scores").children;
            int n = Math.min(5, scores.size());
            out.writeChar(homeMode);
            out.writeInt(n);
            for (int i = 0; i < n; i++)
            {
                Node score = scores.get(i);
                if (homeMode == 'N')
                {
                    out.writeShort(Integer.parseInt(score.id));
                    out.writeUTF(score.get("line"));
                    out.writeUTF(score.title);
                    out.writeChar('N');
                }
                else
                {
                    out.writeInt(Integer.parseInt(score.id));
                    out.writeUTF(score.title);
                    writeImage(out, score.get("flags"), 0);
                    writeImage(out, score.get("flags"), 1);
                }
            }
            done = n > 0;
        }
        else if ("110".equals(reqid) && cid != null)
        {
            Node score = data.section("scores").child(cid);
            if (score != null)
            {
                out.writeUTF(score.title);
                out.writeUTF(score.get("page"));
                out.writeUTF(score.get("line"));
                out.writeInt(Integer.parseInt(score.get("refresh")));
                done = true;
            }
        }
        else if ("114".equals(reqid))
        {
            // India's matches first: the app draws a dotted line after them.
            List<Node> matches = new ArrayList<Node>();
            int india = 0;
            for (Node match : data.section("schedule").children)
            {
                if ("yes".equals(match.get("india")))
                {
                    matches.add(india++, match);
                }
                else
                {
                    matches.add(match);
                }
            }
            out.writeInt(matches.size());
            out.writeInt(india);
            for (Node match : matches)
            {
                out.writeUTF(match.title);
                out.writeUTF(match.get("page"));
                out.writeInt(Integer.parseInt(match.id));
                writeImage(out, match.get("flags"), 0);
                writeImage(out, match.get("flags"), 1);
            }
            done = !matches.isEmpty();
        }
        else if ("500".equals(reqid))
        {
            Node disclaimer = data.section("disclaimer");
            if (disclaimer.get("page") != null)
            {
                out.writeUTF(disclaimer.get("page"));
                out.writeChar('T');
                done = true;
            }
        }
        else if (data.sectionFor(reqid) != null)
        {
            // 110 without cid, 103, 104, 105, 112: list; with cid: pages (103, 105) or the
            // sub-list (104, 112); with cid and pid: pages (104, 112).
            Node section = data.sectionFor(reqid);
            boolean twoLevels = "104".equals(reqid) || "112".equals(reqid);
            Node category = cid == null ? null : section.child(cid);
            if (cid == null)
            {
                done = writeList(out, section);
            }
            else if (category != null && pid == null && !twoLevels)
            {
                done = writeAll(out, category.all("page"));
            }
            else if (category != null && pid == null)
            {
                done = writeList(out, category);
            }
            else if (category != null && twoLevels && category.child(pid) != null)
            {
                done = writeAll(out, category.child(pid).all("page"));
            }
        }
        if (!done)
        {
            bytes.reset();
            out.writeChar('F');
        }
        return bytes.toByteArray();
    }

    /** int n, then n times (int id, UTF name); false when there is nothing to list. */
    private static boolean writeList(DataOutputStream out, Node parent) throws IOException
    {
        out.writeInt(parent.children.size());
        for (Node child : parent.children)
        {
            out.writeInt(Integer.parseInt(child.id));
            out.writeUTF(child.title);
        }
        return !parent.children.isEmpty();
    }

    /** int n, then n UTF texts; false when there are none. */
    private static boolean writeAll(DataOutputStream out, List<String> texts) throws IOException
    {
        out.writeInt(texts.size());
        for (String text : texts)
        {
            out.writeUTF(text);
        }
        return !texts.isEmpty();
    }

    /** IMG field: int length and the PNG bytes of flag number i of a "WxH WxH" size list. */
    private void writeImage(DataOutputStream out, String sizes, int i) throws IOException
    {
        String[] each = sizes == null ? new String[0] : sizes.trim().split("\\s+");
        if (i >= each.length)
        {
            out.writeInt(0);
            return;
        }
        byte[] png = png(each[i]);
        out.writeInt(png.length);
        out.write(png);
    }

    // ---------------------------------------------------------------- generic content

    /** Answers as 001's ServerRequest parses them (parseInitResponse, parseResponseBody). */
    private byte[] genericContent(Map<String, String> params) throws IOException
    {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        Data data = data("generic", params.get("langid"));
        String reqid = params.get("reqid");
        Node node = data.nodes.get(params.get("parentId") == null ? "" : params.get("parentId"));
        int off = number(params.get("Off"), 0);
        int perPage = Integer.parseInt(data.root.get("perpage"));
        if (status != 'S' || node == null)
        {
            failure(out, status != 'S' ? statusMessage : data.root.get("failure"));
        }
        else if ("100".equals(reqid))
        {
            out.writeChar('S');
            out.writeUTF(data.root.get("title"));
            out.writeChar('T');
            out.writeUTF("logo.png");
            byte[] logo = png(data.root.get("logo"));
            out.writeInt(logo.length);
            out.write(logo);
            List<String> colors = data.root.all("color");
            out.writeInt(colors.size());
            for (String color : colors)
            {
                // sent as the decimal value of 0xBBGGRR, which the app turns back into 0xRRGGBB
                int rgb = Integer.parseInt(color.trim().substring(1), 16);
                out.writeUTF(String.valueOf((rgb & 0xFF) << 16 | rgb & 0xFF00 | rgb >> 16 & 0xFF));
            }
            writeBlock(out, node, 0, perPage, true);
        }
        else if ("101".equals(reqid) || "102".equals(reqid) && off < node.size()
            || "103".equals(reqid))
        {
            // 102 asks for the block that starts at Off, 103 for the block before the one that
            // holds Off.
            int start = "101".equals(reqid) ? 0 : "102".equals(reqid) ? off : Math.max(0, (off / perPage - 1) * perPage);
            out.writeChar('S');
            writeBlock(out, node, start, perPage, false);
        }
        else
        {
            failure(out, data.root.get("failure"));
        }
        return bytes.toByteArray();
    }

    /** 'F', int type 0 (a message), UTF message. */
    private static void failure(DataOutputStream out, String message) throws IOException
    {
        out.writeChar('F');
        out.writeInt(0);
        out.writeUTF(message == null ? "" : message);
    }

    /**
     * One block of a node's items from start: int type, int total, int count, int offset of the
     * next block (-1 = none), the items, char hasMore 'F'. Menus (type 1) list (id, title); text
     * pages (type 2) one UTF each, or (id, text) in the init answer, whose grammar reads pairs for
     * every type; pages with an image (type 3) char 'T' + int length + PNG, or 'F', then UTF.
     */
    private void writeBlock(DataOutputStream out, Node node, int start, int perPage, boolean init)
        throws IOException
    {
        int type = Integer.parseInt(node.get("type"));
        List<String[]> pages = node.pages();
        int total = type == 1 ? node.children.size() : pages.size();
        int count = Math.max(0, Math.min(perPage, total - start));
        out.writeInt(type);
        out.writeInt(total);
        out.writeInt(count);
        out.writeInt(start + count < total ? start + count : -1);
        for (int i = start; i < start + count; i++)
        {
            if (type == 1)
            {
                out.writeUTF(node.children.get(i).id);
                out.writeUTF(node.children.get(i).title);
                continue;
            }
            String[] page = pages.get(i);
            if (init)
            {
                out.writeUTF(String.valueOf(i + 1));
            }
            else if (type == 3 && "image".equals(page[0]))
            {
                byte[] png = png(page[1]);
                out.writeChar('T');
                out.writeInt(png.length);
                out.write(png);
            }
            else if (type == 3)
            {
                out.writeChar('F');
            }
            out.writeUTF(page[page.length - 1]);
        }
        out.writeChar('F');
    }


    // ---------------------------------------------------------------- billing

    /**
     * Billing POST of both apps (same protocol): reqid 100 options (or 'T' once paid), 101 buy an
     * option ('T' only when paid), 102 unsubscribe notice; anything else 'F' with a message.
     */
    private byte[] billing(Map<String, String> params) throws IOException
    {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        Data data = data("billing", params.get("langid"));
        String reqid = params.get("reqid");
        List<String> options = data.root.all("option");
        if ("100".equals(reqid) && paid)
        {
            out.writeChar('S');
            out.writeInt(1);
            out.writeChar('T');
        }
        else if ("100".equals(reqid))
        {
            out.writeChar('S');
            out.writeInt(0);
            out.writeInt(options.size());
            out.writeUTF(data.root.get("heading"));
            for (String option : options)
            {
                String[] parts = option.split("\t", 3);
                out.writeUTF(parts[0]);
                out.writeUTF(parts[1]);
                out.writeUTF(parts[2]);
            }
        }
        else if ("101".equals(reqid) && data.root.find("option", params.get("optionid")) != null)
        {
            out.writeChar('S');
            out.writeChar(paid ? 'T' : 'F');
        }
        else if ("102".equals(reqid))
        {
            out.writeChar('S');
            out.writeUTF(data.root.get("notice"));
        }
        else
        {
            out.writeChar('F');
            out.writeUTF(data.root.get("failure"));
        }
        return bytes.toByteArray();
    }

    // ---------------------------------------------------------------- data files

    private static URL resource(String app, String lang)
    {
        return StubServer.class.getResource("/" + app + "-" + lang + ".txt");
    }

    /** The app's data file for the language, or the English one when there is none. */
    private synchronized Data data(String app, String lang) throws IOException
    {
        String code = lang != null && resource(app, lang) != null ? lang : "EN";
        Data data = dataFiles.get(app + code);
        if (data == null)
        {
            data = new Data(resource(app, code).openStream());
            dataFiles.put(app + code, data);
        }
        return data;
    }

    /**
     * A data file read into nodes. Lines: "# comment"; "[name]" starts a section; "cat ID TITLE"
     * adds a category to the section, "sub ID TITLE" a sub-category to the last category, "item ID
     * PARENT TITLE" a node under the node with id PARENT ("0" is the root); any other "key value"
     * line is a value of the last node (of the file before any node). Fields are separated by
     * tabs; "\n" in a value is a line break.
     */
    private static final class Data
    {
        final Node root = new Node("0", "");
        final Map<String, Node> sections = new HashMap<String, Node>();
        final Map<String, Node> nodes = new HashMap<String, Node>();

        Data(InputStream in) throws IOException
        {
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            nodes.put(root.id, root);
            Node section = root;
            Node category = root;
            Node current = root;
            for (String line = reader.readLine(); line != null; line = reader.readLine())
            {
                if (line.trim().length() == 0 || line.startsWith("#"))
                {
                    continue;
                }
                line = line.replace("\\n", "\n");
                String[] f = line.split("\t", 2);
                String rest = f.length > 1 ? f[1] : "";
                if (line.startsWith("["))
                {
                    section = current = category = new Node("", line.substring(1, line.indexOf(']')));
                    sections.put(section.title, section);
                }
                else if ("cat".equals(f[0]))
                {
                    category = current = section.add(rest);
                }
                else if ("sub".equals(f[0]))
                {
                    current = category.add(rest);
                }
                else if ("item".equals(f[0]))
                {
                    String[] g = rest.split("\t", 3);
                    current = nodes.get(g[1]).add(g[0] + "\t" + g[2]);
                    nodes.put(current.id, current);
                }
                else
                {
                    current.values.add(new String[] { f[0], rest });
                }
            }
            reader.close();
        }

        Node section(String name)
        {
            Node section = sections.get(name);
            return section == null ? new Node("", name) : section;
        }

        /** The section that answers a cricket list reqid, or null. */
        Node sectionFor(String reqid)
        {
            int i = LIST_REQUESTS.indexOf(reqid);
            return i < 0 ? null : sections.get(LIST_SECTIONS[i]);
        }
    }

    private static final class Node
    {
        final String id;
        final String title;
        final List<String[]> values = new ArrayList<String[]>();
        final List<Node> children = new ArrayList<Node>();

        Node(String id, String title)
        {
            this.id = id;
            this.title = title;
        }

        /** Adds a child from "ID<tab>TITLE". */
        Node add(String idAndTitle)
        {
            String[] f = idAndTitle.split("\t", 2);
            Node child = new Node(f[0], f.length > 1 ? f[1] : "");
            children.add(child);
            return child;
        }

        Node child(String id)
        {
            for (Node child : children)
            {
                if (child.id.equals(id))
                {
                    return child;
                }
            }
            return null;
        }

        String get(String key)
        {
            List<String> all = all(key);
            return all.isEmpty() ? null : all.get(0);
        }

        List<String> all(String key)
        {
            List<String> all = new ArrayList<String>();
            for (String[] value : values)
            {
                if (value[0].equals(key))
                {
                    all.add(value[1]);
                }
            }
            return all;
        }

        /** The value of key whose first field is first, or null. */
        String find(String key, String first)
        {
            for (String value : all(key))
            {
                if (value.split("\t")[0].equals(first))
                {
                    return value;
                }
            }
            return null;
        }

        /** Text pages in order: {"page", text} or {"image", size, text}. */
        List<String[]> pages()
        {
            List<String[]> pages = new ArrayList<String[]>();
            for (String[] value : values)
            {
                if ("page".equals(value[0]))
                {
                    pages.add(value);
                }
                else if ("image".equals(value[0]))
                {
                    String[] f = value[1].split("\t", 2);
                    pages.add(new String[] { "image", f[0], f[1] });
                }
            }
            return pages;
        }

        int size()
        {
            return "1".equals(get("type")) ? children.size() : pages().size();
        }
    }

    // ---------------------------------------------------------------- helpers

    /** A blank PNG of "WxH" pixels (light grey with a darker border), made once per size. */
    private synchronized byte[] png(String size) throws IOException
    {
        byte[] png = pngs.get(size);
        if (png == null)
        {
            String[] wh = size.trim().split("x");
            int w = Integer.parseInt(wh[0]);
            int h = Integer.parseInt(wh[1]);
            BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = image.createGraphics();
            g.setColor(new Color(0xDDDDDD));
            g.fillRect(0, 0, w, h);
            g.setColor(new Color(0x888888));
            g.drawRect(0, 0, w - 1, h - 1);
            g.dispose();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ImageIO.write(image, "png", bytes);
            png = bytes.toByteArray();
            pngs.put(size, png);
        }
        return png;
    }

    private static int number(String value, int otherwise)
    {
        try
        {
            return Integer.parseInt(value);
        }
        catch (NumberFormatException e)
        {
            return otherwise;
        }
    }

    /** Query or form parameters; the first of a repeated name wins (the cricket app repeats some). */
    private static Map<String, String> parse(String query)
    {
        Map<String, String> params = new HashMap<String, String>();
        if (query == null)
        {
            return params;
        }
        for (String pair : query.split("&"))
        {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try
            {
                value = URLDecoder.decode(value, "UTF-8");
            }
            catch (Exception e)
            {
                // the apps send most values raw: keep it as it came
            }
            if (!params.containsKey(name))
            {
                params.put(name, value);
            }
        }
        return params;
    }

    private static byte[] readAll(InputStream in) throws IOException
    {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        for (int n = in.read(buffer); n != -1; n = in.read(buffer))
        {
            bytes.write(buffer, 0, n);
        }
        return bytes.toByteArray();
    }
}
