/*
 * A callback-based step: execute starts it, and the callback receives either success or failure.
 */
package app.core.operation;

/**
 * A step that must succeed before something else may run, such as signing in or entering the
 * parental PIN. It reports its outcome through the callback once.
 */
public interface Operation {

    interface Callback {
        void onSuccess();

        void onFail();
    }

    void execute(Callback callback);
}
