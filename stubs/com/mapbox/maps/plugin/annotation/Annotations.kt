// Stand-in for the Mapbox Maps SDK annotation plugin (not served): managers keep their annotations.
package com.mapbox.maps.plugin.annotation

import com.mapbox.maps.MapView

open class AnnotationManagerImpl<T : Any, U : Any> {
    val annotations = ArrayList<T>()
    val clickListeners = ArrayList<U>()
    fun addClickListener(listener: U) = clickListeners.add(listener)
    fun delete(annotation: T) { annotations.remove(annotation) }
    fun deleteAll() = annotations.clear()
}

class AnnotationPlugin {
    val managers = ArrayList<AnnotationManagerImpl<*, *>>()
}

val MapView.annotations get() = annotationPlugin
