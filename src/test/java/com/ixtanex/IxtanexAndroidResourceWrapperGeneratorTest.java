/*
 * Builds a minimal Android project in a temporary folder and runs aapt on it to generate R.java.
 * It then runs the generator with four arguments and checks that it writes FR.java, whose
 * constants alias the fields of the project's R. The second test expects IllegalArgumentException
 * for three arguments. Both aapt on the PATH and the framework APK at FRAMEWORK must exist.
 */
package com.ixtanex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class IxtanexAndroidResourceWrapperGeneratorTest {

    /**
     * Passed to aapt with -I so that the android: namespace in the manifest and drawable resolves.
     */
    private static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void writesFrWhoseFieldsReferToR() throws Exception {
        File dir = tmp.getRoot();
        Path p = dir.toPath();
        Files.createDirectories(p.resolve("res/values"));
        Files.createDirectories(p.resolve("res/drawable"));
        Files.createDirectories(p.resolve("gen"));
        Files.write(p.resolve("AndroidManifest.xml"), ("<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\""
            + " package=\"com.example.app\"/>").getBytes());
        Files.write(p.resolve("res/values/strings.xml"), "<resources><string name=\"app_name\">App</string></resources>".getBytes());
        Files.write(p.resolve("res/drawable/icon.xml"),
            "<shape xmlns:android=\"http://schemas.android.com/apk/res/android\"/>".getBytes());
        // -m puts R.java under package directories inside gen.
        Process aapt = new ProcessBuilder("aapt", "package", "-m", "-J", "gen", "-M", "AndroidManifest.xml", "-S", "res",
            "-I", FRAMEWORK).directory(dir).inheritIO().start();
        // The generator runs only on a project that aapt accepted.
        assertEquals(0, aapt.waitFor());

        IxtanexAndroidResourceWrapperGenerator.main(new String[] {dir.getPath(), "com.example.app", "aapt", FRAMEWORK});

        // The output path is relative to the project directory, under src.
        String fr = new String(Files.readAllBytes(p.resolve("src/com/ixtanex/activity/FR.java")));
        assertTrue(fr, fr.startsWith("package com.ixtanex.activity;"));
        assertTrue(fr, fr.contains("import com.example.app.R;"));
        assertTrue(fr, fr.contains("public final class FR {"));
        assertTrue(fr, fr.contains("public static final int icon=R.drawable.icon;"));
        assertTrue(fr, fr.contains("public static final int app_name=R.string.app_name;"));
    }

    @Test(expected = IllegalArgumentException.class)
    public void refusesFewerThanFourArguments() throws Exception {
        IxtanexAndroidResourceWrapperGenerator.main(new String[] {"a", "b", "c"});
    }
}
