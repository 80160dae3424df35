/*
 * Stand-in for FML's mod loader, client side: finds the classes marked @Mod on the class path,
 * makes each, sets its @SidedProxy fields to the client side's class and its @Mod.Instance field,
 * then calls its @Mod.Init and @Mod.PostInit methods.
 */
package cpw.mods.fml.common;

import cpw.mods.fml.common.event.FMLInitializationEvent;
import cpw.mods.fml.common.event.FMLPostInitializationEvent;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

public class Loader {

    /** Loads every @Mod class found in the class path's folders. */
    public static void loadMods() throws Exception {
        for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
            Path root = new File(entry).toPath();
            // Only folders are scanned; FML also reads mod jars on the class path.
            if (!Files.isDirectory(root)) {
                continue;
            }
            for (String name : classNames(root)) {
                Class<?> type = Class.forName(name, false, Loader.class.getClassLoader());
                if (type.isAnnotationPresent(Mod.class)) {
                    loadMod(type);
                }
            }
        }
    }

    private static List<String> classNames(Path root) throws IOException {
        List<String> names = new ArrayList<String>();
        try (Stream<Path> files = Files.walk(root)) {
            files.filter(p -> p.toString().endsWith(".class") && !p.toString().contains("$")).forEach(p -> {
                String relative = root.relativize(p).toString();
                names.add(relative.substring(0, relative.length() - 6).replace(File.separatorChar, '.'));
            });
        }
        return names;
    }

    private static void loadMod(Class<?> type) throws Exception {
        Object mod = type.getDeclaredConstructor().newInstance();
        for (Field field : type.getDeclaredFields()) {
            SidedProxy proxy = field.getAnnotation(SidedProxy.class);
            if (proxy != null) {
                field.set(mod, Class.forName(proxy.clientSide()).getDeclaredConstructor().newInstance());
            }
            if (field.isAnnotationPresent(Mod.Instance.class)) {
                // The Instance value is ignored here; in FML it names whose instance to set.
                field.set(mod, mod);
            }
        }
        // Each mod gets both phases before the next mod loads; FML finishes each phase across all
        // mods first.
        call(mod, Mod.Init.class, new FMLInitializationEvent());
        call(mod, Mod.PostInit.class, new FMLPostInitializationEvent());
    }

    private static void call(Object mod, Class<? extends java.lang.annotation.Annotation> marker, Object event)
            throws Exception {
        for (Method method : mod.getClass().getDeclaredMethods()) {
            if (method.isAnnotationPresent(marker)) {
                method.invoke(mod, event);
            }
        }
    }
}
