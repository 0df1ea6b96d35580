package com.fenbevio.iskilibrary.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

/**
 * Reads objects of a base type by the label in their type field, the default label standing for
 * a missing one. The type field is left in the object. No subtype is registered for any label, so
 * every object is read as the base type itself.
 */
public class RuntimeTypeAdapterFactory<T> implements TypeAdapterFactory {
    private final Class<T> baseType;

    private RuntimeTypeAdapterFactory(Class<T> baseType) {
        this.baseType = baseType;
    }

    /**
     * @param defaultLabel label used for objects whose own label is missing; may be null
     */
    public static <T> RuntimeTypeAdapterFactory<T> of(Class<T> baseType, String typeFieldName, String defaultLabel) {
        return new RuntimeTypeAdapterFactory<>(baseType);
    }

    @Override
    public <R> TypeAdapter<R> create(Gson gson, TypeToken<R> type) {
        if (type.getRawType() != baseType) {
            return null;
        }
        return gson.getDelegateAdapter(this, type);
    }
}
