package utils

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.asLiveData
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Two-way LiveData over a state flow: it shows the flow's value, and a value set here goes into
 * the flow.
 */
class ForwardingLiveData<T>(private val flow: MutableStateFlow<T>) : MediatorLiveData<T>() {
    init {
        addSource(flow.asLiveData()) { super.setValue(it) }
    }

    override fun getValue(): T? = flow.value

    override fun setValue(value: T) {
        flow.value = value
    }

    override fun postValue(value: T) {
        flow.value = value
    }
}
