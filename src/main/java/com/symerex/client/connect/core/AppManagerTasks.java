/*
 * Composable start-up steps: a Task is one runnable step, and TaskSequence and TaskGroup run their
 * children. Every child runs on the calling thread, one after another, so a group's tasks also run
 * in array order. CoreInitTask sets up local services synchronously. CoreSetupTask builds an
 * RxJava chain that loads configuration, profiles and channels and then reports to the
 * StartupSequence.
 */
package com.symerex.client.connect.core;

import android.content.Context;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImageTranscoderType;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.symerex.client.connect.core.config.AppConfig;
import com.symerex.client.connect.core.dependencies.provider.DependencyProvider;
import com.symerex.client.connect.core.lifecycle.StartupSequence;
import com.symerex.client.connect.core.login.LoginStatus;

import java.util.Locale;

import app.shared.client.connect.core.managers.dictionary.ResourceUpdateCallback;
import app.core.config.dictionary.ClientDictionary;
import rx.Completable;

/**
 * The start-up tasks of the application. AppManager.onCreate runs the tree that the subclass's
 * createTasks() builds, once, on the main thread: a sequence runs its steps in order, a group
 * runs tasks that do not depend on each other.
 */
public final class AppManagerTasks {

    private AppManagerTasks() {
    }

    /** One start-up step. */
    public abstract static class Task {
        public abstract void run();
    }

    /** Runs its steps one after the other, in the order given. */
    public static class TaskSequence extends Task {
        public final Task[] steps;

        public TaskSequence(Task... steps) {
            this.steps = steps;
        }

        @Override
        public void run() {
            for (Task step : steps) {
                // A step that throws stops the sequence, and the steps after it do not run.
                step.run();
            }
        }
    }

    /** Tasks that do not depend on each other and together form one step of a sequence. */
    public static class TaskGroup extends Task {
        public final Task[] tasks;

        public TaskGroup(Task[] tasks) {
            this.tasks = tasks;
        }

        @Override
        public void run() {
            for (Task task : tasks) {
                task.run();
            }
        }
    }

    /**
     * Core services that need nothing from the network: the build's configuration, the image
     * pipeline (Java decoders only, so no native library is needed) and the client dictionary,
     * filled from the bundled strings for the device locale.
     */
    public static class CoreInitTask extends Task {
        @Override
        public void run() {
            // Uses the application context, so AppManager.onCreate must have set it before this
            // runs.
            Context context = AppManager.getContext();
            AppConfig.current = new AppConfig(context);
            ImagePipelineConfig imageConfig = ImagePipelineConfig.newBuilder(context)
                    .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                    .setImageTranscoderType(ImageTranscoderType.JAVA_TRANSCODER)
                    .experiment().setNativeCodeDisabled(true)
                    .build();
            Fresco.initialize(context, imageConfig, null, false);
            ClientDictionary dictionary = AppManager.getDependencyProvider().provideClientDictionary();
            // Uses the locale in effect at start-up.
            dictionary.updateAndroidResources(context, new ResourceUpdateCallback(), Locale.getDefault());
        }
    }

    /**
     * Starts the session's start-up sequence: the client configuration is fetched from the
     * backend (feature flags, upgrade check, providers), then, for a stored session, the
     * account's profiles, then the channel line-up. The sequence completes when all have arrived
     * or failed; a failure keeps what was there (the bundled defaults, no profiles, no channels).
     */
    public static class CoreSetupTask extends Task {
        @Override
        public void run() {
            final DependencyProvider provider = AppManager.getDependencyProvider();
            // The lifecycle that AppManager.onCreate set up supplies the sequence that complete is
            // later called on.
            final StartupSequence startupSequence = AppManager.getAppLifecycle().getStartupSequence();
            // Nothing loads until the lambda given to start is invoked. onErrorComplete turns each
            // step's failure into completion, so the next step still runs and complete can be
            // reached. defer makes the login check, the profile call and the channel call happen
            // only after the step before has finished, not when the chain is assembled. Only a
            // LoggedIn status loads profiles. toCompletable drops the channel list itself, and the
            // single subscribe action runs complete once the last step finishes.
            startupSequence.start(() -> provider.provideClientConfig().load().onErrorComplete()
                    .andThen(Completable.defer(() -> provider.provideLoginController().getLoginStatus() == LoginStatus.LoggedIn
                            ? provider.provideProfileManager().loadProfiles().onErrorComplete()
                            : Completable.complete()))
                    .andThen(Completable.defer(() -> provider.provideEpgDataLoader().getChannels().toCompletable().onErrorComplete()))
                    .subscribe(startupSequence::complete));
        }
    }
}
