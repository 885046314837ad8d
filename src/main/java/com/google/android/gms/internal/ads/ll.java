/*
 * Lazily obtains an MD5 MessageDigest and caches it in the static b, so every instance of every
 * subclass shares one digest; a() returns null if MD5 is unavailable.
 */
package com.google.android.gms.internal.ads;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public abstract class ll {
   public static MessageDigest b;
   public final Object a = new Object();

   public final MessageDigest a() {
      synchronized (this.a) {
         MessageDigest messageDigest = b;
         if (messageDigest != null) {
            return messageDigest;
         } else {
            int i = 0;
            // Both passes run even after a success; a failed lookup leaves b unchanged.
            while (i < 2) {
               try {
                  b = MessageDigest.getInstance("MD5");
               } catch (NoSuchAlgorithmException ignored) {
               }

               i++;
            }

            return b;
         }
      }
   }
}
