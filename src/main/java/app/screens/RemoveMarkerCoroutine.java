/*
 * Coroutine body for SearchMapFragment that removes one point annotation from the fragment's
 * annotation manager. create copies the fragment and annotation into a fresh instance for a new
 * completion, invoke runs it at once, and it never suspends.
 */
package app.screens;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selvitix.fragments.search.SearchMapFragment;
import com.mapbox.maps.plugin.annotation.AnnotationManagerImpl;
import com.mapbox.maps.plugin.annotation.generated.PointAnnotation;

import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.ResultKt;
import kotlin.Unit;

@DebugMetadata(c = "com.selvitix.fragments.search.SearchMapFragment$removeMarker$2", f = "SearchMapFragment.kt", l = {}, m = "invokeSuspend")
public final class RemoveMarkerCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    @Nullable
    public final PointAnnotation annotation;

    @NonNull
    public final SearchMapFragment mapFragment;

    public RemoveMarkerCoroutine(
            @NonNull SearchMapFragment mapFragment,
            @Nullable PointAnnotation annotation,
            @Nullable Continuation continuation
    ) {
        // Arity 2 for the scope and continuation arguments of invoke.
        super(2, continuation);
        this.annotation = annotation;
        this.mapFragment = mapFragment;
    }

    @Override
    @NonNull
    public final Continuation<Unit> create(
            @Nullable Object obj,
            @NonNull Continuation<?> completion
    ) {
        // The same annotation is carried into the new instance, so every run targets the marker
        // captured at construction.
        return (Continuation<Unit>) (Continuation) new RemoveMarkerCoroutine(mapFragment, this.annotation, completion);
    }

    @Override
    @Nullable
    public final Object invoke(Object p1, Object p2) {
        return ((RemoveMarkerCoroutine) (Object) this.create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NonNull Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Propagates a failed resume result as an exception before touching the map.
        ResultKt.throwOnFailure(obj);
        PointAnnotation p = this.annotation;
        // Returns Unit only when both the annotation and the manager exist and delete was called;
        // a missing annotation or manager yields null and removes nothing.
        if (p != null) {
            AnnotationManagerImpl s = this.mapFragment.pointAnnotationManager;
            if (s != null) {
                s.delete(p);
                return Unit.INSTANCE;
            }
            return null;
        }
        return null;
    }
}
