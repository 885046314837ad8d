package app.data.dao;

import com.selvitix.database.CampDatabase;
import com.selvitix.domain.CampgroundCategory;
import com.selvitix.models.RecentCampground;

import i4.f_2;

public final class RecentCampgroundInsertionAdapter extends e4.n_2 {
    public final RecentCampgroundDaoImpl dao;

    public RecentCampgroundInsertionAdapter(RecentCampgroundDaoImpl recentCampgroundDaoImpl, CampDatabase database) {
        super(database);
        this.dao = recentCampgroundDaoImpl;
    }

    @Override
    public final String b() {
        // A conflicting key replaces the stored row, so re-inserting the same campground refreshes
        // its title, subtitle, timestamp and category.
        return "INSERT OR REPLACE INTO `RecentCampground` (`userId`,`id`,`title`,`subtitle`,`timestamp`,`category`) VALUES (?,?,?,?,?,?)";
    }

    @Override
    public final void d(f_2 statement, Object o) {
        RecentCampground entity = (RecentCampground) o;
        statement.t(entity.getUserId(), 1);
        statement.t(entity.getId(), 2);
        // Null title, subtitle, formatted time and category are bound as SQL NULL rather than
        // skipped, so that the six positions stay aligned.
        if (entity.getTitle() == null) {
            statement.U(3);
        } else {
            statement.o(3, entity.getTitle());
        }
        if (entity.getSubtitle() == null) {
            statement.U(4);
        } else {
            statement.o(4, entity.getSubtitle());
        }
        // Timestamps are stored as text. ORDER BY timestamp and the "<" in deleteOlderThan compare
        // them as strings, so the format must sort chronologically as text.
        String formattedTime = Converters.formatTime(entity.getTimestamp());
        if (formattedTime == null) {
            statement.U(5);
        } else {
            statement.o(5, formattedTime);
        }
        if (entity.getCategory() == null) {
            statement.U(6);
        } else {
            CampgroundCategory campgroundCategory = entity.getCategory();
            String categoryValue;
            if (campgroundCategory == null) {
                categoryValue = null;
            } else {
                // Mapped by the enum's declaration order
                switch (campgroundCategory.ordinal()) {
                    case 0:
                        categoryValue = "PUBLIC";
                        break;
                    case 1:
                        categoryValue = "RV";
                        break;
                    case 2:
                        categoryValue = "PARKING";
                        break;
                    case 3:
                        categoryValue = "DUMP";
                        break;
                    default:
                        throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: "
                                + campgroundCategory);
                }
            }
            statement.o(6, categoryValue);
        }
    }
}
