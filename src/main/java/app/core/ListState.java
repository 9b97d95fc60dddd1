package app.core;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * Mutable state record for a paged or loading list: status flags, counters and the item list.
 * copy() makes an independent snapshot, and reset() clears the progress fields in place.
 */
public final class ListState {
   public int state = 1;
   public int count;
   public long timestamp;
   public int index;
   public boolean active;
   public boolean finished;
   public boolean paused;
   public boolean failed;
   public boolean loaded;
   /**
    * Raw list, typed only by how callers use it.
    */
   public List items = (List)(new ArrayList());

   public final app.core.ListState copy() {
      app.core.ListState out = new app.core.ListState();
      out.state = this.state;
      out.count = this.count;
      out.timestamp = this.timestamp;
      out.index = this.index;
      out.active = this.active;
      out.finished = this.finished;
      out.paused = this.paused;
      out.failed = this.failed;
      out.loaded = this.loaded;
      // The list is duplicated, so adding or removing items later does not affect the other
      // object; the elements themselves are shared.
      out.items = (List)CollectionsKt.toMutableList((Collection)this.items);
      return out;
   }

   /**
    * Leaves state and loaded untouched. It clears the current list in place, so holders of this
    * list see it emptied, while an earlier copy() keeps its own items.
    */
   public final void reset() {
      this.count = 0;
      this.timestamp = 0L;
      this.index = 0;
      this.active = false;
      this.paused = false;
      this.finished = false;
      this.failed = false;
      if(!this.items.isEmpty()) {
         this.items.clear();
      }

   }
}
