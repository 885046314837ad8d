package app.data.dao;

import android.app.Application;

import app.campground.SearchQuery;

import com.selvitix.models.RecentSearch;
import com.selvitix.models.User;

import java.time.ZonedDateTime;
import java.util.List;
import java.util.Set;

/**
 * Same deleteOlderThan, getRecent, search and updateUserId shape as RecentCampgroundDao, plus
 * syncWithServer.
 */
public interface RecentSearchDao {
    Object deleteOlderThan(ZonedDateTime zonedDateTime, qd.d_2<? super Integer> continuation);

    Object getRecent(long j, qd.d_2<? super List<RecentSearch>> continuation);

    Object search(long j, String str, qd.d_2<? super List<RecentSearch>> continuation);

    Object syncWithServer(Application application, SearchQuery searchQuery, int i, User user, Set set, SearchSyncContinuation continuation);

    Object updateUserId(long j, sd.c_2 continuation);
}
