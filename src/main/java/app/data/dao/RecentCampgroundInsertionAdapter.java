/*
 * Binds one RecentCampground into an INSERT OR REPLACE of all six columns for
 * RecentCampgroundDaoImpl.insert. Title, subtitle and category are bound as NULL when absent. The
 * timestamp goes through Converters.formatTime, and the category is written as the text that
 * categoryFromString in the DAO reads back.
 */
package app.data.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.selvitix.database.CampDatabase;
import com.selvitix.domain.CampgroundCategory;
import com.selvitix.models.RecentCampground;

public final class RecentCampgroundInsertionAdapter extends EntityInsertionAdapter {
    public final RecentCampgroundDaoImpl dao;

    public RecentCampgroundInsertionAdapter(RecentCampgroundDaoImpl recentCampgroundDaoImpl, CampDatabase database) {
        super(database);
        this.dao = recentCampgroundDaoImpl;
    }

    @Override
    protected final String createQuery() {
        return "INSERT OR REPLACE INTO `RecentCampground` (`userId`,`id`,`title`,`subtitle`,`timestamp`,`category`) VALUES (?,?,?,?,?,?)";
    }

    @Override
    protected final void bind(SupportSQLiteStatement statement, Object o) {
        RecentCampground entity = (RecentCampground) o;
        // Positions 1 to 6 must match the column list in createQuery: userId, id, title, subtitle,
        // timestamp, category.
        statement.bindLong(1, entity.getUserId());
        statement.bindLong(2, entity.getId());
        if (entity.getTitle() == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, entity.getTitle());
        }
        if (entity.getSubtitle() == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, entity.getSubtitle());
        }
        // Whatever formatTime returns is bound as text, or as NULL when it returns null; getRecent
        // and search read it back through Converters.parseTime.
        String formattedTime = Converters.formatTime(entity.getTimestamp());
        if (formattedTime == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, formattedTime);
        }
        if (entity.getCategory() == null) {
            statement.bindNull(6);
        } else {
            CampgroundCategory campgroundCategory = entity.getCategory();
            String categoryValue;
            if (campgroundCategory == null) {
                categoryValue = null;
            } else {
                // Mapped by the enum's declaration order
                switch (campgroundCategory.ordinal()) {
                    // Example: a category with ordinal 1 is stored as "RV". Reading it back gives
                    // RV only while RV is the enum's second constant, so reordering the enum
                    // changes what the stored rows mean.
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
                        // An ordinal past 3, as a newly added constant would have, throws here,
                        // and the insert transaction rolls back.
                        throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: "
                                + campgroundCategory);
                }
            }
            statement.bindString(6, categoryValue);
        }
    }
}
