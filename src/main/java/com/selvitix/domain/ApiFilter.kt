package com.selvitix.domain

/**
 * A search filter as the API takes it: [apiFilterName] = the values of [filterList].
 */
interface ApiFilter {
    val apiFilterName: String
    val filterLabel: Int
    val isProOnly: Boolean
    val apiValue: String?

    /** One value, the api value ("" when null). */
    val filterList: List<String> get() = toApiValueList()

    /** "name=v1,v2", so PARKING gives "filter_by_category_id=25,27,41". */
    fun serialize(): String = ApiFilterUtils.toQueryParam(this)

    object ApiFilterUtils {
        @JvmStatic
        fun toApiValueList(filter: ApiFilter) = listOf(filter.apiValue ?: "")

        @JvmStatic
        fun toQueryParam(filter: ApiFilter) = "${filter.apiFilterName}=${filter.filterList.joinToString(",")}"
    }
}

fun ApiFilter.toApiValueList() = ApiFilter.ApiFilterUtils.toApiValueList(this)
