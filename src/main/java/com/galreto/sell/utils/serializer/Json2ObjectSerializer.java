/*
 * Jackson serializer for a String field that holds JSON array text: it parses the text into a list
 * of maps and writes that list, so the output has structured JSON instead of a quoted string.
 */
package com.galreto.sell.utils.serializer;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * json字符串 --> 输出为json列表对象
 */
public class Json2ObjectSerializer extends JsonSerializer<String> {
    @Override
    public void serialize(String json, JsonGenerator jsonGenerator, SerializerProvider serializerProvider) throws IOException{
        ObjectMapper objectMapper = new ObjectMapper();

        // Reading as List.class turns each JSON object into a map; malformed or non-array input
        // throws, and that propagates as the declared IOException.
        List<LinkedHashMap<String, Object>> maps = objectMapper.readValue(json, List.class);

        // Emits the parsed list as nested JSON in place of the original string value.
        jsonGenerator.writeObject(maps);
    }
}
