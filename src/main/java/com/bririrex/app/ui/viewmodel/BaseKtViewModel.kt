/*
 * Base ViewModel that offers LiveData channels for toast text, message ids, errors, progress and
 * refresh, plus helpers that run coroutines in viewModelScope. Each channel is created lazily on
 * first access. The helpers in this class write with postValue, so they can be called from any
 * thread. Screens observe the channels through the getters, and bindToast decides whether
 * showToast goes to the screen or straight to VToast.
 */
package com.bririrex.app.ui.viewmodel

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.amazonaws.com.google.gson.Gson
import com.bririrex.app.sdk.AppLib
import com.bririrex.app.ui.util.VToast
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

open class BaseKtViewModel : ViewModel() {
    /**
     * javaClass resolves to the runtime subclass, so the tag names the concrete ViewModel.
     */
    private val tag = javaClass.simpleName

    /**
     * 绑定toast消息的观察者
     */
    fun bindToast(lifecycleOwner: LifecycleOwner, observer: Observer<String>) {
        messageStr.observe(lifecycleOwner, observer)
    }

    val gson: Gson by lazy {
        Gson()
    }
    private val messageStr by lazy {
        MutableLiveData<String>()
    }

    private val message by lazy {
        MutableLiveData<Int>()
    }

    private val error by lazy {
        MutableLiveData<Throwable>()
    }

    private val progress by lazy {
        MutableLiveData<Long>()
    }

    private val refresh by lazy {
        MutableLiveData<Boolean>()
    }

    protected fun getTag(): String {
        return tag
    }

    fun error(): MutableLiveData<Throwable> {
        return error
    }

    protected fun launch(
        context: CoroutineContext = EmptyCoroutineContext,
        start: CoroutineStart = CoroutineStart.DEFAULT,
        block: suspend CoroutineScope.() -> Unit
    ) {
        // viewModelScope cancels these coroutines when the ViewModel is cleared.
        viewModelScope.launch(context, start, block)
    }


    protected fun launchIO(
        start: CoroutineStart = CoroutineStart.DEFAULT,
        block: suspend CoroutineScope.() -> Unit
    ) {
        viewModelScope.launch(Dispatchers.IO, start, block)
    }

    open fun hideProgress() {
        // Posts the -1 hide value documented on showProgress through the same progress channel.
        progress().postValue(-1)
    }

    fun message(): MutableLiveData<Int> {
        return message
    }

    fun progress(): MutableLiveData<Long> {
        return progress
    }

    fun refresh(): MutableLiveData<Boolean> {
        return refresh
    }

    /**
     * @param duration 显示时长，-1 表示隐藏
     */
    open fun showProgress(duration: Long = 0) {
        progress().postValue(duration)
    }

    /**
     * 有观察者时交给观察者显示，否则直接toast
     */
    fun showToast(messageStr: String) {
        // hasObservers also counts observers whose owner is stopped. In that case the posted text
        // waits until the owner is active again instead of showing as a toast.
        if (this.messageStr.hasObservers()) {
            this.messageStr.postValue(messageStr)
        } else {
            VToast.makeLong(messageStr)
        }
    }

    fun showToast(resId: Int) {
        if (messageStr.hasObservers()) {
            // The resource is turned into text with the application context before posting, since
            // observers receive only strings.
            messageStr.postValue(AppLib.getInstance().appContext.getString(resId))
        } else {
            VToast.makeLong(resId)
        }
    }
}
