/*
 * Stands in for ARouter's ClassUtils.getFileNameByPackageName under Robolectric and lists the
 * classes that sit directly in a package. It asks the test class loader for every resource root of
 * the package path. A root inside a jar is read entry by entry, and a root on disk is listed as a
 * folder. Both add fully qualified names, and the set keeps a class found under several roots only
 * once.
 */
package com.cymeza.breathcloud.host;

import android.content.Context;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.net.JarURLConnection;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * The host's part of ARouter under Robolectric: ARouter finds its route tables by scanning the installed APK's dex
 * files, which Robolectric does not have; this returns the route classes found on the class path instead.
 */
@Implements(className = "com.alibaba.android.arouter.utils.ClassUtils", isInAndroidSdk = false)
public class ShadowClassUtils {

    @Implementation
    public static Set<String> getFileNameByPackageName(Context context, String packageName) throws Exception {
        Set<String> names = new HashSet<>();
        String path = packageName.replace('.', '/');
        Enumeration<URL> roots = ShadowClassUtils.class.getClassLoader().getResources(path);
        while (roots.hasMoreElements()) {
            URL url = roots.nextElement();
            if ("jar".equals(url.getProtocol())) {
                try (JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile()) {
                    for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements(); ) {
                        String name = e.nextElement().getName();
                        // Only direct members pass. For path a/b, a/b/C.class is kept, and
                        // a/b/c/D.class is skipped because another slash follows a/b/.
                        if (name.startsWith(path + "/") && name.endsWith(".class") && name.indexOf('/', path.length() + 1) < 0) {
                            // Cutting six characters removes .class, so a/b/C.class becomes a.b.C.
                            names.add(name.substring(0, name.length() - 6).replace('/', '.'));
                        }
                    }
                }
            } else {
                // list() gives null when the URL is not a readable folder, and the loop below
                // treats that as empty.
                String[] files = new File(url.toURI()).list();
                for (String file : files == null ? new String[0] : files) {
                    if (file.endsWith(".class")) {
                        names.add(packageName + "." + file.substring(0, file.length() - 6));
                    }
                }
            }
        }
        return names;
    }
}
