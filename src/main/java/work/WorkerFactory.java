/*
 * Creates a worker by reflection from its class name, logging failures and returning null for them
 * rather than throwing.
 */
package work;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import util.KeyUtil;

public abstract class WorkerFactory {
    public static final String TAG = Logger.createTag("WorkerFactory");

    /**
     * str must name a ListenableWorker subclass with a (Context, WorkerParameters) constructor; a
     * missing or wrong class, or any constructor failure, is logged through the shared Logger and
     * yields null.
     */
    public final ListenableWorker createWorker2(Context context, String str, WorkerParameters workerParameters) {
        ListenableWorker listenableWorker = null;
        Class workerClass;
        try {
            workerClass = Class.forName(str).asSubclass(ListenableWorker.class);
        } catch (Throwable th) {
            Logger.getInstance().error(TAG, KeyUtil.concat("Invalid class: ", str), th);
            workerClass = null;
        }
        if (workerClass != null) {
            try {
                listenableWorker = (ListenableWorker) workerClass.getDeclaredConstructor(Context.class, WorkerParameters.class).newInstance(context, workerParameters);
            } catch (Throwable th2) {
                Logger.getInstance().error(TAG, KeyUtil.concat("Could not instantiate ", str), th2);
            }
        }
        // An instance already marked used is rejected with IllegalStateException, because each
        // call must hand back a fresh worker; null and unused instances are returned as they are.
        if (listenableWorker == null || !listenableWorker.isUsed()) {
            return listenableWorker;
        }
        throw new IllegalStateException(String.format("WorkerFactory (%s) returned an instance of a ListenableWorker (%s) which has already been invoked. createWorker() must always return a new instance of a ListenableWorker.", getClass().getName(), str));
    }
}
