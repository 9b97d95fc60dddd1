/*
 * Looks up an OAID service in either of two Asus packages and reports the outcome to an IGetter.
 * doGet first calls supported(), which checks whether either package is installed. It then
 * resolves a service Intent, first by querying each package for services answering the DID action
 * and then by probing a fixed service class name in each package. A resolved Intent is passed with
 * the getter to OaidServiceConnection.bind; a missing package or an unresolved service is reported
 * through getter.onOAIDGetError.
 */
package app.core;

import com.mivato.oaid.OAIDException;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;

import com.mivato.oaid.IGetter;
import com.mivato.oaid.IOAID;

import java.util.List;

public final class AsusOaidProvider implements IOAID {
   /**
    * Packages are tried in array order, so the first listed package wins when both are installed.
    */
   public static final String[] packageNames = new String[]{"com.asus.msa.SupplementaryDID", "com.asus.msa.sdid"};
   public final Context appContext;

   public AsusOaidProvider(Context context) {
      this.appContext = context;
   }

   @Override
   public final void doGet(IGetter getter) {
      Context context = this.appContext;
      // With a null context or a null getter the method returns without calling the getter at all.
      if (context != null) {
         if (getter != null) {
            if (!this.supported()) {
               getter.onOAIDGetError(new OAIDException("Asus OAID service not installed"));
            } else {
               String[] packages = packageNames;

               Intent intent;
               // Prefer a service answering the DID action, then fall back to the known service class.
               found: {
                  try {
                     int count = packages.length;

                     for (int index = 0; index < count; ++index) {
                        String packageName = packages[index];
                        Intent query = new Intent("com.asus.msa.action.ACCESS_DID");
                        query.setPackage(packageName);
                        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(query, 0);
                        if (services != null && !services.isEmpty()) {
                           // Only the first matching service is used, and its package and class
                           // name become an explicit component so the bind targets exactly that
                           // service.
                           ResolveInfo info = services.get(0);
                           ServiceInfo serviceInfo = info.serviceInfo;
                           intent = (new Intent()).setComponent(new ComponentName(serviceInfo.packageName, serviceInfo.name));
                           break found;
                        }
                     }

                     // The bound of 2 covers both entries of packageNames.
                     for (int index = 0; index < 2; ++index) {
                        String packageName = packages[index];
                        Intent candidate = new Intent();
                        // For example, package com.asus.msa.sdid yields the class name
                        // com.asus.msa.sdid.SupplementaryDIDService.
                        candidate.setClassName(packageName, packageName + ".SupplementaryDIDService");
                        if (context.getPackageManager().resolveService(candidate, 0) != null) {
                           intent = candidate;
                           break found;
                        }
                     }
                  } catch (Throwable e) {
                     ErrorReporter.rethrowIfFatal(e);
                  }

                  intent = null;
               }

               if (intent == null) {
                  getter.onOAIDGetError(new OAIDException("Asus SupplementaryDIDService not found"));
               } else {
                  OaidServiceConnection.bind(context, intent, getter, new SdkCallbackAdapter(23));
               }

            }
         }
      }
   }

   @Override
   public final boolean supported() {
      Context context = this.appContext;
      if (context == null) {
         return false;
      } else {
         String[] packages = packageNames;
         int count = packages.length;

         for (int index = 0; index < count; ++index) {
            String packageName = packages[index];

            try {
               boolean installed;
               // getPackageInfo throws NameNotFoundException for a package that is not installed,
               // so a missing package ends in the catch below rather than in a null result, and
               // the loop goes on to the next name.
               if (context.getPackageManager().getPackageInfo(packageName, 0) != null) {
                  installed = true;
               } else {
                  installed = false;
               }

               if (installed) {
                  return true;
               }
            } catch (Throwable e) {
               ErrorReporter.rethrowIfFatal(e);
            }
         }

         return false;
      }
   }
}
