/*
 * Runs a WorkManager job that decodes a serialized request from the "request" input bytes and
 * performs one action chosen by a chain of checks on that request. Most branches take a class name
 * from the request and build a receiver by reflection through ReceiverFactory, then call it with
 * this coroutine scope and the context. Two branches rebuild a Bundle from parcel bytes first. If
 * no branch matches, or a receiver class has the wrong type, the result is still success; only
 * thrown exceptions fail the work.
 */
package androidx.glance.appwidget

import B0.f_2

import android.content.Context
import android.os.Bundle
import android.os.Parcel

import androidx.glance.appwidget.action.ActionCallback
import androidx.glance.appwidget.action.ActionCallbackBroadcastReceiver
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope

internal class AsyncRequestWorker(
    appContext: Context,
    params: WorkerParameters
) : CoroutineWorker(appContext, params) {
    /**
     * Overriding the context makes doWork run on the main thread.
     */
    override val coroutineContext = Dispatchers.Main

    /**
     * The request is decoded once, at construction; a missing "request" key passes null to the
     * decoder.
     */
    private val actionRequest = params.inputData.getByteArray("request")
        .let { D0.a_2.I(it) }

    override suspend fun doWork(): Result = coroutineScope {
        val context = applicationContext
        with(actionRequest) {
            // The first true check wins, so the order of the branches decides which action runs.
            when {
                G() -> {
                    val requestInfo = A()
                    val klassName = requestInfo.u()
                    val callback =
                        ReceiverFactory.createReceiver(klassName) ?: return@coroutineScope Result
                            .success()
                    val ids = requestInfo.s().toIntArray()
                    callback.b(this@coroutineScope, context, ids)
                }

                B() -> {
                    val requestInfo = w()
                    val klassName = requestInfo.u()
                    val callback =
                        ReceiverFactory.createReceiver(klassName) ?: return@coroutineScope Result
                            .success()
                    val ids = requestInfo.s().toIntArray()
                    callback.a(this@coroutineScope, context, ids)
                }

                C() -> {
                    val requestInfo = x()
                    val klassName = requestInfo.u()
                    val callback =
                        ReceiverFactory.createReceiver(klassName) ?: return@coroutineScope Result
                            .success()
                    callback.d(this@coroutineScope, context)
                    callback.c()
                }

                F() -> {
                    val requestInfo = z()
                    val className = requestInfo.u()

                    val serializedData = requestInfo.t().toByteArray()
                    val data = Parcel.obtain()
                    // unmarshall leaves the read position at the end of the data, so it must be
                    // reset to 0 before reading. The Parcel is recycled only after the Bundle has
                    // been read.
                    data.unmarshall(serializedData, 0, serializedData.size)
                    data.setDataPosition(0)
                    val extras = Bundle.CREATOR.createFromParcel(data)
                    data.recycle()
                    ActionCallbackBroadcastReceiver.a_2.a(extras)

                    val callbackClass = Class.forName(className)
                    // A class that does not implement ActionCallback makes check throw
                    // IllegalStateException before any instance is created.
                    check(ActionCallback::class.java.isAssignableFrom(callbackClass)) {
                        "Provided class must implement ActionCallback."
                    }
                    // The class must declare a no-argument constructor.
                    val callback = callbackClass.getDeclaredConstructor().newInstance() as ActionCallback

                    callback.a()
                }

                D() -> {
                    val requestInfo = f_2(context)
                    requestInfo.a()
                }

                E() -> {
                    val requestInfo = y()
                    val klassName = requestInfo.v()
                    val callback =
                        ReceiverFactory.createReceiver(klassName) ?: return@coroutineScope Result
                            .success()

                    val serializedData = requestInfo.t().toByteArray()
                    val data = Parcel.obtain()
                    data.unmarshall(serializedData, 0, serializedData.size)
                    data.setDataPosition(0)
                    val glanceStateArgs =
                        Bundle.CREATOR.createFromParcel(data)
                    data.recycle()

                    callback.d(this@coroutineScope, context)
                    callback.c()
                }
            }
            Result.success()
        }
    }

    internal class ReceiverFactory {
        companion object {

            /**
             * Class.forName and getDeclaredConstructor throw for a missing class or a missing
             * no-argument constructor. The safe cast turns an instance of the wrong type into
             * null.
             */
            fun createReceiver(klass: String): androidx.glance.appwidget.a_2? {
                val clazz = Class.forName(klass)
                val constructor = clazz.getDeclaredConstructor()

                return (constructor.newInstance() as? androidx.glance.appwidget.a_2)
            }
        }
    }
}
