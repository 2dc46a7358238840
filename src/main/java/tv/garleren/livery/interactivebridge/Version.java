package tv.garleren.livery.interactivebridge;

import androidx.annotation.Keep;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * Version of the interactive bridge protocol, written in JSON as the string "major.minor.patch".
 */
@Keep
public final class Version {
    public final int major;
    public final int minor;
    public final int patch;

    public Version(int major, int minor, int patch) {
        this.major = major;
        this.minor = minor;
        this.patch = patch;
    }

    /** Parses "major.minor.patch"; anything else throws IllegalArgumentException. */
    public static Version parse(String text) {
        String[] parts = text == null ? new String[0] : text.trim().split("\\.");
        if (parts.length != 3) {
            throw new IllegalArgumentException("Invalid version [" + text + "]");
        }
        try {
            return new Version(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("Invalid version [" + text + "]", e);
        }
    }

    @Override
    public String toString() {
        return major + "." + minor + "." + patch;
    }

    public static class Serializer implements JsonSerializer<Version> {
        @Override
        public JsonElement serialize(Version src, Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive(src.toString());
        }
    }

    public static class Deserializer implements JsonDeserializer<Version> {
        @Override
        public Version deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            try {
                return parse(json.getAsString());
            } catch (RuntimeException e) {
                throw new JsonParseException("Invalid version " + json, e);
            }
        }
    }
}
