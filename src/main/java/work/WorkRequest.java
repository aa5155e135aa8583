/*
 * Holds a work request's id, spec and tags, and these are filled in through Builder. The builder
 * starts with a random id, a spec keyed by that id and the worker class name, and the class name
 * as a tag. build checks the spec's constraints, then gives the builder a fresh id and spec so it
 * can build again.
 */
package work;

import android.os.Build;

import androidx.work.ListenableWorker;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import spec.WorkSpecData;

public abstract class WorkRequest {
    public final UUID id;
    public final WorkSpecData workSpec;
    public final Set<String> tags;

    public abstract static class Builder<B extends Builder<?, ?>, W extends WorkRequest> {
        public final HashSet tags;
        public UUID id;
        public WorkSpecData workSpec;

        public Builder(Class<? extends ListenableWorker> cls) {
            HashSet hashSet = new HashSet();
            this.tags = hashSet;
            this.id = UUID.randomUUID();
            this.workSpec = new WorkSpecData(this.id.toString(), cls.getName());
            hashSet.add(cls.getName());
        }

        public final SingleWorkRequest build() {
            // The request captures the builder's current state before the id and spec are replaced
            // below.
            SingleWorkRequest request = new SingleWorkRequest((SingleWorkRequest.Builder) this);
            WorkConstraints constraints = this.workSpec.constraints;
            int i = Build.VERSION.SDK_INT;
            boolean z = true;
            // z is true when any constraint beyond network and storage is set: content URI
            // triggers (API 24+), battery not low, charging, or device idle (API 23+).
            if (!(i >= 24 && constraints.contentUriTriggers.triggers.size() > 0) && !constraints.requiresBatteryNotLow && !constraints.requiresCharging && (i < 23 || !constraints.requiresDeviceIdle)) {
                z = false;
            }
            if (this.workSpec.expedited && z) {
                throw new IllegalArgumentException("Expedited jobs only support network and storage constraints");
            }
            // The builder then gets a new id and a new spec built from the old one with that id,
            // so a second build yields a distinct id and not the same spec object.
            this.id = UUID.randomUUID();
            WorkSpecData copy = new WorkSpecData(this.workSpec);
            this.workSpec = copy;
            copy.id = this.id.toString();
            return request;
        }
    }

    public WorkRequest(UUID uuid, WorkSpecData workSpecData, HashSet hashSet) {
        this.id = uuid;
        this.workSpec = workSpecData;
        this.tags = hashSet;
    }
}
