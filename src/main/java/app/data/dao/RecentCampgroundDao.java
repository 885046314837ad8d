package app.data.dao;

import com.selvitix.models.RecentCampground;

import java.time.ZonedDateTime;
import java.util.List;

public interface RecentCampgroundDao {
    /**
     * The Integer result is the value p() returns from the DELETE statement.
     */
    Object deleteOlderThan(ZonedDateTime zonedDateTime, qd.d_2<? super Integer> continuation);

    Object getRecent(long j, qd.d_2<? super List<RecentCampground>> continuation);

    Object insert(RecentCampground recentCampground, qd.d_2<? super md.z_2> continuation);

    Object search(long j, String str, qd.d_2<? super List<RecentCampground>> continuation);

    /**
     * Reassigns rows stored under userId 0 to the given user.
     */
    Object updateUserId(long j, sd.c_2 continuation);
}
