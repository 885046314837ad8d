package app.data.dao;

import com.selvitix.models.User;

import coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

import network.auth.ApiClient;

/**
 * Continuation parameters mark suspending calls. observeUser returns a Flow stream instead.
 */
public interface UserDao {
    public Object deleteFavorite(long id, Continuation continuation);

    public Flow observeUser(ApiClient.Environment environment);

    public Object upsertIfChanged(User user, Continuation continuation);
}
