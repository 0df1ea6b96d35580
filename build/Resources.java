// Build step (run by maven-antrun-plugin in generate-sources): puts the classes of every AAR in
// target/aar on the class path (target/classes), extracts their resources, runs aapt to make R for
// the app, the library and each AAR package, the .ap_ that Robolectric loads, and its test config.
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

public class Resources {
    /**
     * Expects the project directory as the first argument; every path below is resolved against
     * it, so the step works from any working directory.
     */
    public static void main(String[] args) throws Exception {
        Path base = Paths.get(args[0]).toAbsolutePath();
        Path target = base.resolve("target");
        Path classes = target.resolve("classes");
        Path aarRes = target.resolve("aar-res");
        Files.createDirectories(classes);
        List<String> resDirs = new ArrayList<>();
        // A TreeSet keeps the package names sorted and drops duplicates, so an AAR that repeats a
        // package, the library's own included, adds it to --extra-packages only once.
        Set<String> packages = new TreeSet<>();
        packages.add("com.fenbevio.iskilibrary");
        // target/aar must exist, since listFiles returns null otherwise; sorting by name fixes the
        // order in which AARs are unpacked.
        File[] aars = target.resolve("aar").toFile().listFiles((d, n) -> n.endsWith(".aar"));
        Arrays.sort(aars);
        for (File aar : aars) {
            String name = aar.getName().replace(".aar", "");
            Path res = aarRes.resolve(name);
            try (ZipFile zip = new ZipFile(aar)) {
                for (ZipEntry e : Collections.list(zip.entries())) {
                    String n = e.getName();
                    if (e.isDirectory()) continue;
                    // classes.jar and any jar under libs/ are unpacked as class files into
                    // target/classes; entries other than these, res/ and the manifest are skipped.
                    if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                        unzipClasses(zip.getInputStream(e), classes);
                    } else if (n.startsWith("res/") || n.equals("AndroidManifest.xml")) {
                        Path out = res.resolve(n);
                        Files.createDirectories(out.getParent());
                        try (InputStream in = zip.getInputStream(e)) {
                            Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
                        }
                    }
                }
            }
            Path resDir = res.resolve("res");
            // Only an AAR with at least one entry under res/ gets a -S overlay and a package for
            // R; that AAR's manifest is then read.
            if (Files.isDirectory(resDir) && Files.list(resDir).findAny().isPresent()) {
                resDirs.add(resDir.toString());
                String manifest = new String(Files.readAllBytes(res.resolve("AndroidManifest.xml")), "UTF-8");
                // The first package attribute in the manifest is taken; a manifest without one
                // adds no package.
                Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(manifest);
                if (m.find()) packages.add(m.group(1));
            }
        }
        Path gen = target.resolve("generated-sources/r");
        Files.createDirectories(gen);
        Path assets = base.resolve("src/main/assets");
        Files.createDirectories(assets);
        // -f overwrites old outputs, -m writes R into package directories under -J, and
        // --auto-add-overlay lets the AAR folders add resources the app's res lacks.
        List<String> cmd = new ArrayList<>(Arrays.asList("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
                "-S", base.resolve("src/main/res").toString()));
        // aapt gives precedence to earlier -S folders, so the app's src/main/res wins over every
        // AAR's resources.
        for (String r : resDirs) {
            cmd.add("-S");
            cmd.add(r);
        }
        cmd.addAll(Arrays.asList("-A", assets.toString(),
                "-I", "/usr/share/android-framework-res/framework-res.apk",
                "-J", gen.toString(), "-F", target.resolve("resources.ap_").toString(),
                "--extra-packages", String.join(":", packages)));
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // aapt's output goes to the build console through inheritIO; a non-zero exit fails the
        // build step.
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");

        // Robolectric reads this file from the test class path; the keys point it at the .ap_ and
        // the app's manifest and assets.
        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.write(config, Arrays.asList(
                "android_resource_apk=" + target.resolve("resources.ap_"),
                "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml"),
                "android_merged_assets=" + assets,
                "android_custom_package=fenbevio.iskitracker"));
    }

    private static void unzipClasses(InputStream in, Path classes) throws IOException {
        ZipInputStream jar = new ZipInputStream(in);
        for (ZipEntry e; (e = jar.getNextEntry()) != null; ) {
            if (e.isDirectory() || !e.getName().endsWith(".class")) continue;
            Path out = classes.resolve(e.getName());
            Files.createDirectories(out.getParent());
            // The copy reads only to the end of the current entry, so the next getNextEntry moves
            // on; REPLACE_EXISTING lets a later AAR's class overwrite an earlier one.
            Files.copy(jar, out, StandardCopyOption.REPLACE_EXISTING);
        }
    }
}
