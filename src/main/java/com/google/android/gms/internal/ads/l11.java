/*
 * Checked exception carrying an integer code in b; the message-and-cause constructor always sets
 * that code to 1.
 */
package com.google.android.gms.internal.ads;

public class l11 extends Exception {
   public final int b;

   public l11(int code) {
      this.b = code;
   }

   public l11(int code, String message) {
      super(message);
      this.b = code;
   }

   public l11(String message, Throwable cause) {
      super(message, cause);
      this.b = 1;
   }
}
