package net.minecraft.world.level.dimension;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.resources.Identifier;

/** Stand-in for the game's DimensionType: the bottom and height read from a data pack's dimension type. */
public record DimensionType(int minY, int height) {
    /** Reads {@code data/<namespace>/dimension_type/<path>.json} from the class path, where mods put data. */
    public static DimensionType load(Identifier id) {
        String file = "data/" + id.namespace() + "/dimension_type/" + id.path() + ".json";
        try (InputStream in = DimensionType.class.getClassLoader().getResourceAsStream(file)) {
            if (in == null) {
                throw new IllegalArgumentException("No dimension type " + file);
            }
            String json = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            return new DimensionType(field(json, "min_y"), field(json, "height"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static int field(String json, String name) {
        // This takes the first match of the key anywhere in the file, nested or not, and it skips
        // the game's check that min_y and height are multiples of 16.
        Matcher m = Pattern.compile("\"" + name + "\"\\s*:\\s*(-?\\d+)").matcher(json);
        if (!m.find()) {
            throw new IllegalArgumentException("Dimension type has no " + name);
        }
        return Integer.parseInt(m.group(1));
    }
}
