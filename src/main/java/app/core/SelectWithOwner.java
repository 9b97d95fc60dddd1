/*
 * Wraps a select continuation used for a mutex lock clause. It forwards every call to that
 * continuation and records the owner on the mutex once the clause is chosen.
 */
package app.core;

import kotlinx.coroutines.sync.MutexImpl;

public final class SelectWithOwner implements CancellableSelectContinuation {
   final MutexImpl mutex;
   public final CancellableSelectContinuation select;
   public final Object owner;

   public SelectWithOwner(MutexImpl mutex, CancellableSelectContinuation select, Object owner) {
      this.mutex = mutex;
      this.select = select;
      this.owner = owner;
   }

   @Override
   public void disposeOnCompletion(Disposable2 disposable) {
      this.select.disposeOnCompletion(disposable);
   }

   @Override
   public CoroutineContext2 getContext() {
      return this.select.getContext();
   }

   @Override
   public void invokeOnCancellation(CancelCause cause, int index) {
      this.select.invokeOnCancellation(cause, index);
   }

   @Override
   public void selectInRegistrationPhase(Object internalResult) {
      // The owner is written before delegating, so it is already set when the wrapped select
      // proceeds.
      MutexImpl.owner$FU.set(this.mutex, this.owner);
      this.select.selectInRegistrationPhase(internalResult);
   }

   @Override
   public boolean trySelect(Object clauseObject, Object result) {
      boolean selected = this.select.trySelect(clauseObject, result);
      // Only a successful select claims ownership; a lost race leaves the mutex owner untouched.
      if(selected) {
         MutexImpl.owner$FU.set(this.mutex, this.owner);
      }

      return selected;
   }
}
