// Stand-in for Fabric Loader: reads the entrypoints that fabric.mod.json names and makes each
// entrypoint's class once; see README.md.
package net.fabricmc.loader.api;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();
    private final Map<String, List<Object>> entrypoints = new HashMap<>();

    public static FabricLoader getInstance() { return INSTANCE; }

    public synchronized <T> List<T> getEntrypoints(String key, Class<T> type) {
        List<Object> made = entrypoints.computeIfAbsent(key, k -> {
            List<Object> objects = new ArrayList<>();
            // Unlike Fabric Loader, only one fabric.mod.json is read, and each quoted string in
            // the key's list is taken as a class name, so object entries and Class::member
            // references are not understood.
            Matcher list = Pattern.compile("\"" + Pattern.quote(k) + "\"\\s*:\\s*\\[([^\\]]*)]").matcher(modJson());
            if (list.find()) {
                Matcher name = Pattern.compile("\"([^\"]+)\"").matcher(list.group(1));
                while (name.find()) objects.add(create(name.group(1)));
            }
            return objects;
        });
        return made.stream().map(type::cast).toList();
    }

    private static String modJson() {
        try (InputStream in = FabricLoader.class.getResourceAsStream("/fabric.mod.json")) {
            if (in == null) throw new IllegalStateException("fabric.mod.json is not on the class path");
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object create(String className) {
        try {
            return Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create entrypoint " + className, e);
        }
    }
}
