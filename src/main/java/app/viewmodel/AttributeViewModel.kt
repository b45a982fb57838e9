/*
 * Holds attribute values in a LiveData and publishes new ones from the view model scope.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.controldedinerointeligente.android.network.models.AttributeValues
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AttributeViewModel : ViewModel() {

    @JvmField val liveData = MutableLiveData<AttributeValues>()

    fun setAttributeValues(values: AttributeValues) {
        // Launching on Dispatchers.Main lets callers on any thread publish, as the test does from
        // a background thread.
        viewModelScope.launch(Dispatchers.Main, block = AttributeValuesSetter(this, values, null) as suspend CoroutineScope.() -> Unit)
    }
}
