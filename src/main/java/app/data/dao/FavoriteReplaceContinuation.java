/*
 * Holds the state of one suspended call to FavoriteDao.DefaultImpls.replace: the dao, the
 * favorites list, the user id, the last resumed result and the step counter in label. On
 * resumption it stores the result, sets the sign bit of label and calls replace again with this
 * object.
 */
package app.data.dao;

import java.util.List;

import coroutineimpl.ContinuationImpl;
import coroutineimpl.DebugMetadata;
import kotlin.coroutines.Continuation;

@DebugMetadata(c="com.selvitix.database.FavoriteDao$DefaultImpls", f="FavoriteDao.kt", l={26, 27}, m="replace")
public final class FavoriteReplaceContinuation
extends ContinuationImpl {
    public FavoriteDao favoriteDao;
    public List favorites;
    public long userId;
    public Object result;
    public int label;

    public FavoriteReplaceContinuation(Continuation<? super FavoriteReplaceContinuation> continuation) {
        super((Continuation)continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return FavoriteDao.DefaultImpls.replace(null, 0L, null, this);
    }
}
