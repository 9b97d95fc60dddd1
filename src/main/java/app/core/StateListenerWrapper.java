/*
 * State listener whose behaviour depends on kind: it forwards states to a capture state, advances
 * a callback chain, or tracks a composite's pending members, with Integer.MAX_VALUE triggering
 * removal in each case.
 */
package app.core;

import java.util.List;

public final class StateListenerWrapper implements ResultCallback6 {
   public final int kind;
   public final CaptureState2 owner;

   public StateListenerWrapper(CaptureState2 owner, int kind) {
      this.kind = kind;
      this.owner = owner;
   }

   @Override
   public final void onResult(CaptureState2 state, int value) {
      int currentKind = this.kind;
      CaptureState2 currentOwner = this.owner;
      // Kind 0 forwards every value and unregisters on Integer.MAX_VALUE; kind 1 ignores every
      // other value.
      switch(currentKind) {
         case 0:
            ((CaptureState)currentOwner).setState(value);
            if(value == Integer.MAX_VALUE) {
               state.listeners.remove(this);
            }
            break;
         case 1:
            if(value == Integer.MAX_VALUE) {
               state.listeners.remove(this);
               ((CaptureCallbackChain)currentOwner).advanceToNext();
            }

            return;
         default:
            if(value == Integer.MAX_VALUE) {
               ((List)((CompositeCaptureCallback)currentOwner).session).remove(state);
            }

            // This is checked on every call, not only on Integer.MAX_VALUE, so an already empty
            // session list sets the composite to Integer.MAX_VALUE again.
            if(((List)((CompositeCaptureCallback)currentOwner).session).isEmpty()) {
               ((CompositeCaptureCallback)currentOwner).setState(Integer.MAX_VALUE);
            }
      }

   }
}
