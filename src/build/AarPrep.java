/*
 * Everything runs as one pass from main. The options fill the static fields, and then the compile
 * set is rebuilt as symlinks. After that the library lists are read, and two stamps decide how
 * much work is redone. Classes are unpacked again only when the lists of libraries change.
 * Resources, the manifest merge, aapt and the generated R classes run again when the libraries,
 * the app's res, manifest or assets, or this file change, or when the resource package is missing.
 * publicAttrs and macros are filled before any library file is filtered or merged. The library R
 * classes are written only after aapt has produced the app's R.txt, whose ids they reuse.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;
import javax.xml.parsers.*;
import javax.xml.transform.*;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.*;

/**
 * Build step run by Maven in generate-sources (JDK single-file program). It gathers the sources of
 * the compile set, unpacks the AAR libraries' classes into the output folders, filters their
 * resources for Debian's aapt 1, merges their manifests and assets, runs aapt, writes one R class
 * per library package and the config Robolectric reads.
 */
public class AarPrep {
    /**
     * Set once in main from the options, then read by every later step as shared static state.
     */
    static Path base, target;
    static String pkg, aapt, framework;
    /**
     * Highest API level whose resource directories are kept; tooNew drops any vNN qualifier above
     * it.
     */
    static int maxApi;
    /**
     * Names of the framework's public android attributes, filled once from aapt's dump. Library
     * resources and manifests lose any android: item or attribute not named here.
     */
    static Set<String> publicAttrs = new HashSet<>();
    static Map<String, String> macros = new HashMap<>();

    public static void main(String[] a) throws Exception {
        Map<String, String> opt = new HashMap<>();
        // Options come in pairs such as "--max-api 29", stored as max-api → 29: the first two
        // characters of each name are cut off, and a trailing unpaired argument is ignored.
        for (int i = 0; i + 1 < a.length; i += 2) opt.put(a[i].substring(2), a[i + 1]);
        base = Paths.get(opt.get("basedir"));
        target = Paths.get(opt.get("target"));
        pkg = opt.get("package");
        aapt = opt.get("aapt");
        framework = opt.get("framework");
        // A missing --max-api makes parseInt throw NumberFormatException, before anything is
        // written.
        maxApi = Integer.parseInt(opt.get("max-api"));
        // Runs on every invocation, ahead of the stamp check, so the compile set always follows
        // the current skip lists.
        linkSources();
        List<Path> main = aars(target.resolve("aar/main-aars.txt"));
        List<Path> all = aars(target.resolve("aar/all-aars.txt"));
        List<Path> testOnly = new ArrayList<>(all);
        // removeAll drops every occurrence of a main path, so the test-only list holds the
        // libraries found only in the full list.
        testOnly.removeAll(main);
        // The stamp joins both library lists with the newest modification time under the app's
        // res, manifest, assets and this file, so any edit to one of them changes the string.
        String stamp = main + "|" + testOnly + "|" + newest(base.resolve("src/main/res"), base.resolve("src/main/AndroidManifest.xml"), base.resolve("src/main/assets"), base.resolve("src/build/AarPrep.java"));
        Path stampFile = target.resolve("aar/stamp");
        // Work is skipped only when the stamp matches exactly and aapt's output package still
        // exists.
        if (Files.exists(stampFile) && Files.readString(stampFile).equals(stamp) && Files.exists(target.resolve("aapt/resources.ap_"))) {
            System.out.println("[aar-prep] up to date");
            return;
        }
        // Class extraction depends only on which libraries are listed, so it keeps its own stamp
        // and is not redone for resource-only changes.
        String classStamp = main + "|" + testOnly;
        Path classStampFile = target.resolve("aar/classes-stamp");
        if (!Files.exists(classStampFile) || !Files.readString(classStampFile).equals(classStamp)) {
            // The output folders are wiped so that no class of a library dropped from the list
            // stays behind.
            for (String d : List.of("classes", "test-classes", "maven-status")) deleteTree(target.resolve(d));
            for (Path p : main) unpackClasses(p, target.resolve("classes"));
            for (Path p : testOnly) unpackClasses(p, target.resolve("test-classes"));
            Files.writeString(classStampFile, classStamp);
        }
        resources(main);
        Files.writeString(stampFile, stamp);
    }

    /** The compile set: every source of src/main/java and stubs/ but the ones listed as not yet compiled. */
    static void linkSources() throws IOException {
        Path out = target.resolve("app-src");
        // Rebuilt from scratch, so files that were removed or newly listed as skipped vanish from
        // the set.
        deleteTree(out);
        Set<String> skip = new HashSet<>();
        // not-compiled.txt: first-commit files; not-compiled-new.txt: files written since that wait on the same gaps.
        for (String name : List.of("not-compiled.txt", "not-compiled-new.txt")) {
            Path list = base.resolve("src/build/" + name);
            if (Files.exists(list))
                for (String l : Files.readAllLines(list)) if (!l.isBlank() && !l.startsWith("#")) skip.add(l.trim());
        }
        int n = 0;
        for (String root : List.of("src/main/java", "stubs")) {
            Path r = base.resolve(root);
            if (!Files.isDirectory(r)) continue;
            try (Stream<Path> s = Files.walk(r)) {
                for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                    String rel = r.relativize(f).toString();
                    // Skip entries are compared with the path relative to its root, in the
                    // platform's separator, so one entry applies under both src/main/java and
                    // stubs.
                    if (skip.contains(rel)) continue;
                    Path dst = out.resolve(rel);
                    Files.createDirectories(dst.getParent());
                    // Links point to absolute paths, so source edits are seen without rerunning
                    // this step. A relative path present in both roots makes createSymbolicLink
                    // throw.
                    Files.createSymbolicLink(dst, f.toAbsolutePath());
                    n++;
                }
            }
        }
        System.out.println("[aar-prep] compile set: " + n + " files, " + skip.size() + " not yet compiled");
    }

    /**
     * Splits the file on the platform path separator and keeps only the entries ending in .aar, in
     * order. A missing file gives an empty list.
     */
    static List<Path> aars(Path listFile) throws IOException {
        List<Path> r = new ArrayList<>();
        if (!Files.exists(listFile)) return r;
        for (String s : Files.readString(listFile).trim().split(File.pathSeparator))
            if (s.endsWith(".aar")) r.add(Paths.get(s));
        return r;
    }

    /**
     * Latest modification time, in milliseconds, over the given paths and everything below them.
     * Missing paths are skipped, and if nothing is found the result is "0".
     */
    static String newest(Path... ps) throws IOException {
        long t = 0;
        for (Path p : ps) {
            if (!Files.exists(p)) continue;
            try (Stream<Path> s = Files.walk(p)) {
                for (Path f : s.collect(Collectors.toList())) t = Math.max(t, Files.getLastModifiedTime(f).toMillis());
            }
        }
        return Long.toString(t);
    }

    static void deleteTree(Path p) throws IOException {
        // Existence is checked without following links, so a dangling symlink is still removed.
        if (!Files.exists(p, LinkOption.NOFOLLOW_LINKS)) return;
        try (Stream<Path> s = Files.walk(p)) {
            // Reverse order puts every entry before its parent directory. Walk doesn't follow
            // links, so symlinked sources lose only the link, never the target.
            for (Path f : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(f);
        }
    }

    static String name(Path aar) {
        return aar.getFileName().toString().replaceAll("\\.aar$", "");
    }

    static void unpackClasses(Path aar, Path out) throws IOException {
        try (ZipFile z = new ZipFile(aar.toFile())) {
            for (ZipEntry e : Collections.list(z.entries())) {
                String n = e.getName();
                if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                    try (ZipInputStream in = new ZipInputStream(z.getInputStream(e))) {
                        for (ZipEntry c; (c = in.getNextEntry()) != null; ) {
                            String name = c.getName();
                            if (c.isDirectory() || name.equals("META-INF/MANIFEST.MF") || name.matches("META-INF/[^/]+\\.(SF|RSA|DSA)")) continue;
                            Path dst = out.resolve(name);
                            Files.createDirectories(dst.getParent());
                            // Service registrations (e.g. the coroutines Main dispatcher) from several jars are joined.
                            if (name.startsWith("META-INF/services/") && Files.exists(dst)) {
                                String have = Files.readString(dst);
                                String add = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                                // A newline is inserted only when the existing text lacks a
                                // trailing one. For example, "a" plus "b\n" gives "a\nb\n".
                                Files.writeString(dst, have.isEmpty() || have.endsWith("\n") ? have + add : have + "\n" + add);
                            }
                            else Files.copy(in, dst, StandardCopyOption.REPLACE_EXISTING);
                        }
                    }
                }
            }
        }
    }

    /**
     * Reads each main AAR twice. The first pass keeps its res, R.txt and manifest text and
     * collects macros from all of them. The second pass merges manifests and writes the filtered
     * res files, so macros from any library are known by then. aapt then packages everything, and
     * its R.txt feeds the library R classes.
     */
    static void resources(List<Path> main) throws Exception {
        Path aarRes = target.resolve("aar/res");
        Path assets = target.resolve("aar/assets");
        deleteTree(aarRes);
        deleteTree(assets);
        Files.createDirectories(assets);
        // App assets are copied first. Library assets are copied only where no file exists yet, so
        // the app and then earlier libraries win.
        copyTree(base.resolve("src/main/assets"), assets);
        if (!Files.exists(Paths.get(framework)))
            throw new IllegalStateException("no " + framework + " (apt-get install aapt android-framework-res)");
        // Must run before filterXml and mergeManifest, which both consult publicAttrs.
        readPublicAttrs();
        List<Path> resDirs = new ArrayList<>();
        Map<String, List<String>> rTxts = new LinkedHashMap<>();
        // Every library is merged into this one DOM, which is written once after the loop.
        Document manifest = parse(Files.readString(base.resolve("src/main/AndroidManifest.xml")));
        int i = 0;
        List<Map<String, String>> libFiles = new ArrayList<>();
        for (Path aar : main) {
            // TreeMap gives a stable name order. XML files and R.txt are kept as text; any other
            // res file maps to null and is copied raw from the zip in the second pass.
            Map<String, String> files = new TreeMap<>();
            try (ZipFile z = new ZipFile(aar.toFile())) {
                for (ZipEntry e : Collections.list(z.entries())) {
                    if (e.isDirectory()) continue;
                    String n = e.getName();
                    if (n.startsWith("res/") || n.equals("R.txt") || n.equals("AndroidManifest.xml")) {
                        if (n.endsWith(".xml") || n.equals("R.txt")) files.put(n, new String(z.getInputStream(e).readAllBytes(), StandardCharsets.UTF_8));
                        else files.put(n, null);
                    }
                    if (n.startsWith("assets/")) {
                        Path dst = assets.resolve(n.substring(7));
                        if (!Files.exists(dst)) {
                            Files.createDirectories(dst.getParent());
                            Files.copy(z.getInputStream(e), dst);
                        }
                    }
                }
            }
            libFiles.add(files);
            for (Map.Entry<String, String> f : files.entrySet())
                if (f.getKey().startsWith("res/values") && f.getValue() != null) collectMacros(f.getValue());
        }
        for (int k = 0; k < main.size(); k++) {
            Path aar = main.get(k);
            Map<String, String> files = libFiles.get(k);
            // The library package qualifies relative names in its manifest and keys the map of
            // R.txt texts.
            String libPkg = parse(files.get("AndroidManifest.xml")).getDocumentElement().getAttribute("package");
            mergeManifest(manifest, parse(files.get("AndroidManifest.xml")), libPkg);
            // Libraries that share a package add to one list and end up in a single R class.
            if (files.containsKey("R.txt") && !files.get("R.txt").isBlank())
                rTxts.computeIfAbsent(libPkg, x -> new ArrayList<>()).add(files.get("R.txt"));
            // The two-digit counter advances only when a library contributes files, giving
            // 00-lib-a/res, 01-lib-b/res. A library with no usable res leaves its number to the
            // next library.
            Path dir = aarRes.resolve(String.format("%02d-%s/res", i, name(aar)));
            boolean any = false;
            try (ZipFile z = new ZipFile(aar.toFile())) {
                for (Map.Entry<String, String> f : files.entrySet()) {
                    String n = f.getKey();
                    if (!n.startsWith("res/")) continue;
                    String[] parts = n.split("/");
                    // Only files exactly one directory below res/ are taken. A whole qualifier
                    // directory over maxApi is dropped: with maxApi 29, values-v31 is skipped
                    // while values-v21 is kept.
                    if (parts.length != 3 || tooNew(parts[1])) continue;
                    Path dst = dir.resolve(parts[1]).resolve(parts[2]);
                    Files.createDirectories(dst.getParent());
                    // Non-XML files are copied byte for byte from the zip; XML goes through
                    // filterXml.
                    if (f.getValue() == null) Files.copy(z.getInputStream(z.getEntry(n)), dst);
                    else filterXml(parts[1], f.getValue(), dst);
                    any = true;
                }
            }
            // A library with nothing written gets no -S directory.
            if (any) {
                resDirs.add(dir);
                i++;
            }
        }
        Path aaptDir = target.resolve("aapt");
        Files.createDirectories(aaptDir);
        Path mergedManifest = aaptDir.resolve("AndroidManifest.xml");
        write(manifest, mergedManifest);
        Path rDir = target.resolve("generated-sources/r");
        deleteTree(rDir);
        Files.createDirectories(rDir);
        // -m creates package directories under -J. --auto-add-overlay lets the -S directories
        // after the first add new resources. --output-text-symbols writes the R.txt in aaptDir
        // that writeLibraryRs reads.
        List<String> cmd = new ArrayList<>(List.of(aapt, "package", "-f", "-m", "--auto-add-overlay", "-M", mergedManifest.toString(),
                "-I", framework, "-J", rDir.toString(), "--output-text-symbols", aaptDir.toString(),
                "-F", aaptDir.resolve("resources.ap_").toString(), "-A", assets.toString()));
        // The app's own res comes first among the -S directories, followed by the libraries in
        // list order.
        if (Files.isDirectory(base.resolve("src/main/res"))) cmd.addAll(List.of("-S", base.resolve("src/main/res").toString()));
        for (Path d : resDirs) cmd.addAll(List.of("-S", d.toString()));
        // The joined command is saved so a failure can be rerun by hand; the error message points
        // to this file.
        Files.writeString(aaptDir.resolve("aapt-command.txt"), String.join(" ", cmd));
        Process p;
        try {
            // inheritIO sends aapt's output straight to this process's console.
            p = new ProcessBuilder(cmd).inheritIO().start();
        } catch (IOException e) {
            throw new IllegalStateException("cannot run '" + aapt + "' (apt-get install aapt android-framework-res)", e);
        }
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed, see " + aaptDir.resolve("aapt-command.txt"));
        writeLibraryRs(aaptDir.resolve("R.txt"), rTxts, rDir);
        Path cfg = target.resolve("generated-test-resources/robolectric/com/android/tools/test_config.properties");
        Files.createDirectories(cfg.getParent());
        // Robolectric gets the merged manifest, the packaged resources and the app package under
        // these three keys.
        Files.writeString(cfg, "android_merged_manifest=" + mergedManifest + "\nandroid_resource_apk=" + aaptDir.resolve("resources.ap_")
                + "\nandroid_custom_package=" + pkg + "\n");
    }

    /**
     * Copies regular files, keeping relative paths and replacing existing ones. A missing source
     * directory copies nothing.
     */
    static void copyTree(Path from, Path to) throws IOException {
        if (!Files.isDirectory(from)) return;
        try (Stream<Path> s = Files.walk(from)) {
            for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                Path dst = to.resolve(from.relativize(f).toString());
                Files.createDirectories(dst.getParent());
                Files.copy(f, dst, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /**
     * Fills publicAttrs from aapt's resource dump of the framework. Once the set is filled, later
     * calls return at once.
     */
    static void readPublicAttrs() throws IOException, InterruptedException {
        if (!publicAttrs.isEmpty()) return;
        Process p;
        try {
            p = new ProcessBuilder(aapt, "dump", "resources", framework).redirectErrorStream(true).start();
        } catch (IOException e) {
            throw new IllegalStateException("cannot run '" + aapt + "' (apt-get install aapt android-framework-res)", e);
        }
        // Only attr spec lines with flags=0x40000000 are taken, and the captured group is the name
        // after android:attr/.
        Pattern spec = Pattern.compile("spec resource 0x\\w+ android:attr/(\\w+): flags=0x40000000");
        // The merged output is read to the end before waitFor, so aapt never blocks on a full
        // pipe.
        try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
            for (String l; (l = r.readLine()) != null; ) {
                Matcher m = spec.matcher(l);
                if (m.find()) publicAttrs.add(m.group(1));
            }
        }
        p.waitFor();
    }

    static boolean tooNew(String dir) {
        // Checks every dash-separated qualifier. For drawable-night-v31 with maxApi 29, v31 gives
        // 31 > 29, so the result is true.
        for (String q : dir.split("-")) if (q.matches("v\\d+") && Integer.parseInt(q.substring(1)) > maxApi) return true;
        return false;
    }

    /**
     * (?s) lets a body span lines, and the lazy group ends at the first </macro>.
     */
    static final Pattern MACRO = Pattern.compile("(?s)<macro\\s+name=\"([^\"]+)\"\\s*>(.*?)</macro>");

    static void collectMacros(String xml) {
        Matcher m = MACRO.matcher(xml);
        while (m.find()) macros.put(m.group(1), m.group(2).trim());
    }

    /**
     * Removes each match whose first group is not a public framework attribute and keeps the
     * others as they were. quoteReplacement keeps any $ or \ in the kept text literal.
     */
    static String dropAndroid(String xml, Pattern p) {
        Matcher m = p.matcher(xml);
        StringBuilder sb = new StringBuilder();
        while (m.find()) m.appendReplacement(sb, publicAttrs.contains(m.group(1)) ? Matcher.quoteReplacement(m.group()) : "");
        m.appendTail(sb);
        return sb.toString();
    }

    /** Rewrites a library resource file into what aapt 1 with an API-29 framework accepts. */
    static void filterXml(String type, String xml, Path dst) throws Exception {
        // Definitions are stripped first. Each @macro/name reference then takes the collected
        // body, or stays as it is when the name is unknown.
        xml = MACRO.matcher(xml).replaceAll("");
        Matcher mm = Pattern.compile("@macro/([\\w.]+)").matcher(xml);
        StringBuilder sb = new StringBuilder();
        while (mm.find()) mm.appendReplacement(sb, Matcher.quoteReplacement(macros.getOrDefault(mm.group(1), mm.group())));
        mm.appendTail(sb);
        xml = sb.toString();
        if (type.startsWith("values")) {
            // Both <id name="x"/> and <id name="x"></id> become <item type="id" name="x"/>.
            xml = xml.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
            xml = xml.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*>\\s*</id>", "<item type=\"id\" name=\"$1\"/>");
            // Declarations of android: attributes lose their format, whichever of the two
            // attributes comes first.
            xml = xml.replaceAll("(<attr\\s+name=\"android:\\w+\")\\s+format=\"[^\"]*\"", "$1");
            xml = xml.replaceAll("<attr\\s+format=\"[^\"]*\"\\s+(name=\"android:\\w+\")", "<attr $1");
            // A dimen holding only a number, optionally with % or %p, becomes a fraction item. For
            // example, <dimen name="w">50%</dimen> becomes <item type="dimen" format="fraction"
            // name="w">50%</item>.
            xml = xml.replaceAll("<dimen\\s+name=\"([^\"]+)\"\\s*>\\s*([-\\d.]+%p?)\\s*</dimen>", "<item type=\"dimen\" format=\"fraction\" name=\"$1\">$2</item>");
            // Style items and attr references naming non-public android attributes are removed,
            // whether they have a body or are self-closing.
            xml = dropAndroid(xml, Pattern.compile("(?s)<item\\s+name=\"android:(\\w+)\"\\s*>.*?</item>"));
            xml = dropAndroid(xml, Pattern.compile("<item\\s+name=\"android:(\\w+)\"\\s*/>"));
            xml = dropAndroid(xml, Pattern.compile("<attr\\s+name=\"android:(\\w+)\"\\s*/>"));
        } else {
            // Every "@id/ reference becomes "@+id/, so the id is declared wherever it is used.
            xml = xml.replace("\"@id/", "\"@+id/");
            // Each non-public android attribute is removed together with its leading whitespace.
            xml = dropAndroid(xml, Pattern.compile("\\s+android:(\\w+)=\"[^\"]*\""));
            // Files with inline resources are written by extractInline instead of the write below.
            if (xml.contains("aapt:attr")) {
                extractInline(xml, dst);
                return;
            }
        }
        Files.writeString(dst, xml);
    }

    /** aapt 1 can't read inline resources (aapt:attr): each goes to a file of its own. */
    static void extractInline(String xml, Path dst) throws Exception {
        Document doc = parse(xml);
        String parent = dst.getFileName().toString().replaceAll("\\.xml$", "");
        // The type is the directory name before its first qualifier: drawable-v24 gives drawable,
        // and the references become @drawable/....
        String dirType = dst.getParent().getFileName().toString().split("-")[0];
        NodeList list = doc.getElementsByTagNameNS("http://schemas.android.com/aapt", "attr");
        int n = 0;
        // The list is live, so removing each aapt:attr shrinks it. Taking the last in document
        // order handles nested ones innermost first, so an outer copy already points to the inner
        // file.
        while (list.getLength() > 0) {
            Element attr = (Element) list.item(list.getLength() - 1);
            Element owner = (Element) attr.getParentNode();
            Element child = null;
            // The last element child of aapt:attr becomes the root of the new file.
            for (Node c = attr.getFirstChild(); c != null; c = c.getNextSibling()) if (c instanceof Element) child = (Element) c;
            // Names are numbered per source file: ic_x.xml yields aapt_inline_ic_x__0, then __1,
            // and so on.
            String file = "aapt_inline_" + parent + "__" + (n++);
            Document sub = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
            Element copy = (Element) sub.importNode(child, true);
            // The android namespace is declared on the new root, since the copied subtree may
            // depend on the outer file's declaration.
            copy.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:android", "http://schemas.android.com/apk/res/android");
            sub.appendChild(copy);
            write(sub, dst.resolveSibling(file + ".xml"));
            String an = attr.getAttribute("name");
            // The owner gets an attribute named by aapt:attr's name, for example android:src, that
            // points at the new file.
            owner.setAttribute(an, "@" + dirType + "/" + file);
            owner.removeChild(attr);
        }
        write(doc, dst);
    }

    static Document parse(String xml) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        // Namespace awareness is what lets getAttributeNS and getElementsByTagNameNS match by URI
        // in the rest of the code.
        f.setNamespaceAware(true);
        return f.newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
    }

    static void write(Document d, Path p) throws Exception {
        Transformer t = TransformerFactory.newInstance().newTransformer();
        t.setOutputProperty(OutputKeys.INDENT, "yes");
        try (OutputStream o = Files.newOutputStream(p)) {
            t.transform(new DOMSource(d), new StreamResult(o));
        }
    }

    static final String A = "http://schemas.android.com/apk/res/android", T = "http://schemas.android.com/tools";

    /** The part of Android's manifest merger the libraries need: permissions, queries and components. */
    static void mergeManifest(Document app, Document lib, String libPkg) {
        Element root = app.getDocumentElement();
        // child appends an empty application element when the app manifest has none, so library
        // components always have a parent.
        Element appl = child(root, "application");
        for (Element e : children(lib.getDocumentElement())) {
            String tag = e.getTagName();
            // Top-level tags other than these and application are not merged.
            if (tag.equals("uses-permission") || tag.equals("permission") || tag.equals("queries")) mergeInto(root, e, libPkg);
            else if (tag.equals("application"))
                for (Element c : children(e)) mergeInto(appl, c, libPkg);
        }
    }

    /**
     * An element matches an existing child with the same tag and the same qualified android:name,
     * with library names qualified by libPkg and app names by pkg. Unnamed elements never match
     * and are appended. tools:node="remove" deletes the match, or does nothing if none exists. Any
     * other match keeps the app's attributes and merges the children recursively. With no match, a
     * cleaned copy is imported.
     */
    static void mergeInto(Element parent, Element e, String libPkg) {
        Document doc = parent.getOwnerDocument();
        String n = qualify(e.getAttributeNS(A, "name"), libPkg);
        Element have = null;
        if (!n.isEmpty())
            for (Element c : children(parent)) if (c.getTagName().equals(e.getTagName()) && n.equals(qualify(c.getAttributeNS(A, "name"), pkg))) have = c;
        if ("remove".equals(e.getAttributeNS(T, "node"))) {
            if (have != null) parent.removeChild(have);
            return;
        }
        if (have != null) {
            for (Element c : children(e)) mergeInto(have, c, libPkg);
            return;
        }
        Element copy = (Element) doc.importNode(e, true);
        clean(copy, libPkg);
        parent.appendChild(copy);
    }

    /**
     * Removes tools: attributes and non-public android attributes and replaces ${applicationId}
     * with the app package in the rest. Relative android:name values are qualified, except on
     * meta-data and permission tags. Children are cleaned the same way.
     */
    static void clean(Element e, String libPkg) {
        NamedNodeMap at = e.getAttributes();
        // The loop runs backwards because each removal shrinks the live attribute map.
        for (int i = at.getLength() - 1; i >= 0; i--) {
            Attr a = (Attr) at.item(i);
            if (T.equals(a.getNamespaceURI()) || (A.equals(a.getNamespaceURI()) && !publicAttrs.contains(a.getLocalName()))) e.removeAttributeNode(a);
            else a.setValue(a.getValue().replace("${applicationId}", pkg));
        }
        if (e.hasAttributeNS(A, "name") && !e.getTagName().equals("meta-data") && !e.getTagName().contains("permission"))
            e.setAttributeNS(A, "android:name", qualify(e.getAttributeNS(A, "name"), libPkg));
        for (Element c : children(e)) clean(c, libPkg);
    }

    /**
     * ".Foo" with package "a.b" gives "a.b.Foo"; absolute and empty names come back unchanged.
     */
    static String qualify(String n, String p) {
        return n.startsWith(".") ? p + n : n;
    }

    static Element child(Element e, String tag) {
        for (Element c : children(e)) if (c.getTagName().equals(tag)) return c;
        Element c = e.getOwnerDocument().createElement(tag);
        e.appendChild(c);
        return c;
    }

    /**
     * Element children only, in document order; text and comments are skipped.
     */
    static List<Element> children(Element e) {
        List<Element> r = new ArrayList<>();
        for (Node c = e.getFirstChild(); c != null; c = c.getNextSibling()) if (c instanceof Element) r.add((Element) c);
        return r;
    }

    /** One R class per library package, from that library's R.txt, with the ids aapt gave the app. */
    static void writeLibraryRs(Path appR, Map<String, List<String>> rTxts, Path rDir) throws IOException {
        Map<String, String> ids = new HashMap<>();
        for (String l : Files.readAllLines(appR)) {
            String[] p = l.split(" ", 4);
            // App R.txt lines read "int attr name VALUE"; the key is "type name", and for int[]
            // lines the value is the whole braced list.
            if (p.length == 4) ids.put(p[1] + " " + p[2], p[3]);
        }
        for (Map.Entry<String, List<String>> e : rTxts.entrySet()) {
            // The app package's own R class already comes from aapt's -J output.
            if (e.getKey().equals(pkg)) continue;
            Map<String, TreeMap<String, String>> types = new TreeMap<>();
            int zero = 0;
            for (String txt : e.getValue())
                for (String l : txt.split("\n")) {
                    String[] p = l.trim().split(" ", 4);
                    // Blank and short lines are skipped.
                    if (p.length < 3) continue;
                    String v = ids.get(p[1] + " " + p[2]);
                    // A styleable entry with _android_ in its name falls back to the app's entry
                    // with _android_ replaced by _.
                    if (v == null && p[1].equals("styleable")) v = ids.get("styleable " + p[2].replace("_android_", "_"));
                    if (v == null) {
                        // Symbols without an id get 0, or an empty array for int[], and are
                        // counted for the warning below.
                        v = p[0].equals("int[]") ? "{ }" : "0";
                        zero++;
                    }
                    // Fields are sorted by name, and a symbol repeated across one package's R.txt
                    // files keeps its last value. Braced values become initialisers: "{ 1, 2 }"
                    // turns into "new int[] { 1, 2 }".
                    types.computeIfAbsent(p[1], x -> new TreeMap<>()).put(p[2], (p[0].equals("int[]") ? "int[] " : "int ") + p[2] + " = " + v.replace("{", "new int[] {"));
                }
            StringBuilder sb = new StringBuilder("package " + e.getKey() + ";\n\npublic final class R {\n");
            for (Map.Entry<String, TreeMap<String, String>> t : types.entrySet()) {
                sb.append("  public static final class ").append(t.getKey()).append(" {\n");
                for (String f : t.getValue().values()) sb.append("    public static ").append(f).append(";\n");
                sb.append("  }\n");
            }
            sb.append("}\n");
            // The file path mirrors the package, for example a.b becomes a/b/R.java under rDir.
            Path out = rDir.resolve(e.getKey().replace('.', '/')).resolve("R.java");
            Files.createDirectories(out.getParent());
            Files.writeString(out, sb);
            if (zero > 0) System.out.println("[aar-prep] " + e.getKey() + ".R: " + zero + " symbols without an id");
        }
    }
}
