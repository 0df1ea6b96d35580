package com.fenbevio.iskilibrary.gson;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads objects of a base type as the subtype registered for the label in their type field. An
 * object without a label, or with one that no subtype is registered for, is read as the subtype of
 * the default label, or else as the base type itself. The type field is left in the object.
 */
public class RuntimeTypeAdapterFactory<T> implements TypeAdapterFactory {
    private final Class<T> baseType;
    private final String typeFieldName;
    private final String defaultLabel;
    private final Map<String, Class<? extends T>> labelToSubtype = new HashMap<>();

    private RuntimeTypeAdapterFactory(Class<T> baseType, String typeFieldName, String defaultLabel) {
        this.baseType = baseType;
        this.typeFieldName = typeFieldName;
        this.defaultLabel = defaultLabel;
    }

    /**
     * @param defaultLabel label used for objects whose own label is missing or unknown; may be null
     */
    public static <T> RuntimeTypeAdapterFactory<T> of(Class<T> baseType, String typeFieldName, String defaultLabel) {
        return new RuntimeTypeAdapterFactory<>(baseType, typeFieldName, defaultLabel);
    }

    public RuntimeTypeAdapterFactory<T> registerSubtype(Class<? extends T> type, String label) {
        labelToSubtype.put(label, type);
        return this;
    }

    @Override
    public <R> TypeAdapter<R> create(final Gson gson, TypeToken<R> type) {
        if (type.getRawType() != baseType) {
            return null;
        }

        final TypeAdapter<JsonElement> jsonElementAdapter = gson.getAdapter(JsonElement.class);
        final TypeAdapter<R> baseDelegate = gson.getDelegateAdapter(this, type);
        final Map<String, TypeAdapter<?>> labelToDelegate = new HashMap<>();
        for (Map.Entry<String, Class<? extends T>> entry : labelToSubtype.entrySet()) {
            labelToDelegate.put(entry.getKey(), gson.getDelegateAdapter(this, TypeToken.get(entry.getValue())));
        }

        return new TypeAdapter<R>() {
            @Override
            @SuppressWarnings("unchecked")
            public R read(JsonReader in) throws IOException {
                JsonElement jsonElement = jsonElementAdapter.read(in);

                TypeAdapter<?> delegate = null;
                if (jsonElement.isJsonObject()) {
                    JsonElement labelElement = jsonElement.getAsJsonObject().get(typeFieldName);
                    if (labelElement != null && !labelElement.isJsonNull()) {
                        delegate = labelToDelegate.get(labelElement.getAsString());
                    }
                }
                if (delegate == null && defaultLabel != null) {
                    delegate = labelToDelegate.get(defaultLabel);
                }
                if (delegate == null) {
                    delegate = baseDelegate;
                }

                return (R) delegate.fromJsonTree(jsonElement);
            }

            @Override
            @SuppressWarnings("unchecked")
            public void write(JsonWriter out, R value) throws IOException {
                // A subtype is written by its own adapter; asking Gson for the base type's adapter
                // would return this one again.
                if (value != null && value.getClass() != baseType) {
                    ((TypeAdapter<Object>) gson.getAdapter(value.getClass())).write(out, value);
                } else {
                    baseDelegate.write(out, value);
                }
            }
        };
    }
}
