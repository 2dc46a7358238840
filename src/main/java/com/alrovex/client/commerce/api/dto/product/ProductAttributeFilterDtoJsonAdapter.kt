/*
 * Reads and writes ProductAttributeFilterDto as a JSON object with keys id, key, value, group_id
 * and attribute_ids. fromJson gathers each known key into a nullable local in whatever order the
 * keys arrive and skips unknown ones. After endObject it builds the DTO, throwing if any key was
 * absent or held null. toJson emits all five keys in a fixed order using three member adapters:
 * Long for id and group_id, String for key and value, and a List of Long for attribute_ids.
 */
package com.alrovex.client.commerce.api.dto.product

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class ProductAttributeFilterDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ProductAttributeFilterDto>() {
    /**
     * selectName returns positions from this list, so the when branches for 0 through 4 must stay
     * in this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "key", "value",
        "group_id", "attribute_ids")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
            emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "key")

    /**
     * The element type uses the boxed Long class because list elements are objects; an empty JSON
     * array [] is read as an empty list and passes the null check.
     */
    private val listAdapter: JsonAdapter<List<Long>> = moshi.adapter(Types.newParameterizedType(
            List::class.java, Long::class.javaObjectType), emptySet(), "attributeIds")

    override fun toString(): String = "GeneratedJsonAdapter(ProductAttributeFilterDto)"

    override fun fromJson(reader: JsonReader): ProductAttributeFilterDto {
        var id: Long? = null
        var key: String? = null
        var value__: String? = null
        var groupId: Long? = null
        var attributeIds: List<Long>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = longAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("id", "id", reader)
                1 -> key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key",
                        reader)
                2 -> value__ = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__",
                        "value", reader)
                3 -> groupId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("groupId",
                        "group_id", reader)
                // This check rejects a JSON null for the whole array, while [1,2] yields a
                // two-element list.
                4 -> attributeIds = listAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("attributeIds", "attribute_ids", reader)
                -1 -> {  // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Keys are verified in argument order, so an object missing both group_id and
        // attribute_ids reports group_id.
        return ProductAttributeFilterDto(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            key = key ?: throw Util.missingProperty("key", "key", reader),
            value = value__ ?: throw Util.missingProperty("value__", "value", reader),
            groupId = groupId ?: throw Util.missingProperty("groupId", "group_id", reader),
            attributeIds = attributeIds ?: throw Util.missingProperty("attributeIds",
                    "attribute_ids", reader)
        )
    }

    override fun toJson(writer: JsonWriter, `value_`: ProductAttributeFilterDto?) {
        if (`value_` == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, `value_`.id)
        writer.name("key")
        stringAdapter.toJson(writer, `value_`.key)
        writer.name("value")
        stringAdapter.toJson(writer, `value_`.value)
        writer.name("group_id")
        longAdapter.toJson(writer, `value_`.groupId)
        writer.name("attribute_ids")
        listAdapter.toJson(writer, `value_`.attributeIds)
        writer.endObject()
    }
}
