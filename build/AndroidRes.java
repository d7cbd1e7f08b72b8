// Build helper run by Maven (exec-maven-plugin, generate-sources): prepares the Android libraries (AARs)
// and runs Debian's aapt (v1) to make R for the app and every library package, and the resource
// package (.ap_) that Robolectric loads. There is no Gradle, SDK or manifest merger here.
//
// args: aarDir workDir classesDir manifest resDir assetsDir rOutDir apOut testConfig frameworkRes androidAllJar
import java.io.*;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

public class AndroidRes {
    /**
     * Input and output paths, set once by main from the eleven arguments in the order listed above
     * and read by every helper.
     */
    static Path aarDir, work, classes, manifest, res, assets, rOut, apOut, testConfig, frameworkRes, androidAll;

    /**
     * Steps run in a fixed order: stamp check, clear the work tree, unpack the AARs, merge assets,
     * rewrite library XML, build the framework stub, run aapt, write the test config, and write
     * the stamp last. Any failure throws before the stamp is written, so the next run does the
     * whole build again.
     */
    public static void main(String[] a) throws Exception {
        aarDir = Paths.get(a[0]); work = Paths.get(a[1]); classes = Paths.get(a[2]); manifest = Paths.get(a[3]);
        res = Paths.get(a[4]); assets = Paths.get(a[5]); rOut = Paths.get(a[6]); apOut = Paths.get(a[7]);
        testConfig = Paths.get(a[8]); frameworkRes = Paths.get(a[9]); androidAll = Paths.get(a[10]);
        Path stamp = apOut.resolveSibling("android-res.stamp");
        // Only these four inputs feed the fingerprint that decides whether the build is skipped.
        String inputs = stampOf(aarDir, res, assets, manifest);
        // The build is skipped only when all three outputs exist and the stored fingerprint
        // matches the current one exactly.
        if (Files.exists(apOut) && Files.exists(rOut) && Files.exists(testConfig) && Files.exists(stamp) && Files.readString(stamp).equals(inputs)) {
            return; // nothing changed since the last run
        }
        // The work tree is rebuilt from scratch, so resources from an AAR that has since been
        // removed no longer reach aapt through a -S directory.
        deleteTree(work);
        Files.createDirectories(work.resolve("res"));
        Files.createDirectories(work.resolve("assets"));
        Files.createDirectories(classes);
        List<String> packages = new ArrayList<>();
        List<Path> libRes = new ArrayList<>();
        List<Path> aars;
        // Sorting keeps the -S order and the --extra-packages order the same from run to run.
        try (Stream<Path> s = Files.list(aarDir)) { aars = s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList()); }
        for (Path aar : aars) {
            String name = aar.getFileName().toString().replace(".aar", "");
            String pkg = null;
            boolean hasR = false;
            Path resDir = work.resolve("res").resolve(name);
            try (ZipFile zip = new ZipFile(aar.toFile())) {
                for (ZipEntry e : Collections.list(zip.entries())) {
                    String n = e.getName();
                    if (e.isDirectory()) continue;
                    // Library jars are unpacked into the classes directory, so a class at the same
                    // path in a later AAR replaces the earlier one.
                    if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                        unzipClasses(zip.getInputStream(e));
                    } else if (n.startsWith("res/")) {
                        // Each AAR gets its own resource directory, work/res/<aar name>, with the
                        // "res/" prefix stripped; each one becomes a separate -S argument.
                        copy(zip.getInputStream(e), resDir.resolve(n.substring(4)));
                    } else if (n.startsWith("assets/")) {
                        // Assets from every AAR go into one shared directory, so a later AAR
                        // overwrites a file at the same path.
                        copy(zip.getInputStream(e), work.resolve("assets").resolve(n.substring(7)));
                    } else if (n.equals("AndroidManifest.xml")) {
                        String m = new String(zip.getInputStream(e).readAllBytes(), StandardCharsets.UTF_8);
                        // The package is taken from the first package="..." in the manifest text,
                        // using a regex rather than an XML parser.
                        Matcher mm = Pattern.compile("package=\"([^\"]+)\"").matcher(m);
                        if (mm.find()) pkg = mm.group(1);
                    } else if (n.equals("R.txt")) {
                        // Only a library whose R.txt is non-empty counts as having resources, and
                        // only such libraries get their own R class.
                        hasR = zip.getInputStream(e).readAllBytes().length > 0;
                    }
                }
            }
            // The resource directory exists only if at least one res/ entry was copied into it.
            if (Files.isDirectory(resDir)) libRes.add(resDir);
            // Each package is listed once, even when two AARs declare the same one.
            if (hasR && pkg != null && !packages.contains(pkg)) packages.add(pkg);
        }
        // The app's assets are copied after the library assets, so with REPLACE_EXISTING the app's
        // file wins at any shared path.
        if (Files.isDirectory(assets)) copyTree(assets, work.resolve("assets"));
        rewriteLibraryResources(libRes);
        Path stub = frameworkStub();

        // -m writes R under package directories in rOut. framework-res and the stub are both
        // passed with -I, and both are package 0x01. With no qualifying libraries,
        // --extra-packages gets an empty string.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", manifest.toString(), "-I", frameworkRes.toString(), "-I", stub.toString(),
                "-J", rOut.toString(), "-F", apOut.toString(), "-A", work.resolve("assets").toString(),
                "--extra-packages", String.join(":", packages)));
        // The app's res is the first -S; aapt v1 takes the first match from left to right, so app
        // resources override library resources of the same name.
        if (Files.isDirectory(res)) { cmd.add("-S"); cmd.add(res.toString()); }
        for (Path p : libRes) { cmd.add("-S"); cmd.add(p.toString()); }
        Files.createDirectories(rOut);
        // Throws on a nonzero exit, which skips writing the test config and the stamp.
        run(cmd, true);

        Files.createDirectories(testConfig.getParent());
        // Absolute paths keep the properties valid whatever directory Robolectric runs from.
        Files.writeString(testConfig, "android_merged_manifest=" + manifest.toAbsolutePath() + "\n"
                + "android_resource_apk=" + apOut.toAbsolutePath() + "\n"
                + "android_custom_package=" + readPackage(manifest) + "\n");
        Files.writeString(stamp, inputs);
    }

    /**
     * Each regular file is listed in sorted order as path, size and last-modified millis. The
     * result is the list's String hash in hex plus the list's length, for example "5e1f0a2 3180".
     * Paths that don't exist add nothing.
     */
    static String stampOf(Path... paths) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (Path p : paths) {
            if (!Files.exists(p)) continue;
            try (Stream<Path> s = Files.walk(p)) {
                for (Path f : s.filter(Files::isRegularFile).sorted().collect(Collectors.toList())) {
                    sb.append(f).append(' ').append(Files.size(f)).append(' ').append(Files.getLastModifiedTime(f).toMillis()).append('\n');
                }
            }
        }
        return Integer.toHexString(sb.toString().hashCode()) + " " + sb.length();
    }

    static String readPackage(Path m) throws IOException {
        Matcher mm = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(m));
        return mm.find() ? mm.group(1) : "";
    }

    /**
     * The nested jar is read as a stream straight from the AAR entry. module-info and META-INF
     * entries are skipped, so only classes and resources reach the classes directory.
     */
    static void unzipClasses(InputStream in) throws IOException {
        ZipInputStream z = new ZipInputStream(in);
        for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
            String n = e.getName();
            if (e.isDirectory() || n.endsWith("module-info.class") || n.startsWith("META-INF/")) continue;
            // ZipInputStream stops reading at the end of the current entry, so copy takes that
            // entry's bytes only.
            copy(z, classes.resolve(n));
        }
    }

    static void copy(InputStream in, Path to) throws IOException {
        Files.createDirectories(to.getParent());
        // The whole file is read into memory, and the target is overwritten if it exists.
        Files.write(to, in.readAllBytes());
    }

    static void copyTree(Path from, Path to) throws IOException {
        try (Stream<Path> s = Files.walk(from)) {
            for (Path p : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                Path t = to.resolve(from.relativize(p).toString());
                Files.createDirectories(t.getParent());
                Files.copy(p, t, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            // Reverse order puts each child path before its parent, so every directory is already
            // empty when it is deleted.
            for (Path q : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(q);
        }
    }

    /** Rewrites the copied library resources from aapt2 syntax into aapt v1 syntax, meaning unchanged. */
    static void rewriteLibraryResources(List<Path> dirs) throws IOException {
        List<Path> files = new ArrayList<>();
        for (Path d : dirs) try (Stream<Path> s = Files.walk(d)) {
            s.filter(p -> p.toString().endsWith(".xml")).forEach(files::add);
        }
        // Macros from all libraries share one map, so a later file replaces an earlier macro of
        // the same name.
        Map<String, String> macros = new HashMap<>();
        // DOTALL lets a macro body span several lines; the non-greedy group stops at the first
        // </macro>.
        Pattern macro = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>(.*?)</macro>", Pattern.DOTALL);
        for (Path f : files) {
            if (!isValues(f)) continue;
            Matcher m = macro.matcher(Files.readString(f));
            while (m.find()) macros.put(m.group(1), m.group(2).trim());
        }
        Pattern macroRef = Pattern.compile("@macro/([A-Za-z0-9_.]+)");
        for (Path f : files) {
            String s = Files.readString(f), o = s;
            // Up to ten passes resolve macros that refer to other macros, for example @macro/a
            // becomes @macro/b, which then becomes its value. Unknown names stay unchanged, so the
            // cap is what ends the loop for them.
            for (int i = 0; i < 10 && s.contains("@macro/"); i++) {
                // quoteReplacement keeps a $ or backslash in a macro body literal.
                s = macroRef.matcher(s).replaceAll(r -> Matcher.quoteReplacement(macros.getOrDefault(r.group(1), r.group())));
            }
            if (isValues(f)) {
                // The macro definitions themselves are removed once their uses are replaced.
                s = macro.matcher(s).replaceAll("");
                // Turns <id name="x"/> into <item type="id" name="x"/>.
                s = s.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                // A dimen whose text ends in %, such as 50%, becomes an item of type dimen with
                // the same text.
                s = s.replaceAll("<dimen\\s+name=\"([^\"]+)\"\\s*>([^<]*%)</dimen>", "<item name=\"$1\" type=\"dimen\">$2</item>");
                // Drops the format attribute from attrs in the android: namespace; this line
                // handles name before format, and the next line handles format before name.
                s = s.replaceAll("(<attr\\s+name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"", "$1");
                s = s.replaceAll("<attr\\s+format=\"[^\"]*\"\\s+(name=\"android:[^\"]+\")", "<attr $1");
            } else {
                // In non-values XML, @id/ becomes @+id/, so aapt creates an id that is referenced
                // there but declared in another file.
                s = s.replaceAll("=\"@id/", "=\"@+id/");
            }
            if (!s.equals(o)) Files.writeString(f, s);
        }
    }

    static boolean isValues(Path f) {
        // Decided by the parent directory name, so values-v21 and values-night also count.
        return f.getParent().getFileName().toString().startsWith("values");
    }

    /**
     * A package "android" holding the public framework resources of android-all (API 35) that Debian's
     * framework-res.apk (API 29) lacks, each under its real id, with a placeholder value.
     */
    static Path frameworkStub() throws Exception {
        // Holds the "type/name" pairs that framework-res already has, read from aapt's resource
        // dump.
        Set<String> known = new HashSet<>();
        // Matches a line such as "spec resource 0x... android:attr/name". The optional ^ and the
        // -private suffix are dropped, so ^attr-private entries count as attr.
        Pattern spec = Pattern.compile("spec resource 0x[0-9a-f]+ android:\\^?([a-z]+)(?:-private)?/([A-Za-z0-9_.]+)");
        for (String line : run(List.of("aapt", "dump", "resources", frameworkRes.toString()), false).split("\n")) {
            Matcher m = spec.matcher(line);
            if (m.find()) known.add(m.group(1) + "/" + m.group(2));
        }
        Path dir = work.resolve("framework-stub");
        StringBuilder pub = new StringBuilder(), val = new StringBuilder();
        // A null parent limits lookups to the android-all jar, so android.R is never taken from
        // the build classpath.
        try (URLClassLoader cl = new URLClassLoader(new URL[]{androidAll.toUri().toURL()}, null)) {
            for (String type : List.of("attr", "color", "dimen", "string", "integer", "bool")) {
                Class<?> c;
                // Resource types whose R class is absent from the jar are skipped.
                try { c = Class.forName("android.R$" + type, false, cl); } catch (ClassNotFoundException e) { continue; }
                Map<Integer, Integer> typeIds = new HashMap<>();
                List<Field> fields = new ArrayList<>();
                for (Field f : c.getDeclaredFields()) {
                    if (!Modifier.isStatic(f.getModifiers()) || f.getType() != int.class) continue;
                    f.setAccessible(true);
                    int id = f.getInt(null);
                    // Counts fields by the id's type byte (bits 16–23); for example, 0x01050003
                    // falls under 0x05.
                    typeIds.merge((id >> 16) & 0xff, 1, Integer::sum);
                    fields.add(f);
                }
                // The most frequent type byte is taken as the type's own; fields with any other
                // byte are skipped below. A class with no int fields gives 0.
                int mainType = typeIds.entrySet().stream().max(Map.Entry.comparingByValue()).map(Map.Entry::getKey).orElse(0);
                for (Field f : fields) {
                    int id = f.getInt(null);
                    String name = f.getName();
                    if (((id >> 16) & 0xff) != mainType || known.contains(type + "/" + name)) continue;
                    // The public entry pins each resource to its id from android-all.
                    pub.append(String.format("  <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>%n", type, name, id));
                    // Placeholder values by type; anything that reaches the default case is a
                    // bool.
                    switch (type) {
                        case "attr": val.append("  <attr name=\"" + name + "\"/>\n"); break;
                        case "color": val.append("  <color name=\"" + name + "\">#ff000000</color>\n"); break;
                        case "dimen": val.append("  <dimen name=\"" + name + "\">0dp</dimen>\n"); break;
                        case "string": val.append("  <string name=\"" + name + "\">" + name + "</string>\n"); break;
                        case "integer": val.append("  <integer name=\"" + name + "\">0</integer>\n"); break;
                        default: val.append("  <bool name=\"" + name + "\">false</bool>\n");
                    }
                }
            }
        }
        Files.createDirectories(dir.resolve("res/values"));
        Files.writeString(dir.resolve("res/values/public.xml"), "<resources>\n" + pub + "</resources>\n");
        Files.writeString(dir.resolve("res/values/values.xml"), "<resources>\n" + val + "</resources>\n");
        Files.writeString(dir.resolve("AndroidManifest.xml"),
                "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"android\"/>\n");
        Path apk = dir.resolve("framework-stub.apk");
        // -x gives the stub package id 0x01, the same as framework-res, which the 0x01 ids in
        // public.xml need.
        run(List.of("aapt", "package", "-f", "-x", "-M", dir.resolve("AndroidManifest.xml").toString(),
                "-S", dir.resolve("res").toString(), "-I", frameworkRes.toString(), "-F", apk.toString()), true);
        return apk;
    }

    static String run(List<String> cmd, boolean echo) throws Exception {
        // Merging stderr into stdout means a single read drains the process, and reading
        // everything before waitFor keeps the process from stalling on a full pipe.
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        int rc = p.waitFor();
        if (echo) {
            for (String line : out.split("\n")) {
                // ResTable warnings about the two 0x01 packages (framework and its stub) are harmless.
                if (line.isBlank() || line.contains("ResTable") || line.contains("ResourceType") || line.contains("Package not found for resource #01")) continue;
                System.out.println(line);
            }
        }
        // The message gives only the first two words of the command, such as "aapt package".
        if (rc != 0) throw new IllegalStateException("failed (" + rc + "): " + String.join(" ", cmd.subList(0, 2)));
        return out;
    }
}
