// Stand-in for the host's basic library: Jackson 1.x JSON helper (lenient, unchecked errors).
package com.netease.pluginbasiclib.common.json;

import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;

import java.io.IOException;

public class JsonSerializer {

    private static final JsonSerializer INSTANCE = new JsonSerializer();

    private final ObjectMapper mapper = new ObjectMapper();

    private JsonSerializer() {
        mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    }

    public static JsonSerializer getInstance() {
        return INSTANCE;
    }

    public String serialize(Object value) {
        try {
            return mapper.writeValueAsString(value);
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public Object deserialize(String json, Class<?> type) {
        try {
            return mapper.readValue(json, type);
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
    }

    @SuppressWarnings("unchecked")
    public <T> T deserialize(String json, Class<?> collection, Class<?> element) {
        try {
            return (T) mapper.readValue(json, mapper.getTypeFactory().constructParametricType(collection, element));
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
