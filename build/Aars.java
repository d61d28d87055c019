/*
 * Prepares Android library archives for a plain Maven build. main reads two lists of AAR paths,
 * each split on the path separator, and a target folder. It unpacks every AAR on the test list
 * under target/aars. The classes from its jars go to target/classes when the AAR is also on the
 * compile list, and to target/test-classes otherwise. Compile AARs also feed their res folder and
 * manifest package into one aapt run, so that run writes R classes for them beside the app's.
 * Last, it writes the properties file that points Robolectric at the manifest, the packed
 * resources and the app's package.
 */
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Build step run by Maven in generate-sources: Maven resolves AARs but puts none on a class path.
 * Arguments: the compile-scope AAR list, the test-scope AAR list, the target folder. Unpacks each
 * AAR, copies its classes into target/classes (test-only AARs into target/test-classes), compiles
 * the app's and the libraries' resources with aapt, and writes Robolectric's test_config.properties.
 */
public class Aars {
    private static final String PACKAGE = "com.pelsavik.best.mirror.plus";

    public static void main(String[] args) throws Exception {
        // Only the test list drives the loop below. An AAR counts as compile scope only when it
        // also appears in the compile list, so every compile AAR must be on the test list too.
        List<String> compile = readList(Paths.get(args[0]));
        List<String> test = readList(Paths.get(args[1]));
        Path target = Paths.get(args[2]).toAbsolutePath();
        Path manifest = Paths.get("src/main/AndroidManifest.xml").toAbsolutePath();
        Path apk = target.resolve("resources.ap_");
        Path gen = target.resolve("generated-sources/r");
        Files.createDirectories(gen);

        // Base aapt command. -m with -J writes R.java under generated-sources/r, and -F writes the
        // packed resources that the test config names. --auto-add-overlay lets library -S folders
        // add resources the app's own res lacks.
        List<String> aapt = new ArrayList<>(Arrays.asList("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", manifest.toString(), "-I", "/usr/share/android-framework-res/framework-res.apk",
                "-J", gen.toString(), "-F", apk.toString(), "-S", "src/main/res"));
        List<String> packages = new ArrayList<>();
        for (String aar : test) {
            Path name = Paths.get(aar).getFileName();
            // Each AAR gets its own folder named after its file without .aar; for example,
            // lib-1.0.aar unpacks into target/aars/lib-1.0.
            Path dir = target.resolve("aars").resolve(name.toString().replace(".aar", ""));
            unzip(Files.newInputStream(Paths.get(aar)), dir);
            boolean main = compile.contains(aar);
            Path classes = target.resolve(main ? "classes" : "test-classes");
            List<Path> jars = new ArrayList<>();
            jars.add(dir.resolve("classes.jar"));
            if (Files.isDirectory(dir.resolve("libs"))) {
                try (Stream<Path> libs = Files.list(dir.resolve("libs"))) {
                    libs.filter(p -> p.toString().endsWith(".jar")).forEach(jars::add);
                }
            }
            for (Path jar : jars) {
                if (Files.exists(jar)) {
                    unzip(Files.newInputStream(jar), classes);
                }
            }
            if (!main) {
                continue;
            }
            Path res = dir.resolve("res");
            // A res tree with no regular files is left out of the aapt call.
            if (Files.isDirectory(res) && hasFiles(res)) {
                aapt.add("-S");
                aapt.add(res.toString());
            }
            Path rTxt = dir.resolve("R.txt");
            // Only a library with a non-empty R.txt is given an extra package. The package comes
            // from the first package attribute in the AAR's manifest, and a manifest without one
            // adds nothing.
            if (Files.exists(rTxt) && Files.size(rTxt) > 0) {
                Matcher m = Pattern.compile("package=\"([^\"]+)\"")
                        .matcher(new String(Files.readAllBytes(dir.resolve("AndroidManifest.xml")), "UTF-8"));
                if (m.find()) {
                    packages.add(m.group(1));
                }
            }
        }
        if (!packages.isEmpty()) {
            aapt.add("--extra-packages");
            aapt.add(String.join(":", packages));
        }
        // inheritIO puts aapt's output in the build log. A non-zero exit stops the build before
        // the config file is written.
        int exit = new ProcessBuilder(aapt).inheritIO().start().waitFor();
        if (exit != 0) {
            throw new IllegalStateException("aapt failed: " + exit);
        }

        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.write(config, Arrays.asList(
                "android_merged_manifest=" + manifest,
                "android_resource_apk=" + apk,
                "android_custom_package=" + PACKAGE));
    }

    private static List<String> readList(Path file) throws IOException {
        String text = new String(Files.readAllBytes(file), "UTF-8").trim();
        // An empty or blank list file gives an empty list; otherwise entries are split on the
        // platform path separator.
        return text.isEmpty() ? new ArrayList<>() : Arrays.asList(text.split(java.io.File.pathSeparator));
    }

    private static boolean hasFiles(Path dir) throws IOException {
        try (Stream<Path> files = Files.walk(dir)) {
            return files.anyMatch(Files::isRegularFile);
        }
    }

    private static void unzip(InputStream in, Path dir) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(in)) {
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                // Directory entries are skipped because createDirectories below makes every
                // parent, and META-INF entries are dropped. A later file of the same name
                // overwrites an earlier one, across jars as well.
                Path out = dir.resolve(entry.getName());
                if (entry.isDirectory() || entry.getName().startsWith("META-INF/")) {
                    continue;
                }
                Files.createDirectories(out.getParent());
                Files.copy(zip, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }
}
