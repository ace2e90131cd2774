/*
 * Prepares a folder of Android library archives for an aapt build: the classes mode merges their
 * nested jars into one class tree, and the resources mode compiles their res/ with the app's into
 * one resource table with matching R classes. The classes path runs aars, then unjar for each
 * nested jar, writes the gathered service files once, and ends with a stamp of archive names. The
 * resources path extracts into WORK and rewrites XML with fixValues. It then reruns aapt, with
 * framework names from newerFrameworkNames and frameworkExt, while the log yields new names or
 * dropFormats edits a file. The final R.txt alone feeds readSymbols and every writeR.
 */
import java.io.*;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Build helper for AARs under Maven, run as a single-file program (java tools/AarTool.java ...).
 *
 *   classes AARS OUT
 *       unzips each AAR's classes.jar and libs/*.jar into OUT (META-INF/services files are joined).
 *   resources AARS WORK MANIFEST RES FRAMEWORK_APK ANDROID_ALL GEN APK PACKAGES
 *       extracts each AAR's res/, manifest and R.txt into WORK, makes them readable for Debian's aapt,
 *       declares the framework attributes newer than FRAMEWORK_APK that they use (ids read from the
 *       android-all jar) in WORK/framework-ext.apk, then runs aapt once over the app's RES and every
 *       AAR's res, writing the resource package APK, the manifest package's R.java into GEN, an R.java
 *       with each AAR's own symbols, and one with the app's own symbols for each of the comma-separated
 *       PACKAGES.
 */
public class AarTool {

    /**
     * args[0] picks the mode and the remaining arguments are read by position, so a missing
     * required one fails with ArrayIndexOutOfBoundsException; only the resources mode's last
     * argument may be left out.
     */
    public static void main(String[] args) throws Exception {
        switch (args[0]) {
            case "classes" -> classes(Path.of(args[1]), Path.of(args[2]));
            case "resources" -> resources(args);
            default -> throw new IllegalArgumentException(args[0]);
        }
    }

    /**
     * Returns the .aar files directly inside dir, sorted by path, or an empty list when dir is not
     * a directory; the sort fixes which archive's copy of a duplicate entry is written last and
     * keeps the stamp text the same between runs.
     */
    static List<Path> aars(Path dir) throws IOException {
        if (!Files.isDirectory(dir)) return List.of();
        try (Stream<Path> s = Files.list(dir)) {
            return s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
        }
    }

    static void classes(Path aarDir, Path out) throws IOException {
        // The stamp holds the archive file names, one per line, and is compared as text, so the
        // merge runs again when an archive is added, removed or renamed.
        Path stamp = out.resolve("META-INF/aars.txt");
        String list = aars(aarDir).stream().map(p -> p.getFileName().toString()).collect(Collectors.joining("\n"));
        if (Files.exists(stamp) && Files.readString(stamp).equals(list)) return;  // merged already
        // Service files are gathered across every nested jar and written once, after all archives,
        // so each one holds the provider lines of every jar instead of only the last jar's; the
        // TreeMap keeps their write order fixed.
        Map<String, ByteArrayOutputStream> services = new TreeMap<>();
        for (Path aar : aars(aarDir)) {
            try (ZipFile zip = new ZipFile(aar.toFile())) {
                for (ZipEntry e : Collections.list(zip.entries())) {
                    String n = e.getName();
                    // Only the archive's classes.jar and the jars under libs/ are merged; res/,
                    // R.txt and the manifest belong to the resources mode.
                    if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                        try (ZipInputStream in = new ZipInputStream(zip.getInputStream(e))) {
                            unjar(in, out, services);
                        }
                    }
                }
            }
        }
        for (Map.Entry<String, ByteArrayOutputStream> s : services.entrySet()) {
            Path p = out.resolve(s.getKey());
            Files.createDirectories(p.getParent());
            Files.write(p, s.getValue().toByteArray());
        }
        // The stamp is written last, so a run that throws partway leaves no matching stamp, and
        // the next run merges everything again.
        Files.createDirectories(stamp.getParent());
        Files.writeString(stamp, list);
    }

    /**
     * Copies one jar's entries into out and overwrites files already there, so a class present in
     * two jars ends up as the copy from the jar read later.
     */
    static void unjar(ZipInputStream in, Path out, Map<String, ByteArrayOutputStream> services) throws IOException {
        for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
            String n = e.getName();
            // Signature files and MANIFEST.MF describe a single jar, and every modular jar has a
            // module-info.class at the same path, so none of these is copied into the shared tree.
            if (e.isDirectory() || n.endsWith("module-info.class") || n.matches("META-INF/[^/]*\\.(SF|RSA|DSA|EC)")
                    || n.equals("META-INF/MANIFEST.MF")) continue;
            byte[] data = in.readAllBytes();
            if (n.startsWith("META-INF/services/")) {
                // Each service file's bytes are followed by a newline, so a file without a final
                // newline does not join its last provider name onto the next jar's first;
                // ServiceLoader ignores the blank lines this can leave.
                ByteArrayOutputStream b = services.computeIfAbsent(n, k -> new ByteArrayOutputStream());
                b.write(data);
                b.write('\n');
                continue;
            }
            // An entry name that climbs out of out with .. normalizes to a path outside it and is
            // skipped.
            Path p = out.resolve(n).normalize();
            if (!p.startsWith(out)) continue;
            Files.createDirectories(p.getParent());
            Files.write(p, data);
        }
    }

    // ---- resources ----

    static void resources(String[] a) throws Exception {
        Path aarDir = Path.of(a[1]), work = Path.of(a[2]), manifest = Path.of(a[3]), appRes = Path.of(a[4]);
        String frameworkApk = a[5], androidAll = a[6];
        Path gen = Path.of(a[7]), apk = Path.of(a[8]);
        List<String> packages = a.length > 9 && !a[9].isBlank() ? List.of(a[9].split(",")) : List.of();
        // WORK is emptied first, so res/ left over from archives removed since the last run never
        // reaches aapt.
        deleteTree(work);
        Files.createDirectories(work);
        List<Path> libs = new ArrayList<>();
        for (Path aar : aars(aarDir)) {
            // Each archive gets its own folder named after the file without .aar, e.g. lib.aar is
            // extracted to work/aar/lib.
            Path dir = work.resolve("aar").resolve(aar.getFileName().toString().replaceAll("\\.aar$", ""));
            try (ZipFile zip = new ZipFile(aar.toFile())) {
                for (ZipEntry e : Collections.list(zip.entries())) {
                    String n = e.getName();
                    if (e.isDirectory() || !(n.startsWith("res/") || n.equals("R.txt") || n.equals("AndroidManifest.xml"))) continue;
                    Path p = dir.resolve(n).normalize();
                    // Entries whose normalized path leaves the archive's folder are skipped, as in
                    // unjar.
                    if (!p.startsWith(dir.normalize())) continue;
                    Files.createDirectories(p.getParent());
                    try (InputStream in = zip.getInputStream(e)) {
                        Files.copy(in, p, StandardCopyOption.REPLACE_EXISTING);
                    }
                }
            }
            // fixValues runs before newerFrameworkNames scans these files, so the scan and every
            // aapt run see the rewritten XML.
            if (Files.isDirectory(dir.resolve("res"))) fixValues(dir.resolve("res"));
            // An archive with none of the three kinds of entry creates no folder and takes no part
            // in aapt or in R generation.
            if (Files.isDirectory(dir)) libs.add(dir);
        }
        // extAttrs starts as the names found by scanning the libraries and grows after each failed
        // aapt run; it is a set, so a name that is reported again does not change its size.
        Set<String> extAttrs = newerFrameworkNames(libs, frameworkApk, androidAll);
        Path symbols = work.resolve("symbols");
        Files.createDirectories(symbols);
        Files.createDirectories(gen);
        Files.createDirectories(apk.getParent());
        // Each round rebuilds framework-ext.apk from the current names and runs aapt again. A
        // failure that adds at least one name or strips at least one format earns another round;
        // otherwise, or once round exceeds 40 (at most 42 runs, rounds 0 to 41), the log is
        // printed and the build stops.
        for (int round = 0; ; round++) {
            Path ext = frameworkExt(work, extAttrs, androidAll);
            // -m places the manifest package's R.java in folders under gen, --auto-add-overlay
            // lets resources that exist only in a later -S folder be added, and
            // --output-text-symbols writes the R.txt read after the loop.
            List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                    "-M", manifest.toString(), "-J", gen.toString(), "-F", apk.toString(),
                    "--output-text-symbols", symbols.toString()));
            // The app's res is passed first because aapt takes the first match from left to right
            // across -S folders: app values override library values, and archives that sort
            // earlier override later ones.
            if (Files.isDirectory(appRes)) cmd.addAll(List.of("-S", appRes.toString()));
            for (Path lib : libs) if (Files.isDirectory(lib.resolve("res"))) cmd.addAll(List.of("-S", lib.resolve("res").toString()));
            // framework-ext supplies, under the android package, the names the framework APK
            // lacks, so references to them resolve to real framework ids.
            cmd.addAll(List.of("-I", ext.toString(), "-I", frameworkApk));
            Process pr = new ProcessBuilder(cmd).redirectErrorStream(true).start();
            // The output is read to its end before waitFor, because a child process blocked on a
            // full pipe would never exit.
            String log = new String(pr.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            int rc = pr.waitFor();
            if (rc == 0) break;
            // Three aapt messages name a missing framework resource: an unknown android attribute
            // gives attr/NAME, an unresolved @android: or ?android: value gives its type/name, and
            // an unknown android parent style gives style/NAME, e.g. "No resource identifier found
            // for attribute 'foo' in package 'android'" adds attr/foo.
            Matcher m = Pattern.compile("No resource identifier found for attribute '([^']+)' in package 'android'|"
                    + "No resource found that matches the given name \\(at '[^']*' with value '[@?]android:([a-z]+/[^']+)'\\)|"
                    + "Error retrieving parent for item: No resource found that matches the given name '@android:style/([^']+)'")
                    .matcher(log);
            int before = extAttrs.size();
            while (m.find()) extAttrs.add(m.group(1) != null ? "attr/" + m.group(1) : m.group(2) != null ? m.group(2) : "style/" + m.group(3));
            // dropFormats edits the files aapt named, which can let the next run pass with no new
            // name; a logged name that the android-all jar lacks makes the next frameworkExt call
            // throw before this check is reached again.
            boolean formats = dropFormats(log);
            if ((extAttrs.size() == before && !formats) || round > 40) {
                System.err.println(log);
                throw new IllegalStateException("aapt failed");
            }
        }
        // Every id written below comes from this final table and not from the archives' own R.txt
        // values, which were assigned when each library was built on its own.
        Map<String, String> values = readSymbols(symbols.resolve("R.txt"));
        for (Path lib : libs) {
            Path rtxt = lib.resolve("R.txt");
            // Archives without an R.txt, with an empty one, or without a manifest to give the
            // package name get no R class.
            if (!Files.exists(rtxt) || Files.size(rtxt) == 0 || !Files.exists(lib.resolve("AndroidManifest.xml"))) continue;
            String pkg = manifestPackage(lib.resolve("AndroidManifest.xml"));
            Set<String> keys = new LinkedHashSet<>();
            for (String line : Files.readAllLines(rtxt)) {
                String[] f = line.trim().split("\\s+");
                // Only the type and name of each library symbol are kept, e.g. the line "int attr
                // foo 0x7f010000" gives the key "attr foo".
                if (f.length >= 3) keys.add(f[1] + " " + f[2]);
            }
            writeR(gen, pkg, keys, values);
        }
        if (!packages.isEmpty()) {
            // Every listed package gets the same R class holding the app's own symbols, with ids
            // from the shared table.
            Set<String> own = ownSymbols(appRes, values);
            for (String pkg : packages) writeR(gen, pkg, own, values);
        }
    }

    /**
     * Rewrites what only aapt2 reads: a bare {@code <id name="x"/>} in values, {@code <macro>} (inlined where it is
     * used), a format on a framework attribute in a styleable, and an {@code @id/x} used before its {@code @+id/x}.
     */
    static void fixValues(Path res) throws IOException {
        List<Path> files;
        try (Stream<Path> s = Files.walk(res)) {
            files = s.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList());
        }
        // A first pass over every XML file collects macro bodies by name and every @+id name
        // before anything is rewritten, so a macro defined in one file can be inlined in another,
        // and ids used anywhere get declared.
        Map<String, String> macros = new HashMap<>();
        Set<String> ids = new TreeSet<>();
        Pattern macro = Pattern.compile("(?s)<macro\\s+name=\"([^\"]+)\"\\s*>(.*?)</macro>");
        Pattern plusId = Pattern.compile("@\\+id/([A-Za-z0-9_.]+)");
        for (Path p : files) {
            String t = Files.readString(p);
            Matcher m = macro.matcher(t);
            while (m.find()) macros.put(m.group(1), m.group(2).trim());
            m = plusId.matcher(t);
            while (m.find()) ids.add(m.group(1));
        }
        for (Path p : files) {
            // Qualified folders such as values-v21 count too, since only the prefix is checked.
            boolean values = p.getParent().getFileName().toString().startsWith("values");
            String t = Files.readString(p), u = t;
            if (values) {
                // <id name="a"/> and <id name="a"></id> both become <item type="id" name="a"/>,
                // and a dimen whose text ends in %, such as <dimen name="w">50%</dimen>, becomes
                // <item name="w" type="dimen">50%</item>; format is removed from android:
                // attributes whichever order the two attributes are written in.
                u = u.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>")
                        .replaceAll("<id\\s+name=\"([^\"]+)\"\\s*>\\s*</id>", "<item type=\"id\" name=\"$1\"/>")
                        .replaceAll("(?s)<macro\\b.*?</macro>", "")
                        .replaceAll("<dimen\\s+name=\"([^\"]+)\"\\s*>([^<]*%)</dimen>", "<item name=\"$1\" type=\"dimen\">$2</item>")
                        .replaceAll("<attr\\s+format=\"[^\"]*\"\\s+name=\"(android:[^\"]+)\"", "<attr name=\"$1\"")
                        .replaceAll("<attr\\s+name=\"(android:[^\"]+)\"\\s+format=\"[^\"]*\"", "<attr name=\"$1\"");
                u = dedupeStyleables(u);
            }
            // Up to five passes inline macros whose bodies name other macros, e.g. @macro/m with
            // the body @string/x becomes @string/x; an unknown name stays as written, as does
            // anything still unexpanded after five levels.
            for (int i = 0; i < 5 && u.contains("@macro/"); i++) {
                Matcher m = Pattern.compile("@macro/([A-Za-z0-9_.]+)").matcher(u);
                StringBuilder b = new StringBuilder();
                while (m.find()) m.appendReplacement(b, Matcher.quoteReplacement(macros.getOrDefault(m.group(1), m.group())));
                u = m.appendTail(b).toString();
            }
            // Files are written back only when the text changed.
            if (!u.equals(t)) Files.writeString(p, u);
        }
        // All collected @+id names are declared together in values/aapt-ids.xml, so an @id/x that
        // aapt reads before the file holding @+id/x still resolves.
        if (!ids.isEmpty()) {
            Files.createDirectories(res.resolve("values"));
            Files.writeString(res.resolve("values/aapt-ids.xml"), ids.stream()
                    .map(i -> "  <item type=\"id\" name=\"" + i + "\"/>\n").collect(Collectors.joining("", "<resources>\n", "</resources>\n")));
        }
    }

    /** aapt2 lets a styleable name one attribute twice; Debian's aapt does not. */
    static String dedupeStyleables(String t) {
        // Each declare-styleable block is rebuilt keeping only the first attr of each name; a
        // later attr with that name, self-closed or with a body, is removed along with the
        // whitespace before it, e.g. a second <attr name="a"/> disappears. Text outside the blocks
        // is copied unchanged.
        Matcher m = Pattern.compile("(?s)<declare-styleable\\b.*?</declare-styleable>").matcher(t);
        StringBuilder out = new StringBuilder();
        while (m.find()) {
            Set<String> seen = new HashSet<>();
            Matcher a = Pattern.compile("(?s)\\s*<attr\\s[^>]*?name=\"([^\"]+)\"[^>]*?(/>|>.*?</attr>)").matcher(m.group());
            StringBuilder block = new StringBuilder();
            while (a.find()) a.appendReplacement(block, Matcher.quoteReplacement(seen.add(a.group(1)) ? a.group() : ""));
            a.appendTail(block);
            m.appendReplacement(out, Matcher.quoteReplacement(block.toString()));
        }
        return m.appendTail(out).toString();
    }

    /** Where two libraries declare one attribute with formats that differ, the later one is made a plain reference. */
    static boolean dropFormats(String log) throws IOException {
        // aapt prints the file path as it was given and a 1-based line number, which becomes a
        // list index; only the first format on that line is removed, and a line without one leaves
        // the file untouched.
        Matcher m = Pattern.compile("(\\S+\\.xml):(\\d+): error: Attribute \"([^\"]+)\" already defined with incompatible format").matcher(log);
        boolean any = false;
        while (m.find()) {
            Path p = Path.of(m.group(1));
            List<String> lines = new ArrayList<>(Files.readAllLines(p));
            int i = Integer.parseInt(m.group(2)) - 1;
            String fixed = lines.get(i).replaceFirst("\\s+format=\"[^\"]*\"", "");
            if (!fixed.equals(lines.get(i))) {
                lines.set(i, fixed);
                Files.write(p, lines);
                any = true;
            }
        }
        // True only if some file changed, which tells the retry loop that running aapt again can
        // give a different result.
        return any;
    }

    /** A resource package named android that declares, with their real ids, framework attributes newer than API 29. */
    static Path frameworkExt(Path work, Set<String> names, String androidAll) throws Exception {
        // The folder is deleted and rebuilt from names on every call, so its content always
        // matches the current set.
        Path dir = work.resolve("framework-ext");
        deleteTree(dir);
        Files.createDirectories(dir.resolve("res/values"));
        Files.writeString(dir.resolve("AndroidManifest.xml"),
                "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"android\"/>\n");
        StringBuilder x = new StringBuilder("<resources>\n");
        // The class loader has no parent, so android.R comes only from the android-all jar and
        // never from this tool's own class path.
        try (URLClassLoader cl = new URLClassLoader(new URL[]{Path.of(androidAll).toUri().toURL()}, null)) {
            for (String n : names) {
                String type = n.substring(0, n.indexOf('/')), name = n.substring(n.indexOf('/') + 1);
                // Field names use underscores where resource names have dots, e.g. style/Theme.Foo
                // is read from android.R$style.Theme_Foo; a missing class or field throws and
                // stops the build.
                int id = Class.forName("android.R$" + type, false, cl).getField(name.replace('.', '_')).getInt(null);
                // Each type gets a minimal body that aapt accepts; the app only needs the name and
                // the pinned id.
                x.append(switch (type) {
                    case "attr" -> "  <attr name=\"" + name + "\"/>\n";
                    case "style" -> "  <style name=\"" + name + "\"/>\n";
                    case "color" -> "  <color name=\"" + name + "\">#ff808080</color>\n";
                    case "dimen" -> "  <dimen name=\"" + name + "\">0dp</dimen>\n";
                    default -> "  <item type=\"" + type + "\" name=\"" + name + "\"/>\n";
                });
                // The public entry pins the id read from android-all, e.g. 0x1010000 is written as
                // id="0x1010000", so references compile to the id the framework on a device uses.
                x.append("  <public type=\"").append(type).append("\" name=\"").append(name)
                        .append("\" id=\"0x").append(Integer.toHexString(id)).append("\"/>\n");
            }
        }
        Files.writeString(dir.resolve("res/values/public.xml"), x.append("</resources>\n").toString());
        Path apk = work.resolve("framework-ext.apk");
        // -x lets aapt assign ids outside the application range, which this package named android
        // needs so that it keeps the pinned framework ids.
        Process pr = new ProcessBuilder("aapt", "package", "-f", "-x", "-M", dir.resolve("AndroidManifest.xml").toString(),
                "-S", dir.resolve("res").toString(), "-F", apk.toString()).redirectErrorStream(true).start();
        String log = new String(pr.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // A failure here stops the build at once, with aapt's output in the message.
        if (pr.waitFor() != 0) throw new IllegalStateException("framework-ext: " + log);
        return apk;
    }

    /** The framework resources that the libraries name and that the framework package (API 29) lacks. */
    static Set<String> newerFrameworkNames(List<Path> libs, String frameworkApk, String androidAll) throws Exception {
        // The dump lists every resource of the framework APK; only the type/name part of each spec
        // line is kept, e.g. a line of the form "spec resource 0x01010000 android:attr/x:" adds
        // attr/x.
        Process pr = new ProcessBuilder("aapt", "dump", "resources", frameworkApk).redirectErrorStream(true).start();
        String dump = new String(pr.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        pr.waitFor();
        Set<String> have = new HashSet<>();
        Matcher m = Pattern.compile("spec resource 0x[0-9a-f]+ android:([a-z]+/[^:]+):").matcher(dump);
        while (m.find()) have.add(m.group(1));
        Set<String> used = new TreeSet<>();
        // The alternatives, in order, match @android:type/name or ?android:type/name,
        // ?android:name, an android:name= attribute, name="android:name" in styles and styleables,
        // and parent="android:Style"; the second, third and fourth are taken as attrs, and the
        // last as a style.
        Pattern ref = Pattern.compile("[@?]android:([a-z]+)/([A-Za-z0-9_.]+)|\\?android:([A-Za-z0-9_]+)|\\bandroid:([A-Za-z0-9_]+)\\s*=|"
                + "name=\"android:([A-Za-z0-9_]+)\"|parent=\"android:([A-Za-z0-9_.]+)\"");
        for (Path lib : libs) {
            if (!Files.isDirectory(lib.resolve("res"))) continue;
            try (Stream<Path> s = Files.walk(lib.resolve("res"))) {
                for (Path p : s.filter(x -> x.toString().endsWith(".xml")).collect(Collectors.toList())) {
                    Matcher r = ref.matcher(Files.readString(p));
                    while (r.find()) {
                        if (r.group(1) != null) used.add(r.group(1) + "/" + r.group(2));
                        else if (r.group(6) != null) used.add("style/" + r.group(6));
                        else used.add("attr/" + (r.group(3) != null ? r.group(3) : r.group(4) != null ? r.group(4) : r.group(5)));
                    }
                }
            }
        }
        Set<String> out = new TreeSet<>();
        try (URLClassLoader cl = new URLClassLoader(new URL[]{Path.of(androidAll).toUri().toURL()}, null)) {
            for (String u : used) {
                // Names the framework APK already has need nothing; the rest are kept only if
                // android-all's android.R has the field, since frameworkExt later reads the id
                // from it.
                if (have.contains(u)) continue;
                String type = u.substring(0, u.indexOf('/')), name = u.substring(u.indexOf('/') + 1);
                try {
                    Class.forName("android.R$" + type, false, cl).getField(name.replace('.', '_'));
                    out.add(u);
                } catch (ClassNotFoundException | NoSuchFieldException e) {
                    // not a public framework resource of API 35 either: aapt reports it if it matters
                }
            }
        }
        return out;
    }

    /**
     * Maps "type name" to "javaType value" from aapt's R.txt, splitting at most three times so
     * that an array value keeps its spaces, e.g. "int[] styleable Foo { 0x7f010000, 0x7f010001 }"
     * gives "styleable Foo" mapped to "int[] { 0x7f010000, 0x7f010001 }". Lines with fewer than
     * four fields are skipped, and a repeated key keeps its last value.
     */
    static Map<String, String> readSymbols(Path rtxt) throws IOException {
        Map<String, String> m = new LinkedHashMap<>();
        for (String line : Files.readAllLines(rtxt)) {
            String[] f = line.trim().split("\\s+", 4);
            if (f.length == 4) m.put(f[1] + " " + f[2], f[0] + " " + f[3]);
        }
        return m;
    }

    /**
     * Takes the first package attribute in the manifest text and throws when there is none, since
     * an R class needs a package.
     */
    static String manifestPackage(Path manifest) throws IOException {
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
        if (!m.find()) throw new IllegalStateException("no package in " + manifest);
        return m.group(1);
    }

    /**
     * Writes gen/<package as folders>/R.java with one nested class per resource type, the types
     * sorted by name and the fields in key order. Keys missing from values are skipped, and a type
     * left with no field gets no class. The value text is pasted as Java, so "int 0x7f020001"
     * gives "public static final int name = 0x7f020001;" and an int[] value gives a braced array
     * initializer.
     */
    static void writeR(Path gen, String pkg, Set<String> keys, Map<String, String> values) throws IOException {
        Map<String, StringBuilder> types = new TreeMap<>();
        for (String k : keys) {
            String v = values.get(k);
            if (v == null) continue;
            String[] tn = k.split(" ");
            String[] jv = v.split(" ", 2);
            types.computeIfAbsent(tn[0], t -> new StringBuilder())
                    .append("    public static final ").append(jv[0]).append(' ').append(tn[1]).append(" = ")
                    .append(jv[1]).append(";\n");
        }
        StringBuilder src = new StringBuilder("/* Made by tools/AarTool.java from the resource table. */\npackage ")
                .append(pkg).append(";\n\npublic final class R {\n");
        for (Map.Entry<String, StringBuilder> t : types.entrySet()) {
            src.append("  public static final class ").append(t.getKey()).append(" {\n").append(t.getValue()).append("  }\n");
        }
        Path out = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(out.getParent());
        Files.writeString(out, src.append("}\n").toString());
    }

    /** The symbols that the app's own res/ declares, as "type name" keys of the resource table. */
    static Set<String> ownSymbols(Path res, Map<String, String> values) throws IOException {
        Set<String> own = new LinkedHashSet<>();
        if (!Files.isDirectory(res)) return own;
        Pattern plusId = Pattern.compile("@\\+id/([A-Za-z0-9_.]+)");
        // In values files the tag gives the R type: string-array and integer-array give array,
        // declare-styleable gives styleable, item gives its type attribute (and is skipped without
        // one), and any other tag gives itself; names get underscores where they have dots, as R
        // fields do.
        Pattern entry = Pattern.compile("<(string-array|integer-array|string|color|dimen|bool|integer|array|plurals|style|attr|"
                + "declare-styleable|item|fraction|drawable)\\b([^>]*?)\\bname=\"([^\"]+)\"([^>]*)>");
        List<String> styleables = new ArrayList<>();
        try (Stream<Path> s = Files.walk(res)) {
            for (Path p : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                // The folder name up to the first dash is the type, e.g. drawable-hdpi gives
                // drawable and layout-land gives layout.
                String dir = p.getParent().getFileName().toString().split("-")[0];
                String file = p.getFileName().toString();
                if (dir.equals("values")) {
                    String t = Files.readString(p);
                    Matcher m = entry.matcher(t);
                    while (m.find()) {
                        String tag = m.group(1), name = m.group(3).replace('.', '_'), rest = m.group(2) + m.group(4);
                        String type = switch (tag) {
                            case "string-array", "integer-array" -> "array";
                            case "declare-styleable" -> "styleable";
                            case "item" -> {
                                Matcher tm = Pattern.compile("type=\"([^\"]+)\"").matcher(rest);
                                yield tm.find() ? tm.group(1) : null;
                            }
                            default -> tag;
                        };
                        if (type == null) continue;
                        if (type.equals("styleable")) styleables.add(name);
                        own.add(type + " " + name);
                    }
                } else {
                    // A file outside values is one symbol named after the file without its
                    // extension, and a nine-patch also loses .9, e.g. drawable/btn.9.png gives
                    // "drawable btn".
                    own.add(dir + " " + file.replaceAll("(\\.9)?\\.[^.]+$", ""));
                }
                // Any XML file, values files included, can declare ids with @+id/.
                if (file.endsWith(".xml")) {
                    Matcher m = plusId.matcher(Files.readString(p));
                    while (m.find()) own.add("id " + m.group(1).replace('.', '_'));
                }
            }
        }
        // A styleable's per-attribute index entries exist only in the table, e.g. styleable Foo
        // with attr bar also appears as "styleable Foo_bar", so they are taken from values by
        // prefix.
        for (String k : values.keySet()) {
            for (String st : styleables) if (k.startsWith("styleable " + st + "_")) own.add(k);
        }
        return own;
    }

    /**
     * Does nothing when p is absent; reverse path order puts every child before its parent, so
     * each folder is already empty when it is deleted.
     */
    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            for (Path q : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(q);
        }
    }
}
