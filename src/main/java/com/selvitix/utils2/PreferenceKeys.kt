package com.selvitix.utils2

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey

object PreferenceKeys {
    /** Whether the notification-permission rationale was shown. */
    val notifPermExplained = booleanPreferencesKey("notif_perm_explained")
}

/** How many roadblocks the signed-out user has met. */
val RoadblockEventsKey = intPreferencesKey("roadblock_events")
