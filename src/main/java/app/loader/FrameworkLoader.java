/*
 * Copies a core jar bundled as a classpath resource into the app's private "core" directory and
 * loads classes from it through a DexClassLoader. The constructor sets up the directory and its
 * "opt" subdirectory. prepareFramework refreshes framework.jar when it is absent, empty or carries
 * a versionCode below the built-in one. getClassLoader then builds the loader over that file once
 * and caches it. prepareFramework should therefore run before getClassLoader so the loader sees a
 * current file.
 */
package app.loader;

import android.content.Context;

import dalvik.system.DexClassLoader;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class FrameworkLoader {

    private Context context;
    File coreDir;
    String optPath;
    DexClassLoader classLoader;

    public FrameworkLoader(Context context) {
        this.context = context;
        // getDir creates the private directory if needed; the "opt" subdirectory below it is the
        // optimized-output directory later handed to DexClassLoader.
        coreDir = context.getDir("core", Context.MODE_PRIVATE);

        optPath = coreDir.getAbsolutePath() + File.separator + "opt";
        File optDir = new File(optPath);
        if (!optDir.exists()) {
            optDir.mkdir();
        }
    }

    /**
     * 将内置的核心jar包拷贝到私有目录
     */
    public final boolean prepareFramework() {
        File frameworkFile = new File(coreDir, "framework.jar");
        // The checks short-circuit, so the version is read only from a file that exists and is
        // non-empty.
        if (!frameworkFile.exists() || frameworkFile.length() == 0 || isFrameworkOutdated()) {
            try {
                InputStream intputStream = FrameworkLoader.class.getResourceAsStream("/org/core_release.jar");
                // When the resource is absent nothing is copied and the method still returns true;
                // only an IOException from the copy returns false.
                if (intputStream != null) {
                    StreamUtils.copy(intputStream, frameworkFile);
                }
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        }
        return true;
    }

    /**
     * 读取核心包中framework.properties的versionCode属性
     *
     * @return versionCode，读取失败时为-1
     */
    private static int readVersionCode(InputStream input) {
        int versionCode = -1;
        final String PROP_FILENAME = "framework.properties";
        if (input != null) {
            byte[] buf = StreamUtils.readEntry(input, PROP_FILENAME);
            Properties props = new Properties();
            ByteArrayInputStream bis = null;
            try {
                bis = new ByteArrayInputStream(buf);
                props.load(bis);
                // A missing property makes parseInt throw NumberFormatException, which is caught
                // below, so versionCode stays -1; a null buffer from readEntry also ends in the
                // generic catch.
                versionCode = Integer.parseInt(props.getProperty("versionCode"));
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                closeQuietly(bis);
            }
        }
        return versionCode;
    }

    /**
     * 判断已经拷贝的核心包是否过期，通过对比其中versionCode属性
     *
     * @return 是否过期
     */
    private boolean isFrameworkOutdated() {
        FileInputStream is = null;
        try {
            is = new FileInputStream(new File(coreDir, "framework.jar"));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // If the file could not be opened, is is null and readVersionCode returns -1, which counts
        // as outdated.
        int versionCode = readVersionCode(is);
        closeQuietly(is);
        // 130为内置核心包的版本号
        return 130 > versionCode;
    }

    private static void closeQuietly(InputStream input) {
        try {
            if (input != null) {
                input.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    public final ClassLoader getClassLoader() {
        if (classLoader == null) {
            // Built only on the first call; no native library path is given, and the app's own
            // class loader is the parent.
            classLoader = new DexClassLoader(coreDir.getAbsolutePath() + File.separator + "framework.jar", optPath, null, context.getClassLoader());
        }
        return classLoader;
    }

}
