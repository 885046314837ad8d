/*
 * Runs as a coroutine body for SearchMapFragment that clears every point annotation from the map
 * and then re-places the user puck from the location repository's current value. create builds a
 * fresh instance bound to a completion, invoke creates one and runs invokeSuspend straight away,
 * and invokeSuspend returns without ever suspending.
 */
package app.screens;

import android.location.Location;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mapbox.geojson.Point;
import com.selvitix.fragments.search.SearchMapFragment;
import com.mapbox.maps.plugin.annotation.AnnotationManagerImpl;

import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.ResultKt;
import kotlin.Unit;
import com.selvitix.utils.OperationState;

@DebugMetadata(c = "com.selvitix.fragments.search.SearchMapFragment$removeAllCampgroundMarkers$2", f = "SearchMapFragment.kt", l = {}, m = "invokeSuspend")
public final class RemoveAllCampgroundMarkersCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    @NonNull
    public final SearchMapFragment mapFragment;

    public RemoveAllCampgroundMarkersCoroutine(
            @NonNull SearchMapFragment mapFragment,
            @Nullable Continuation<? super RemoveAllCampgroundMarkersCoroutine> continuation
    ) {
        // Arity 2 matches the Function2 signature: a scope and a continuation.
        super(2, (Continuation) continuation);
        this.mapFragment = mapFragment;
    }

    @Override
    @NonNull
    public final Continuation<Unit> create(
            @Nullable Object obj,
            @NonNull Continuation<?> completion
    ) {
        return (Continuation<Unit>) (Continuation) new RemoveAllCampgroundMarkersCoroutine(mapFragment, (Continuation) completion);
    }

    @Override
    @Nullable
    public final Object invoke(Object p1, Object p2) {
        return ((RemoveAllCampgroundMarkersCoroutine) (Object) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NonNull Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resumed value is a failure result, before any map work.
        ResultKt.throwOnFailure(obj);
        AnnotationManagerImpl m = mapFragment.pointAnnotationManager;
        // A null manager skips deletion but still lets the puck be restored.
        if (m != null) {
            m.deleteAll();
        }
        Object value = mapFragment.getLocationRepository().getLocation().getValue();
        OperationState.Idle idleState;
        // Any state other than Idle, or a null value, yields no puck placement and a null result.
        if (value instanceof OperationState.Idle) {
            idleState = (OperationState.Idle) value;
        } else {
            idleState = null;
        }

        // Put the user's puck back at the last known location.
        if (idleState != null) {
            Location lastResult = (Location) idleState.getLastResult();
            if (lastResult != null) {
                // Longitude goes first: a fix at latitude 45.5, longitude -122.6 becomes
                // fromLngLat(-122.6, 45.5).
                mapFragment.placeUserPuck(Point.fromLngLat(lastResult.getLongitude(), lastResult.getLatitude()), false);
                return Unit.INSTANCE;
            }
        }
        return null;
    }
}
