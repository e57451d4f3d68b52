/*
 * Jackson serializer that writes a Date as text in the JVM's default time zone.
 */
package com.galreto.sell.utils.serializer;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Date --> 输出为 yyyy-MM-dd HH:mm:ss
 */
public class Date2SimpleFormatSerializer extends JsonSerializer<Date> {
    @Override
    public void serialize(Date date, JsonGenerator jsonGenerator, SerializerProvider serializerProvider) throws IOException {
        // SimpleDateFormat cannot be shared between threads, so a new one is created for each
        // call. Jackson writes null values itself without calling this method.
        jsonGenerator.writeString(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date));
    }
}
