/*
 * Exposes the app's devices as Android device controls. Each publisher request first re-reads the
 * stored device list through prepare. prepare merges that list, under the devicesMap lock, into
 * devicesMap (numeric id to mutable control state) and idsMap (control id string to numeric id).
 * The full list is sent as stateless controls, and requested controls are sent with state through
 * a ReplayProcessor. A user action is acknowledged, sent on as a JSON deeplink, applied to the
 * local state and sent again as a control on the latest publisher.
 */
package com.syrofen.wiz2.app_controls

import app.sdk.SdkControls

import android.app.PendingIntent
import android.content.Intent
import android.service.controls.Control
import android.service.controls.ControlsProviderService
import android.service.controls.DeviceTypes
import android.service.controls.actions.BooleanAction
import android.service.controls.actions.ControlAction
import android.service.controls.actions.FloatAction
import android.service.controls.templates.ControlButton
import android.service.controls.templates.ControlTemplate
import android.service.controls.templates.RangeTemplate
import android.service.controls.templates.ToggleRangeTemplate

import com.syrofen.wiz2.app_controls.models.Device
import com.syrofen.wiz2.app_controls.models.DeviceAction
import com.syrofen.wiz2.app_controls.models.DeviceControl
import com.syrofen.wiz2.app_controls.utils.ControlSharedPreference
import com.syrofen.wiz2.app_controls.utils.WizGson

import deeplinks.DeeplinkLauncher

import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.processors.ReplayProcessor

import java.util.concurrent.Flow
import java.util.function.Consumer

import org.reactivestreams.FlowAdapters

class DeviceControlService : ControlsProviderService() {
    /**
     * Replaced on every createPublisherFor call, and performControlAction emits to whichever
     * publisher was made last. ReplayProcessor keeps each emitted control and replays them to
     * subscribers that arrive later.
     */
    private lateinit var publisher: ReplayProcessor<Control>
    private val devicesMap = mutableMapOf<Int, DeviceControl>() // Id:DeviceControl
    /**
     * Reverse index of devicesMap. prepare adds and removes entries in both maps together, so each
     * control id it stores points to an existing device.
     */
    private val idsMap = mutableMapOf<String, Int>() // ControlId:Id

    override fun createPublisherFor(controlIds: List<String>): Flow.Publisher<Control> {
        // Refreshes states from preferences
        prepare(ControlSharedPreference.getDevices(baseContext))

        publisher = ReplayProcessor.create()

        synchronized(devicesMap){
            // Only ids that are both requested and stored produce controls. For example, a request
            // for devices 1 and 9 when only 1 is stored emits one control.
            idsMap.keys.forEach {
                if (controlIds.contains(it))
                    createStatefulControl(it)?.let(publisher::onNext)
            }
        }

        // Adapts the reactive publisher to a java.util.concurrent.Flow publisher
        @Suppress("UNCHECKED_CAST")
        return if ((publisher as Any) is Flow.Publisher<*>) {
            (publisher as Any) as Flow.Publisher<Control>
        } else {
            // Otherwise FlowAdapters wraps the Reactive Streams publisher so that subscribers
            // using the platform Flow API receive its signals.
            FlowAdapters.toFlowPublisher(publisher)
        }
    }

    /**
     * Lists every stored device once, without state, and the Flowable completes after the last
     * item.
     */
    override fun createPublisherForAllAvailable(): Flow.Publisher<Control> {
        // Refreshes states from preferences
        prepare(ControlSharedPreference.getDevices(baseContext))

        val controls = mutableListOf<Control>()

        synchronized(devicesMap){
            idsMap.keys.forEach { key ->
                createStatelessControl(key)?.let { controls.add(it) }
            }
        }

        // Loads the stream base class before the source is built
        Flowable.bufferSize()
        val source = Flowable.fromIterable(controls)

        // Adapts the reactive publisher to a java.util.concurrent.Flow publisher
        @Suppress("UNCHECKED_CAST")
        return if ((source as Any) is Flow.Publisher<*>) {
            (source as Any) as Flow.Publisher<Control>
        } else {
            FlowAdapters.toFlowPublisher(source)
        }
    }

    private fun createControlId(id: Int): String{
        return "wizv2://controls/device/$id"
    }

    /**
     * Returns null when the control id or its device is unknown, so callers emit nothing for it.
     */
    private fun createStatefulControl(controlId: String): Control?{
        val id = idsMap[controlId] ?: return null
        val device = devicesMap[id] ?: return null
        val intent = Intent()
        val pendingIntent = PendingIntent.getActivity(
            baseContext,
            0,
            intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )

        // The button's checked state is the device's on/off status, and "toggle" is its action
        // description.
        val button = ControlButton(device.status, "toggle")
        val controlBuilder = Control.StatefulBuilder(controlId, pendingIntent)
            .setTitle(device.name)
            .setSubtitle(device.roomName)
            .setDeviceType(if(device.hasDimming) DeviceTypes.TYPE_LIGHT else DeviceTypes.TYPE_GENERIC_ON_OFF)
            .setStatus(Control.STATUS_OK)
        val template: ControlTemplate
        if(device.hasDimming) {
            // The range runs from 0 to 100 in steps of 1 and is shown with "%.0f%%", so a
            // brightness of 42.6 displays as 43%.
            template = ToggleRangeTemplate("toggle_range", button, RangeTemplate("range", 0f, 100f, device.brightness, 1f, "%.0f%%"))
        } else {
            template = SdkControls.toggleTemplate(button)
        }
        return controlBuilder.setControlTemplate(template).build()
    }

    private fun createStatelessControl(controlId: String): Control?{
        val id = idsMap[controlId] ?: return null
        val device = devicesMap[id] ?: return null
        val intent = Intent()
        val pendingIntent = PendingIntent.getActivity(
            baseContext,
            0,
            intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        val control = Control.StatelessBuilder(controlId, pendingIntent)
            .setTitle(device.name)
            .setSubtitle(device.roomName)
            .setDeviceType(if(device.hasDimming) DeviceTypes.TYPE_LIGHT else DeviceTypes.TYPE_GENERIC_ON_OFF)
            .build()
        return control
    }

    private fun prepare(newDevices: List<Device>){
        synchronized(devicesMap){
            // Saving "new" devices into a temp map for easier manipulation
            val newDevicesMap = mutableMapOf<Int, Device>() // Id, Device
            // If the list has duplicate ids, the last device with that id wins.
            for(d in newDevices){
                newDevicesMap[d.id] = d
            }

            // If new devices contain Id of "old" device, the data of "old" is updated
            // Otherwise the "old" device is removed
            val iterator = devicesMap.keys.iterator()
            while (iterator.hasNext()) {
                val id = iterator.next()
                if(newDevicesMap.keys.contains(id)){
                    devicesMap[id]?.brightness = newDevicesMap[id]!!.brightness.toFloat()
                    devicesMap[id]?.status = newDevicesMap[id]!!.status
                    devicesMap[id]?.name = newDevicesMap[id]!!.name
                    devicesMap[id]?.roomName = newDevicesMap[id]!!.roomName
                    devicesMap[id]?.hasDimming = newDevicesMap[id]!!.hasDimming
                    // Updated ids are removed from the temp map, so the final loop only sees ids
                    // that were not stored before.
                    newDevicesMap.remove(id)
                } else {
                    // The idsMap entry is removed first, because its key is read from the device
                    // that is about to be removed.
                    idsMap.remove(devicesMap[id]?.controlId)
                    // Removing through the iterator avoids a ConcurrentModificationException while
                    // walking the devicesMap keys.
                    iterator.remove()
                }
            }

            // Add new ids and data to devices map
            for (id in newDevicesMap.keys) {
                val controlId = createControlId(id)
                devicesMap[id] = DeviceControl(
                    controlId,
                    id,
                    newDevicesMap[id]!!.status,
                    newDevicesMap[id]!!.brightness.toFloat(),
                    newDevicesMap[id]!!.hasDimming,
                    newDevicesMap[id]!!.name,
                    newDevicesMap[id]!!.roomName
                )
                idsMap[controlId] = id
            }
        }
    }

    override fun performControlAction(
        controlId: String,
        action: ControlAction,
        consumer: Consumer<Int>
    ) {
        // For an unknown control id, the method returns without calling the consumer.
        val id = idsMap[controlId] ?: return
        // Action types other than FloatAction and BooleanAction fall through, and the consumer is
        // not called.
        when(action){
            is FloatAction ->{
                // The action is acknowledged before the deeplink is sent, so the response does not
                // wait on the device command.
                consumer.accept(ControlAction.RESPONSE_OK)
                val newValue = action.newValue
                val deviceAction = DeviceAction(
                    deviceId = id,
                    percents = newValue.toInt(),
                    status = true
                )
                DeeplinkLauncher.launch(baseContext, "wizv2://control/actions/brightness", WizGson.toJson(deviceAction))
                // Updates local variable and map state
                synchronized(devicesMap){
                    devicesMap[id]?.let{
                        it.status = true
                        it.brightness = newValue
                        // Re-emitting the rebuilt stateful control updates the control tile with
                        // the new brightness and on state.
                        createStatefulControl(controlId)?.let(publisher::onNext) // also updates the Control view
                    }
                }
            }
            is BooleanAction ->{
                consumer.accept(ControlAction.RESPONSE_OK)
                val deviceAction = DeviceAction(
                    deviceId = id,
                    percents = 100,
                    status = action.newState
                )
                DeeplinkLauncher.launch(baseContext, "wizv2://control/actions/toggle", WizGson.toJson(deviceAction))
                // updates local variable and map state
                synchronized(devicesMap){
                    devicesMap[id]?.let{
                        it.status = action.newState
                        createStatefulControl(controlId)?.let(publisher::onNext) // also updates the Control view
                    }
                }
            }
        }
    }
}
