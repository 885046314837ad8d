/*
 * Lets chosen fields be written as explicit JSON nulls while other null fields are left out. For
 * each type Gson asks about, the factory collects the JSON names of fields marked
 * SerializableAsNull. A type with none gets no adapter, so Gson's other adapters handle it.
 * Otherwise the factory wraps Gson's next adapter: reads pass straight through, and writes build a
 * JSON tree, strip null entries for unmarked fields, then write the tree with null output on.
 */
package com.selvitix.api.adapters

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

import java.lang.reflect.Field

/** Marks a field written as null when it is null. */
@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class SerializableAsNull

class SerializableAsNullAdapter : TypeAdapterFactory {
    override fun <T> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? {
        // Only fields declared on the raw type itself are scanned, not inherited ones.
        val fields = type.rawType.declaredFields.toList()

        val serializedAsNullFields = fields
            .filter { field -> field.declaredAnnotations.any { it is SerializableAsNull } }
            .map { field -> field.resolveSerializedName() }
            .toSet()

        val allFieldNames = fields.map { field -> field.resolveSerializedName() }

        // Holds the names whose null entries get removed. For fields a and b with only b marked,
        // this is {a}.
        val dontSerializeField = serializedAsNullFields
            .takeIf { it.isEmpty() }
            ?.let { allFieldNames }
            ?: (allFieldNames - serializedAsNullFields)

        if (serializedAsNullFields.isEmpty())
            return null

        val delegateAdapter = gson.getDelegateAdapter(this, type)
        val elementAdapter = gson.getAdapter(JsonElement::class.java)

        return object : TypeAdapter<T>() {
            override fun read(reader: JsonReader): T = delegateAdapter.read(reader)

            override fun write(writer: JsonWriter, value: T) {
                if (value == null) {
                    writer.nullValue()
                    return
                }

                val tree = delegateAdapter.toJsonTree(value).asJsonObject

                // Null values are dropped for fields not annotated to be serialized as null
                dontSerializeField
                    .filter { tree[it] is JsonNull }
                    .forEach { tree.remove(it) }

                // Turned on so the kept nulls reach the output, then restored afterwards so the
                // writer's own setting survives this call.
                val oldSerializeNulls = writer.serializeNulls
                writer.serializeNulls = true

                elementAdapter.write(writer, tree)

                writer.serializeNulls = oldSerializeNulls
            }
        }
    }

    companion object {
        /**
         * Gives the JSON key for a field: its SerializedName value if present, otherwise the
         * Kotlin field name.
         */
        private fun Field.resolveSerializedName() =
            declaredAnnotations
                .filterIsInstance<SerializedName>()
                .firstOrNull()
                ?.let { it.value }
                ?: name
    }
}
