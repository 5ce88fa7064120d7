/*
 * Adapts one object to several callback interfaces, with the kind code and the untyped target and
 * payload fields deciding how each callback is handled. A file selection fills in a session slave
 * and runs its ready hook. A user-choice billing event is converted into platform messages and
 * sent over a message channel. A task completion is routed by kind to one of two bridge helpers or
 * a fallback, and suspended work is started on the executor held in target. Each method casts
 * target and payload to its own types, so an instance must be built with the kind and values that
 * match the callback it will receive.
 */
package app.dispatch

import android.content.Intent
import billing.PlatformMessages
import billing.Translator
import billing.VoidReply
import billingimpl.UserChoice
import bridge.DoneCallback
import bridge.ReplyHandler
import bridge.TaskBridge
import bridge.ValueCallback
import callbacks.SwitchRunnable
import channels.MessageChannel
import execution.DirectExecutor
import files.FileLoader
import futures.FutureAdapter
import java.io.File
import java.util.Collections
import java.util.concurrent.ExecutorService
import java.util.concurrent.atomic.AtomicBoolean
import taskapi.CompletionListener
import taskapi.PendingResult
import work.GuardedBlockRunner

/**
 * Routes file, task and future callbacks; [kind] selects what [target] and [payload] hold.
 */
class CallbackRouter(
    val target: Any?,
    val kind: Int,
    val payload: Any?,
) : FileLoader.Listener,
    CompletionListener,
    FutureAdapter.Starter {

    /**
     * Kind 5 pairs an executor as target with a block as payload, which is the layout
     * startSuspendedWork casts to.
     */
    constructor(executor: ExecutorService, block: () -> Any?) : this(executor, 5, block)

    override fun onFileSelected(file: File) {
        // Target must be a FileSession.Slave and payload a FileHandle or null; any other layout
        // fails the cast with ClassCastException.
        val slave = target as FileSession.Slave
        slave.handle = payload as FileHandle?
        slave.file = file
        // The ready hook is read after the handle and file are stored, so it sees both; with a
        // null hook the selection is only stored.
        val onReady = slave.onReady
        onReady?.run()
    }

    fun handleAlternativeBillingSelection(details: UserChoice) {
        val json = details.json
        val externalTransactionToken = json.optString("externalTransactionToken")
        val originalId = json.optString("originalExternalTransactionId")
        // optString yields an empty string for a missing key, and that is mapped to null, so a
        // missing original id is sent as null.
        val originalExternalTransactionId = if (originalId.isEmpty()) null else originalId
        val rawProducts = details.products
        // An empty product list becomes an immutable empty list. Otherwise products are converted
        // in order, and a single product with a null id aborts the whole conversion with
        // IllegalStateException before anything is sent.
        val products: List<PlatformMessages.UserChoiceProduct>? = if (rawProducts.isEmpty()) {
            Collections.emptyList()
        } else {
            val converted = ArrayList<PlatformMessages.UserChoiceProduct>()
            for (item in rawProducts) {
                val product = item as UserChoice.Product
                val id = product.id
                val type = Translator.toProductType(product.type)
                val message = PlatformMessages.UserChoiceProduct()
                if (id == null) {
                    throw IllegalStateException("Nonnull field \"id\" is null.")
                }
                message.id = id
                message.offerToken = product.offerToken
                message.type = type
                converted.add(message)
            }
            converted
        }
        val detailsMessage = PlatformMessages.UserChoiceDetails()
        detailsMessage.originalExternalTransactionId = originalExternalTransactionId
        // These checks run before the channel is built, so a failed check means no message is sent
        // at all.
        if (externalTransactionToken == null) {
            throw IllegalStateException("Nonnull field \"externalTransactionToken\" is null.")
        }
        detailsMessage.externalTransactionToken = externalTransactionToken
        if (products == null) {
            throw IllegalStateException("Nonnull field \"products\" is null.")
        }
        detailsMessage.products = products
        val reply = VoidReply()
        // Payload must be the callback API whose messenger carries the message; the codec is the
        // shared platform codec instance.
        val api = payload as PlatformMessages.CallbackApi
        val codec = PlatformMessages.PlatformCodec.INSTANCE
        val messenger = api.messenger
        val channel = MessageChannel<Any?>(
            messenger,
            "dev.flutter.pigeon.in_app_purchase_android.InAppPurchaseCallbackApi.userSelectedalternativeBilling",
            codec,
            null,
        )
        // The details are wrapped in a one-element list and copied into an ArrayList for sending;
        // the reply handler is given the same channel name as the channel.
        val arguments = Collections.singletonList(detailsMessage)
        channel.send(
            ArrayList<Any?>(arguments),
            ReplyHandler(
                reply,
                "dev.flutter.pigeon.in_app_purchase_android.InAppPurchaseCallbackApi.userSelectedalternativeBilling",
            ),
        )
    }

    override fun onTaskComplete(task: PendingResult) {
        // Kind 1 hands the task to a value callback and kind 2 to a done callback, each taken from
        // payload; every other kind, including 5, goes to the fallback with target and an Intent
        // payload.
        when (kind) {
            1 -> {
                TaskBridge.onResultTask(task, payload as ValueCallback?)
            }
            2 -> {
                TaskBridge.onCompletionTask(task, payload as DoneCallback?)
            }
            else -> {
                com.google.firebase.messaging.h_2.b(
                    target as com.google.firebase.messaging.h_2?,
                    payload as Intent?,
                    task,
                )
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun startSuspendedWork(handle: FutureAdapter.Handle): Any? {
        // The flag is raised when the future is cancelled, so the block can be skipped
        val cancelled = AtomicBoolean(false)
        // The listener is registered with the direct executor, so raising the flag needs no other
        // thread.
        val flagTask = SwitchRunnable(10, cancelled)
        val executor = DirectExecutor.INSTANCE
        val cancellation = handle.cancellation
        // With no cancellation signal no listener is added, and the flag stays false.
        cancellation?.addListener(flagTask, executor)
        // The runner gets the flag, the handle and the block from payload and is handed to the
        // executor in target, so this method returns Unit at once, not the block's result.
        val runner = GuardedBlockRunner(cancelled, handle, payload as () -> Any?)
        (target as ExecutorService).execute(runner)
        return Unit
    }
}
