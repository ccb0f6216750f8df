// Build helper for a Maven-only Android (support library) app tested under Robolectric.
// Run by exec-maven-plugin as a JDK single-file program:  java tools/AndroidPrep.java key=value ...
// (no compilation step, no dependencies beyond the JDK).
//
// What it does, in order:
//  1. Unpacks every AAR listed (in Maven's class-path order) by dependency:build-classpath into
//     <work>/<groupId>_<artifactId>_<version>/  (Maven itself cannot unpack or class-path AARs).
//  2. Copies the contents of each AAR's classes.jar and libs/*.jar into the main output directory
//     (target/classes), so javac and the Robolectric test class path see them. Test-scoped AARs
//     (androidx.test:monitor, espresso-idling-resource) go to target/test-classes instead.
//  3. Merges the assets of the app and of the AARs into one folder.
//  4. Runs Debian's aapt once: compiles the app's res plus every AAR's res (as overlays, app first,
//     then libraries in Maven order, so a library overrides its own dependencies), writes R.java
//     for the app package and, via --extra-packages, for every AAR package that has resources
//     (non-empty R.txt), and packages everything into a resource APK (.ap_) that Robolectric's
//     binary resource mode loads (see test_config.properties).
//
// Arguments (all key=value; paths may contain spaces):
//   aars=FILE            path-separator-separated list of main AAR files (dependency:build-classpath)
//   testAars=FILE        same for test-scoped AARs (optional)
//   work=DIR             where AARs are unpacked
//   classes=DIR          main output dir (target/classes)
//   testClasses=DIR      test output dir (target/test-classes)
//   localRepo=DIR        ${settings.localRepository}, only used to name the unpack folders
//   manifest=FILE        the app's AndroidManifest.xml
//   res=DIR              the app's res/
//   assets=DIR           the app's assets/ (may be missing)
//   gen=DIR              where R.java files go (add it as a source root)
//   apk=FILE             the resource APK to write (e.g. target/resources.ap_)
//   aapt=EXE             aapt executable (name on PATH or absolute path)
//   framework=FILE       framework-res.apk passed to aapt -I
//   extraPackages=P:Q    more packages that get an R of the app's resources (in-tree libraries)
//   skipRes=G:H          groupIds (prefixes) whose res/ is left out of aapt: androidx duplicates the
//                        support library's attrs with other formats; their R still gets the support names
//   buildConfig=true     also write <app package>.BuildConfig into gen (what AGP generates; DEBUG=true,
//                        VERSION_CODE/VERSION_NAME from the manifest). Omit if the app keeps its own.
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

public class AndroidPrep {
    static Map<String, String> a = new HashMap<>();

    public static void main(String[] args) throws Exception {
        for (String s : args) {
            int i = s.indexOf('=');
            if (i < 0) fail("bad argument (want key=value): " + s);
            a.put(s.substring(0, i), s.substring(i + 1));
        }
        long t0 = System.nanoTime();

        // --- 0. tools present? Fail early with an actionable message.
        String aapt = findExecutable(req("aapt"));
        if (aapt == null) fail("aapt not found (looked for '" + req("aapt") + "' on PATH).\n"
                + "  Install Debian's aapt:  apt-get update && apt-get install -y aapt android-framework-res\n"
                + "  or point the build at one:  mvn ... -Daapt.executable=/path/to/aapt");
        Path framework = Paths.get(req("framework"));
        if (!Files.isRegularFile(framework)) fail("framework resources not found: " + framework + "\n"
                + "  Install them:  apt-get update && apt-get install -y android-framework-res\n"
                + "  or point the build at one:  mvn ... -Daapt.framework=/path/to/framework-res.apk");

        Path work = Paths.get(req("work"));
        Path classes = Paths.get(req("classes"));
        Path localRepo = Paths.get(a.getOrDefault("localRepo", "/nonexistent"));

        // --- 1+2. unpack main AARs, copy their classes into target/classes
        List<Path> libDirs = new ArrayList<>();
        for (Path aar : readList(req("aars"))) {
            Path dir = work.resolve(dirName(aar, localRepo));
            unzipFresh(aar, dir);
            copyJarContents(dir, classes);
            libDirs.add(dir);
            warnIfManifestHasEntries(dir);
        }
        // test-scoped AARs: classes go on the test class path only
        if (a.containsKey("testAars")) {
            Path testClasses = Paths.get(req("testClasses"));
            for (Path aar : readList(a.get("testAars"))) {
                Path dir = work.resolve("test").resolve(dirName(aar, localRepo));
                unzipFresh(aar, dir);
                copyJarContents(dir, testClasses);
            }
        }

        // --- 3. merged assets (app first wins)
        Path assets = work.resolve("merged-assets");
        deleteTree(assets);
        Files.createDirectories(assets);
        if (a.containsKey("assets")) copyTree(Paths.get(a.get("assets")), assets);
        for (Path dir : libDirs) copyTree(dir.resolve("assets"), assets);

        // --- 4. aapt
        String appPackage = manifestPackage(Paths.get(req("manifest")));
        LinkedHashSet<String> extra = new LinkedHashSet<>();
        for (Path dir : libDirs) {
            Path rtxt = dir.resolve("R.txt");
            if (Files.isRegularFile(rtxt) && Files.size(rtxt) > 0) {
                String p = manifestPackage(dir.resolve("AndroidManifest.xml"));
                if (!p.equals(appPackage)) extra.add(p);
            }
        }
        if (a.containsKey("extraPackages")) extra.addAll(Arrays.asList(a.get("extraPackages").split(":")));
        Path gen = Paths.get(req("gen"));
        deleteTree(gen);
        Files.createDirectories(gen);
        Path apk = Paths.get(req("apk"));
        Files.createDirectories(apk.toAbsolutePath().getParent());
        Files.deleteIfExists(apk);

        List<String> cmd = new ArrayList<>(Arrays.asList(aapt, "package", "-f", "-m",
                "--auto-add-overlay", "--no-version-vectors",
                "-M", req("manifest"),
                "-I", framework.toString(),
                "-J", gen.toString(),
                "-F", apk.toString(),
                "-A", assets.toString(),
                "-S", req("res")));
        List<String> skipRes = Arrays.asList(a.getOrDefault("skipRes", "").split(":"));
        for (Path dir : libDirs) {
            String name = dir.getFileName().toString();
            if (skipRes.stream().anyMatch(g -> !g.isEmpty() && name.startsWith(g))) continue;
            if (hasFiles(dir.resolve("res"))) { cmd.add("-S"); cmd.add(dir.resolve("res").toString()); }
        }
        if (!extra.isEmpty()) { cmd.add("--extra-packages"); cmd.add(String.join(":", extra)); }
        StringBuilder shown = new StringBuilder(cmd.get(0) + " " + cmd.get(1));
        for (String c : cmd.subList(2, cmd.size())) shown.append(c.startsWith("-") ? " \\\n    " : " ").append(c);
        Files.write(work.resolve("aapt-command.txt"), Collections.singletonList(shown.toString()));
        System.out.println("[android-prep] " + libDirs.size() + " AARs unpacked; running aapt ("
                + (extra.size() + 1) + " R packages; full command in " + work.resolve("aapt-command.txt") + ")");
        if ("true".equals(a.get("buildConfig"))) writeBuildConfig(gen, appPackage, Paths.get(req("manifest")));
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        int rc = p.waitFor();
        if (rc != 0) fail("aapt failed with exit code " + rc + "; command: " + String.join(" ", cmd));
        System.out.printf("[android-prep] done in %.1f s: %s%n", (System.nanoTime() - t0) / 1e9, apk);
    }

    static String req(String k) {
        String v = a.get(k);
        if (v == null || v.isEmpty()) fail("missing argument " + k + "=...");
        return v;
    }

    static void fail(String msg) {
        System.err.println("\n[android-prep] ERROR: " + msg + "\n");
        System.exit(2);
    }

    static String findExecutable(String name) {
        if (name.contains(File.separator)) return Files.isExecutable(Paths.get(name)) ? name : null;
        for (String d : System.getenv().getOrDefault("PATH", "").split(File.pathSeparator)) {
            Path c = Paths.get(d.isEmpty() ? "." : d, name);
            if (Files.isRegularFile(c) && Files.isExecutable(c)) return c.toString();
        }
        return null;
    }

    static List<Path> readList(String file) throws IOException {
        String s = new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8).trim();
        List<Path> out = new ArrayList<>();
        if (s.isEmpty()) return out;
        for (String e : s.split(Pattern.quote(File.pathSeparator))) if (!e.trim().isEmpty()) out.add(Paths.get(e.trim()));
        return out;
    }

    // com/android/support/appcompat-v7/28.0.0/appcompat-v7-28.0.0.aar -> com.android.support_appcompat-v7_28.0.0
    static String dirName(Path aar, Path localRepo) {
        Path abs = aar.toAbsolutePath().normalize();
        Path repo = localRepo.toAbsolutePath().normalize();
        if (abs.startsWith(repo)) {
            Path rel = repo.relativize(abs);
            int n = rel.getNameCount();
            if (n >= 4) {
                String group = rel.subpath(0, n - 3).toString().replace(File.separatorChar, '.');
                return group + "_" + rel.getName(n - 3) + "_" + rel.getName(n - 2);
            }
        }
        String f = abs.getFileName().toString();
        return f.endsWith(".aar") ? f.substring(0, f.length() - 4) : f;
    }

    static final Pattern PKG = Pattern.compile("<manifest\\b[^>]*?\\bpackage\\s*=\\s*\"([^\"]+)\"", Pattern.DOTALL);

    static String manifestPackage(Path manifest) throws IOException {
        String s = new String(Files.readAllBytes(manifest), StandardCharsets.UTF_8);
        Matcher m = PKG.matcher(s);
        if (!m.find()) fail("no package=\"...\" in " + manifest);
        return m.group(1);
    }

    // AGP would merge these into the app's manifest; this recipe doesn't merge manifests.
    static final Pattern COMPONENT = Pattern.compile("<(activity|activity-alias|service|receiver|provider|uses-permission|meta-data)\\b");

    static void warnIfManifestHasEntries(Path aarDir) throws IOException {
        Path m = aarDir.resolve("AndroidManifest.xml");
        if (!Files.isRegularFile(m)) return;
        Matcher x = COMPONENT.matcher(new String(Files.readAllBytes(m), StandardCharsets.UTF_8));
        if (x.find()) System.out.println("[android-prep] WARNING: " + m + " declares <" + x.group(1)
                + ">; manifests are not merged: copy what the tests need into src/main/AndroidManifest.xml");
    }

    static void writeBuildConfig(Path gen, String pkg, Path manifest) throws IOException {
        String s = new String(Files.readAllBytes(manifest), StandardCharsets.UTF_8);
        Matcher code = Pattern.compile("android:versionCode\\s*=\\s*\"(\\d+)\"").matcher(s);
        Matcher name = Pattern.compile("android:versionName\\s*=\\s*\"([^\"]*)\"").matcher(s);
        String src = "/** Generated by tools/AndroidPrep.java (stands in for AGP's BuildConfig). */\n"
                + "package " + pkg + ";\n\n"
                + "public final class BuildConfig {\n"
                + "  public static final boolean DEBUG = Boolean.parseBoolean(\"true\");\n"
                + "  public static final String APPLICATION_ID = \"" + pkg + "\";\n"
                + "  public static final String BUILD_TYPE = \"debug\";\n"
                + "  public static final String FLAVOR = \"\";\n"
                + "  public static final int VERSION_CODE = " + (code.find() ? code.group(1) : "1") + ";\n"
                + "  public static final String VERSION_NAME = \"" + (name.find() ? name.group(1) : "") + "\";\n"
                + "}\n";
        Path out = gen.resolve(pkg.replace('.', File.separatorChar)).resolve("BuildConfig.java");
        Files.createDirectories(out.getParent());
        Files.write(out, src.getBytes(StandardCharsets.UTF_8));
    }

    static boolean hasFiles(Path dir) throws IOException {
        if (!Files.isDirectory(dir)) return false;
        try (java.util.stream.Stream<Path> s = Files.walk(dir)) {
            return s.anyMatch(Files::isRegularFile);
        }
    }

    static void unzipFresh(Path zip, Path dir) throws IOException {
        deleteTree(dir);
        Files.createDirectories(dir);
        try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
            extract(in, dir, false);
        }
    }

    // classes.jar and libs/*.jar of an unpacked AAR -> dest (class files and Java resources)
    static void copyJarContents(Path aarDir, Path dest) throws IOException {
        List<Path> jars = new ArrayList<>();
        if (Files.isRegularFile(aarDir.resolve("classes.jar"))) jars.add(aarDir.resolve("classes.jar"));
        Path libs = aarDir.resolve("libs");
        if (Files.isDirectory(libs)) try (DirectoryStream<Path> ds = Files.newDirectoryStream(libs, "*.jar")) {
            for (Path j : ds) jars.add(j);
        }
        for (Path j : jars) try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(j)))) {
            extract(in, dest, true);
        }
    }

    static void extract(ZipInputStream in, Path dir, boolean skipJarMeta) throws IOException {
        Path root = dir.toAbsolutePath().normalize();
        for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
            String n = e.getName();
            if (skipJarMeta && (n.equalsIgnoreCase("META-INF/MANIFEST.MF") || n.matches("(?i)META-INF/[^/]+\\.(SF|RSA|DSA|EC)")))
                continue;
            Path out = root.resolve(n).normalize();
            if (!out.startsWith(root)) throw new IOException("zip entry outside target: " + n);
            if (e.isDirectory()) { Files.createDirectories(out); continue; }
            Files.createDirectories(out.getParent());
            Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    static void copyTree(Path from, Path to) throws IOException {
        if (!Files.isDirectory(from)) return;
        Files.walkFileTree(from, new SimpleFileVisitor<Path>() {
            @Override public FileVisitResult preVisitDirectory(Path d, BasicFileAttributes at) throws IOException {
                Files.createDirectories(to.resolve(from.relativize(d).toString()));
                return FileVisitResult.CONTINUE;
            }
            @Override public FileVisitResult visitFile(Path f, BasicFileAttributes at) throws IOException {
                Path t = to.resolve(from.relativize(f).toString());
                if (!Files.exists(t)) Files.copy(f, t);   // first one (app, then libraries in order) wins
                return FileVisitResult.CONTINUE;
            }
        });
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        Files.walkFileTree(p, new SimpleFileVisitor<Path>() {
            @Override public FileVisitResult visitFile(Path f, BasicFileAttributes at) throws IOException { Files.delete(f); return FileVisitResult.CONTINUE; }
            @Override public FileVisitResult postVisitDirectory(Path d, IOException e) throws IOException { Files.delete(d); return FileVisitResult.CONTINUE; }
        });
    }
}
