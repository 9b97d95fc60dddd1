/*
 * Service connection that fetches an OAID from the Honor service and delivers at most one outcome
 * to an IGetter. On connect it starts a daemon worker thread with the binder and posts a 5 second
 * task on the provider's main handler. The worker reports back through finish, while dead or null
 * bindings and start failures go through fail. A generation counter and the active and finished
 * flags, all changed under lock, let only the current worker's first result through. complete then
 * interrupts the worker, cancels the timeout task, unbinds and runs the result.
 */
package app.core;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;

import com.mivato.oaid.IGetter;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public final class HonorOaidConnection implements ServiceConnection {
   // Set once a result or a failure has been delivered.
   public final AtomicBoolean finished;
   public final IGetter getter;
   // Set while a connected binder is being handled by the worker thread.
   public final AtomicBoolean active;
   /**
    * Records that unbinding was asked for, even when the service is not bound yet.
    */
   public final AtomicBoolean unbindRequested;
   /**
    * Prevents unbindService from being called twice; it is reset to false if the call throws, so a
    * later attempt can try again.
    */
   public final AtomicBoolean unbinding;
   /**
    * Raised on every connect, disconnect, finish and failure; a worker carries the value it was
    * started with, so its result is dropped once the count has moved on.
    */
   public final AtomicInteger generation;
   public final AtomicReference workerThread;
   public final ActionRunnable5 timeoutTask;
   public final AtomicBoolean timeoutScheduled;
   public final Object lock;
   /**
    * Volatile, so writes made on other threads are visible to unbindIfNeeded.
    */
   public volatile boolean bound;
   public final HonorOaidProvider provider;

   public HonorOaidConnection(HonorOaidProvider provider, IGetter getter) {
      this.provider = provider;
      this.lock = new Object();
      this.finished = new AtomicBoolean(false);
      this.active = new AtomicBoolean(false);
      this.timeoutScheduled = new AtomicBoolean(false);
      this.unbindRequested = new AtomicBoolean(false);
      this.unbinding = new AtomicBoolean(false);
      this.generation = new AtomicInteger(0);
      this.workerThread = new AtomicReference<>();
      this.timeoutTask = new ActionRunnable5(this, 12);
      this.getter = getter;
   }

   @Override
   public final void onBindingDied(ComponentName name) {
      this.fail("Honor HnOaIdService binding died");
   }

   @Override
   public final void onNullBinding(ComponentName name) {
      this.fail("Honor HnOaIdService returned null binding");
   }

   @Override
   public final void onServiceConnected(ComponentName name, IBinder binder) {
      if (binder == null) {
         this.fail("Honor HnOaIdService returned null Binder");
         return;
      }

      Throwable startError;
      boolean alreadyFinished;
      synchronized(this.lock) {
         // If an outcome was already delivered, nothing is started and the late connection is
         // unbound below.
         alreadyFinished = this.finished.get();
         startError = null;
         if (!alreadyFinished) {
            // A second connect while a worker is active is ignored.
            if (!this.active.compareAndSet(false, true)) {
               return;
            }

            int currentGeneration = this.generation.incrementAndGet();
            // The timeout is scheduled only on the first successful connect, so later reconnects
            // do not restart the 5 second window.
            if (this.timeoutScheduled.compareAndSet(false, true)) {
               Handler handler = HonorOaidProvider.mainHandler;
               handler.removeCallbacks(this.timeoutTask);
               handler.postDelayed(this.timeoutTask, 5000L);
            }

            // The binder call may block, so it runs on its own daemon thread.
            try {
               Thread worker = new Thread(new BinderTask(this, binder, currentGeneration, 4), "JL-OAID-Honor-Callback");
               worker.setDaemon(true);
               // Only the newest worker is recorded; the previous one is interrupted, and its
               // generation is already stale.
               Thread previous = (Thread)this.workerThread.getAndSet(worker);
               if (previous != null) {
                  previous.interrupt();
               }

               worker.start();
            } catch (Throwable e) {
               this.workerThread.set(null);
               startError = e;
            }
         }
      }

      if (alreadyFinished) {
         this.unbindIfNeeded();
      } else if (startError != null) {
         // The start failure goes to ErrorReporter before the getter is told, and both happen
         // outside the lock.
         ErrorReporter.rethrowIfFatal(startError);
         this.fail("Honor callback worker start failed");
      }
   }

   @Override
   public final void onServiceDisconnected(ComponentName name) {
      Thread previous;
      synchronized(this.lock) {
         if (this.finished.get()) {
            return;
         }

         // Raising the generation and clearing active makes the running worker's result stale and
         // lets a later reconnect start a fresh worker.
         this.generation.incrementAndGet();
         this.active.set(false);
         previous = (Thread)this.workerThread.getAndSet(null);
      }

      if (previous != null) {
         previous.interrupt();
      }

   }

   public final void unbindIfNeeded() {
      this.unbindRequested.set(true);
      // Unbinds only while bound, and the compareAndSet lets just one caller through.
      if (this.bound && this.unbinding.compareAndSet(false, true)) {
         try {
            this.provider.context.unbindService(this);
         } catch (Throwable e) {
            ErrorReporter.rethrowIfFatal(e);
            this.unbinding.set(false);
         }
      }

   }

   // Delivers the result only if it belongs to the current connection attempt.
   public final void finish(int expectedGeneration, Runnable result) {
      Thread previous;
      synchronized(this.lock) {
         // Example: a worker started with generation 3 that finishes after a disconnect has raised
         // the count to 4 is dropped here.
         if (this.generation.get() != expectedGeneration) {
            return;
         }

         if (!this.active.get()) {
            return;
         }

         if (!this.finished.compareAndSet(false, true)) {
            return;
         }

         this.generation.incrementAndGet();
         this.active.set(false);
         previous = (Thread)this.workerThread.getAndSet(null);
      }

      this.complete(previous, result);
   }

   public final void complete(Thread worker, Runnable result) {
      // A worker that is delivering its own result is not interrupted, so result.run below
      // executes on an uninterrupted thread.
      if (worker != null && worker != Thread.currentThread()) {
         worker.interrupt();
      }

      // Cleanup happens before the result runs, so the getter is called after the timeout is
      // cancelled and unbinding has been requested.
      HonorOaidProvider.mainHandler.removeCallbacks(this.timeoutTask);
      this.unbindIfNeeded();

      try {
         result.run();
      } catch (Throwable e) {
         ErrorReporter.rethrowIfFatal(e);
      }
   }

   public final void fail(String message) {
      // The failure runnable is built before the lock is taken; if an outcome was already
      // delivered, it is simply discarded.
      Runnable failure = new FailRunnable(0, message, this);
      Thread previous;
      synchronized(this.lock) {
         if (!this.finished.compareAndSet(false, true)) {
            return;
         }

         this.generation.incrementAndGet();
         this.active.set(false);
         previous = (Thread)this.workerThread.getAndSet(null);
      }

      this.complete(previous, failure);
   }
}
