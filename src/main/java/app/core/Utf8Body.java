/*
 * Frame whose payload is its text encoded as UTF-8; encode fills in type 1, the payload bytes and
 * a length byte.
 */
package app.core;

import java.io.UnsupportedEncodingException;

public final class Utf8Body extends BinaryFrame {
   public final String text;

   public Utf8Body(String text) {
      this.text = text;
   }

   @Override
   public final void encode() throws UnsupportedEncodingException {
      this.type = 1;
      this.payload = this.text.getBytes("UTF-8");
      this.flags = (byte)this.payload.length;
   }
}
