/*
 * Groups raw campground type ids into four categories, each with an icon and string resources.
 * Each category is exposed as an API filter named filter_by_category_id whose values are its ids
 * as strings. findById maps a raw id back to the category that lists it.
 */
package com.selvitix.domain;

import com.selvitix.android.R;

import com.selvitix.utils2.Logger2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public enum CampgroundCategory implements ApiFilter {
    PUBLIC(1, SuggestionIcon.TREES, R.string.suggestion_public, R.string.type_public, Arrays.asList(new Integer[]{1,
            3,
            4,
            5,
            6,
            16, 17, 18, 19, 20, 28, 29, 30, 31, 32, 33, 34, 35, 36, 37, 38, 39, 46, 47, 49, 50
    })),
    RV(2, SuggestionIcon.CARAVAN, R.string.suggestion_rv, R.string.type_rv, Arrays.asList(new Integer[]{2, 11, 13, 22, 24, 26, 40})),
    PARKING(3, SuggestionIcon.PARKING, R.string.suggestion_parking, R.string.type_parking, Arrays.asList(new Integer[]{25, 27, 41})),
    DUMP(4, SuggestionIcon.POOP, R.string.suggestion_dump, R.string.type_dump, Collections.singletonList(9)),
    ;

    public final int suggestionRes;
    public final int iconGroup;
    public final int iconIndex;
    public final int categoryId;
    public final int filterLabelRes;
    public final SuggestionIcon icon;
    public final List<Integer> categoryIds;
    public final ArrayList<String> filterValues;

    /**
     * Builds the string form of every id once, so DUMP's [9] becomes ["9"] and getFilterList
     * returns it without conversion.
     */
    CampgroundCategory(int id, SuggestionIcon icon, int suggestionRes, int filterLabelRes, List<Integer> categoryIds) {
        this.categoryId = id;
        this.icon = icon;
        this.suggestionRes = suggestionRes;
        this.filterLabelRes = filterLabelRes;
        this.categoryIds = categoryIds;
        this.filterValues = new ArrayList<>(categoryIds.size());
        for (Object next : categoryIds) {
            this.filterValues.add(String.valueOf(((Number) next).intValue()));
        }
        // iconGroup and iconIndex cache the icon's drawable and color resources.
        this.iconGroup = this.icon.getDrawableRes();
        this.iconIndex = this.icon.getColorRes();
    }

    @Override
    public String getApiFilterName() {
        return "filter_by_category_id";
    }

    @Override
    public int getFilterLabel() {
        return filterLabelRes;
    }

    @Override
    public List<String> getFilterList() {
        return this.filterValues;
    }

    @Override
    public boolean isProOnly() {
        return false;
    }

    @Override
    public String getApiValue() {
        return null;
    }

    @Override
    public String serialize() {
        return ApiFilterUtils.toQueryParam(this);
    }

    public static CampgroundCategory findById(int id) {
        // Scans in declaration order; no id in the lists above appears twice, so at most one
        // category matches, and 27 gives PARKING.
        for (CampgroundCategory campgroundCategory : values()) {
            if (campgroundCategory.categoryIds.contains(id)) {
                return campgroundCategory;
            }
        }

        // Unlisted ids such as 7 are logged as a warning and fall back to RV rather than null, so
        // callers always get a category.
        Logger2.log('w', "Invalid CampgroundCategory ID found: " + id);
        return RV;
    }
}
