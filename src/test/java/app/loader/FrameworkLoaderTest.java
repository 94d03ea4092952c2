/*
 * Robolectric tests of prepareFramework. The framework jar in the app's private core directory
 * must be replaced by the jar bundled on the classpath when it is missing, empty or carries an
 * older versionCode, and left untouched otherwise.
 */
package app.loader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FrameworkLoaderTest {
    private FrameworkLoader loader;
    private File jar;
    private byte[] bundled;

    @Before
    public void setUp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        loader = new FrameworkLoader(context);
        // The path the loader is expected to fill. The first test relies on it being absent at the
        // start.
        jar = new File(context.getDir("core", Context.MODE_PRIVATE), "framework.jar");
        try (InputStream in = FrameworkLoader.class.getResourceAsStream("/org/core_release.jar")) {
            bundled = in.readAllBytes();
        }
    }

    private void writeJar(String versionCode) throws Exception {
        // Builds a minimal jar whose only entry is framework.properties with the given
        // versionCode.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(jar))) {
            zip.putNextEntry(new ZipEntry("framework.properties"));
            zip.write(("versionCode=" + versionCode + "\n").getBytes("UTF-8"));
        }
    }

    @Test
    public void copiesTheBundledJarWhenMissingEmptyOrOutdated() throws Exception {
        assertTrue(loader.prepareFramework());
        assertArrayEquals(bundled, Files.readAllBytes(jar.toPath()));

        // Truncates the file to zero bytes.
        new FileOutputStream(jar).close();
        assertTrue(loader.prepareFramework());
        assertArrayEquals(bundled, Files.readAllBytes(jar.toPath()));

        // A versionCode of 129 must count as outdated, since the bundled jar is expected to
        // replace it.
        writeJar("129");
        assertTrue(loader.prepareFramework());
        assertArrayEquals(bundled, Files.readAllBytes(jar.toPath()));
    }

    @Test
    public void leavesACurrentJarAloneAndLoadsFromIt() throws Exception {
        // A versionCode of 131 counts as current, so the file must stay byte for byte the same.
        writeJar("131");
        byte[] current = Files.readAllBytes(jar.toPath());
        assertTrue(loader.prepareFramework());
        assertArrayEquals(current, Files.readAllBytes(jar.toPath()));
        // Repeated calls must hand back the same class loader instance.
        assertSame(loader.getClassLoader(), loader.getClassLoader());
    }
}
