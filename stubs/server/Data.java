// Stand-in for the app server's fixed content (brands, articles, products, app version): loader of the JSON data
// files under stubs/server/data/.
package server;

import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;

/**
 * Reads stubs/server/data/NAME (relative to the working directory, the project root for mvn and the tests; the
 * system property cigaretteholder.serverData may name another folder). Numbers come back as Long or Double.
 */
public class Data {
    public static Path dir() {
        return Paths.get(System.getProperty("cigaretteholder.serverData", "stubs/server/data"));
    }

    /** The file's text. */
    public static String text(String name) {
        try {
            return new String(Files.readAllBytes(dir().resolve(name)), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new RuntimeException("server stand-in: no data file " + dir().resolve(name).toAbsolutePath(), e);
        }
    }

    /** A file holding one JSON object. */
    public static Map<String, Object> object(String name) {
        return ChServer.GSON.fromJson(text(name), new TypeToken<Map<String, Object>>() { }.getType());
    }

    /** A file holding a JSON array of objects. */
    public static List<Map<String, Object>> list(String name) {
        return ChServer.GSON.fromJson(text(name), new TypeToken<List<Map<String, Object>>>() { }.getType());
    }
}
