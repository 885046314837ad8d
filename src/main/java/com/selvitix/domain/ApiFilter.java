package com.selvitix.domain;

import collections.CollectionUtils;

import java.util.List;

import text.Strings;

import androidx.paging.internal.Utils;

public interface ApiFilter {
    String getApiFilterName();

    int getFilterLabel();

    List<String> getFilterList();

    boolean isProOnly();

    String getApiValue();

    String serialize();

    final class ApiFilterUtils {
        /**
         * A null api value becomes an empty string, so the list always holds exactly one element.
         */
        public static List<String> toApiValueList(ApiFilter filter) {
            String apiValue = filter.getApiValue();
            if (apiValue == null) {
                apiValue = "";
            }
            return Utils.singletonList2(apiValue);
        }

        /**
         * Builds "name=v1,v2", so PARKING gives "filter_by_category_id=25,27,41".
         */
        public static String toQueryParam(ApiFilter filter) {
            return Strings.concat(filter.getApiFilterName(), "=", CollectionUtils.joinToString(filter.getFilterList(), ",", null, null, null, 62));
        }
    }
}
