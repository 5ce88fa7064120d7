/*
 * Holds the application's shared services and builds them through its nested Builder. build takes
 * an Android Context and creates, in dependency order, a SessionStore, a backend registry, a
 * schema factory, an event store provider and a runtime provider assembled from a scheduler, an
 * uploader and a work initializer. Later steps read earlier results back from the component's
 * lateinit fields, so each assignment must come before its reads.
 */
package app.di

import android.content.Context
import app.storage.SessionStore
import backends.BackendRegistryFactory
import bindings.ContextBinding
import eventstore.EventStore
import java.util.concurrent.Executor
import naming.PackageNameFactory
import persistence.EventStoreFactory
import persistence.WorkInitializerFactory
import runtime.RuntimeFactory
import schema.SchemaFactory
import scheduling.DefaultSchedulerFactory
import scheduling.WorkSchedulerFactory
import uploading.UploaderFactory

class AppComponent : ComponentBase() {

    lateinit var executorProvider: tb.a_2<Executor>
    lateinit var contextFactory: SessionStore
    lateinit var registryProvider: tb.a_2<*>
    lateinit var schemaFactory: SchemaFactory
    lateinit var eventStoreProvider: tb.a_2<EventStore>
    lateinit var runtimeProvider: tb.a_2<RuntimeService>

    class Builder {
        // @JvmField exposes context as a plain field so Java callers can assign it directly; it
        // must be non-null before build.
        @JvmField
        var context: Context? = null

        // Wires all providers from the application context, which must be set first
        fun build(): AppComponent {
            // A missing context fails fast with an IllegalStateException whose message names
            // android.content.Context.
            val appContext = context
                ?: throw IllegalStateException(Context::class.java.canonicalName + " must be set")
            val component = AppComponent()
            component.executorProvider = Y4.a_2.a(ExecutorFactory.InstanceHolder.INSTANCE)
            val contextFactory = SessionStore(7, appContext)
            component.contextFactory = contextFactory
            val contextBinding = ContextBinding(4, contextFactory)
            component.registryProvider = Y4.a_2.a(BackendRegistryFactory(contextFactory, 2, contextBinding))
            // Read back after the assignment above; reading a lateinit field before it is set
            // throws UninitializedPropertyAccessException.
            val storedContextFactory = component.contextFactory
            component.schemaFactory = SchemaFactory(5, storedContextFactory)
            val packageNameProvider = Y4.a_2.a(PackageNameFactory(7, storedContextFactory))
            val schemaFactory = component.schemaFactory
            val eventStoreProvider = Y4.a_2.a(EventStoreFactory(schemaFactory, 6, packageNameProvider))
            component.eventStoreProvider = eventStoreProvider
            val config = kotlin.jvm.internal.k_2(19)
            val workContextFactory = component.contextFactory
            // This one work scheduler instance is shared by the scheduler, the uploader and the
            // initializer built below.
            val workScheduler = WorkSchedulerFactory(workContextFactory, eventStoreProvider, config, 0)
            val executorProvider = component.executorProvider
            val registryProvider = component.registryProvider
            // The same event store provider object is passed in several argument positions here
            // and in the two factories that follow.
            val scheduler = DefaultSchedulerFactory(
                executorProvider,
                registryProvider,
                workScheduler,
                eventStoreProvider,
                eventStoreProvider
            )
            val uploader = UploaderFactory(
                workContextFactory,
                registryProvider,
                eventStoreProvider,
                workScheduler,
                executorProvider,
                eventStoreProvider,
                eventStoreProvider
            )
            val initializer = WorkInitializerFactory(
                executorProvider,
                eventStoreProvider,
                workScheduler,
                eventStoreProvider
            )
            // The runtime provider is assigned last because it takes the scheduler, uploader and
            // initializer built above.
            component.runtimeProvider = Y4.a_2.a(RuntimeFactory(scheduler, uploader, initializer, 2))
            return component
        }
    }
}
