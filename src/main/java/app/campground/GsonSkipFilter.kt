/*
 * Gson exclusion strategy that skips no classes but skips certain fields during serialization.
 */
package app.campground

import androidx.lifecycle.LiveData
import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes

class GsonSkipFilter : ExclusionStrategy {
    override fun shouldSkipClass(clazz: Class<*>): Boolean {
        return false
    }

    override fun shouldSkipField(field: FieldAttributes): Boolean {
        // Skips any LiveData field, plus fields named exactly "photoIds" or "reviewIds".
        if (LiveData::class.java.isAssignableFrom(field.declaredClass) ||
            field.name == "photoIds" ||
            field.name == "reviewIds") {
            return true
        }
        return false
    }
}
